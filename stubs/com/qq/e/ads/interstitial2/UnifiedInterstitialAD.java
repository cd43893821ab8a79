// Stand-in for the GDT (Tencent) ad SDK: answers at once with a placeholder ad; no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import adsdk.stub.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final String postId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String postId, UnifiedInterstitialADListener listener) {
        this.postId = postId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdError.check(postId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    public void show(Activity activity) {
        listener.onADOpened();
        listener.onADExposure();
        AdPlaceholder.showInterstitial(activity, AdPlaceholder.create(activity), new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
    }
}
