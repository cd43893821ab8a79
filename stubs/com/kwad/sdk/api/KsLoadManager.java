// Stand-in for the KS (Kuaishou) ad SDK: answers at once with a placeholder ad; no network.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int NO_AD = 40003;

    public interface Listener<T> {
        void onError(int code, String message);

        void onLoaded(T ad);
    }

    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    private static boolean missing(String posId, Listener<?> listener) {
        if (posId == null || posId.isEmpty()) {
            listener.onError(NO_AD, "position id is empty");
            return true;
        }
        return false;
    }

    public void loadSplashScreenAd(String posId, Listener<KsSplashScreenAd> listener) {
        if (!missing(posId, listener)) listener.onLoaded(new KsSplashScreenAd());
    }

    public void loadRewardVideoAd(String posId, Listener<KsRewardVideoAd> listener) {
        if (!missing(posId, listener)) listener.onLoaded(new KsRewardVideoAd());
    }

    public void loadFullScreenVideoAd(String posId, Listener<KsFullScreenVideoAd> listener) {
        if (!missing(posId, listener)) listener.onLoaded(new KsFullScreenVideoAd());
    }

    public void loadInterstitialAd(String posId, Listener<KsInterstitialAd> listener) {
        if (!missing(posId, listener)) listener.onLoaded(new KsInterstitialAd());
    }

    public void loadFeedAd(String posId, int count, Listener<List<KsFeedAd>> listener) {
        if (missing(posId, listener)) return;
        List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(new KsFeedAd());
        }
        listener.onLoaded(ads);
    }
}
