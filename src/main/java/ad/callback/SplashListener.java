package ad.callback;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * 开屏广告回调
 */
public interface SplashListener {
    void inSuccess(KsSplashScreenAd ad, String adCode);

    void inSuccess(TTSplashAd ad);

    void inSuccess(SplashAD ad);

    void inShow();

    void inClick();

    void inClose();

    void inTimeOut();

    void onError(int code, String message);
}
