// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adsdk.stub.AdPlaceholder;

public class SplashAD {
    private final Context context;
    private final String postId;
    private final SplashADListener listener;

    public SplashAD(Context context, String postId, SplashADListener listener) {
        this.context = context;
        this.postId = postId;
        this.listener = listener;
    }

    private boolean load() {
        AdError error = AdError.check(postId);
        if (error != null) {
            listener.onNoAD(error);
            return false;
        }
        listener.onADLoaded(System.currentTimeMillis() + 1800000L);
        return true;
    }

    public void preLoad() {
        load();
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (load()) {
            showAd(container);
        }
    }

    public void showAd(ViewGroup container) {
        container.addView(AdPlaceholder.create(context));
        listener.onADPresent();
        listener.onADExposure();
        listener.onADTick(0);
        listener.onADDismissed();
    }
}
