// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends KsPlayableAd {
    KsFullScreenVideoAd() {
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        play();
    }
}
