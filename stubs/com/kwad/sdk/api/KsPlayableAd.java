// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

/** A KS ad that plays through at once when shown: start, end, reward, dismiss. */
public abstract class KsPlayableAd {
    private KsVideoAdListener listener;

    public void setAdInteractionListener(KsVideoAdListener listener) {
        this.listener = listener;
    }

    void play() {
        if (listener != null) {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }
    }
}
