// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

/** What a shown KS video or interstitial reports. */
public interface KsVideoAdListener {
    void onAdClicked();

    void onPageDismiss();

    void onVideoPlayEnd();

    void onVideoPlayError(int code, int extra);

    void onVideoPlayStart();

    void onRewardVerify();
}
