package ad.callback;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 插屏广告回调
 */
public interface InterstitialListener {
    void onTtInterstitialLoaded(TTNativeExpressAd ad);

    void onKsInterstitialLoaded(KsInterstitialAd ad);

    void onGdtInterstitialLoaded(UnifiedInterstitialAD ad);

    void onInterstitialClick();

    void inShow();

    void inClose();

    void onError(int code, String message);
}
