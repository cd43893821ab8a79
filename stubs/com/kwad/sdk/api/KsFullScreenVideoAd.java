// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private KsVideoAdListener listener;

    KsFullScreenVideoAd() {
    }

    public void setAdInteractionListener(KsVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }
    }
}
