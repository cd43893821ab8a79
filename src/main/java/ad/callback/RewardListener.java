package ad.callback;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 激励视频/全屏视频回调
 */
public interface RewardListener {
    void onTtRewardLoaded(TTRewardVideoAd ad);

    void onTtFullScreenLoaded(TTFullScreenVideoAd ad);

    void onKsRewardLoaded(KsRewardVideoAd ad);

    void onKsFullScreenLoaded(KsFullScreenVideoAd ad);

    void onGdtRewardLoaded(RewardVideoAD ad);

    void onRewardRequest();

    void onRewardVideoEnd();

    void onRewardVerified();

    void inShow();

    void inClick();

    void inClose();

    void onError(int code, String message);

    void reportError(String adType, int code, String message);
}
