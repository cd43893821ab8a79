// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adsdk.stub.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String postId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String postId, UnifiedBannerADListener listener) {
        super(activity);
        this.postId = postId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdError.check(postId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        addView(AdPlaceholder.create(getContext()));
        listener.onADReceive();
        listener.onADExposure();
    }
}
