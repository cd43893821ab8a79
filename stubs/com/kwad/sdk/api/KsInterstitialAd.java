// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends KsPlayableAd {
    KsInterstitialAd() {
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        play();
    }
}
