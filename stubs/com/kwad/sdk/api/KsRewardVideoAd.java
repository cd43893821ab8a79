// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends KsPlayableAd {
    KsRewardVideoAd() {
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        play();
    }
}
