package ad.callback;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 信息流/横幅广告回调
 */
public interface FeedListener {
    void onError(int code, String message);

    void onTtFeedLoaded(List<TTNativeExpressAd> ads);

    void onKsFeedLoaded(List<KsFeedAd> ads);

    void onGdtFeedLoaded(NativeExpressADView view);

    void onGdtBannerLoaded(UnifiedBannerView view);

    void inClose();
}
