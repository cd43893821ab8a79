package ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoAdListener;
import com.pingan.iTaizhou.Cartoon;

import java.util.List;

import ad.callback.FeedListener;
import ad.callback.InterstitialListener;
import ad.callback.RewardListener;
import ad.callback.SplashListener;
import ad.config.AdConfig;
import app.config.AppUtils;

/**
 * 快手广告管理 (与穿山甲 TtAdManager、广点通 GdtAdManager 对应)
 */
public class KsAdManager {
    private static volatile KsAdManager instance;
    public KsSplashScreenAd splashAd;
    public SplashListener splashListener;
    public KsRewardVideoAd rewardVideoAd;
    public KsFullScreenVideoAd fullScreenVideoAd;

    public static KsAdManager getInstance() {
        if (instance == null) {
            synchronized (KsAdManager.class) {
                if (instance == null) {
                    instance = new KsAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化快手 SDK
     */
    public void initSdk(Context context) {
        if (!TextUtils.isEmpty(AdConfig.ksAppId)) {
            KsAdSDK.init(context, AdConfig.ksAppId);
        }
    }

    /**
     * 加载器; 未配置 app id 或位置 id 时回调错误并返回 null
     */
    private KsLoadManager loader(String posId, ErrorSink sink) {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (TextUtils.isEmpty(AdConfig.ksAppId) || loadManager == null) {
            sink.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            return null;
        }
        if (TextUtils.isEmpty(posId)) {
            sink.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            return null;
        }
        return loadManager;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private void reportError(String adType, String posId, int code, String message) {
        AdEventReporter.getInstance().reportLoadFailed(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, adType, posId, "" + code, message);
        AdEventReporter.getInstance().dispatchError(Cartoon.getInstance().getContext(), posId, code, message, AdConfig.SCENE_DEFAULT);
    }

    public KsSplashScreenAd getSplashAd() {
        return splashAd;
    }

    public void setSplashListener(SplashListener listener) {
        splashListener = listener;
    }

    public void clearSplash() {
        splashAd = null;
    }

    /**
     * 加载开屏广告; listener 为 null 时只做预加载
     */
    public void loadSplash(final String posId, SplashListener listener) {
        splashListener = listener;
        if (splashAd != null) {
            if (listener != null) listener.inSuccess(splashAd, posId);
            return;
        }
        KsLoadManager loadManager = loader(posId, new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                if (splashListener != null) splashListener.onError(code, message);
            }
        });
        if (loadManager == null) return;
        loadManager.loadSplashScreenAd(posId, new KsLoadManager.Listener<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String message) {
                reportError(AdConfig.splashType, posId, code, message);
                if (splashListener != null) splashListener.onError(code, message);
            }

            @Override
            public void onLoaded(KsSplashScreenAd ad) {
                AdEventReporter.getInstance().reportLoaded(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.splashType, posId);
                splashAd = ad;
                if (splashListener != null) splashListener.inSuccess(ad, posId);
            }
        });
    }

    /**
     * 视频广告的播放回调转给 RewardListener
     */
    private KsVideoAdListener videoListener(final String adType, final String posId, final RewardListener callback) {
        return new KsVideoAdListener() {
            @Override
            public void onAdClicked() {
                callback.inClick();
            }

            @Override
            public void onPageDismiss() {
                callback.inClose();
            }

            @Override
            public void onVideoPlayEnd() {
                callback.onRewardVideoEnd();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                callback.onError(code, "" + extra);
            }

            @Override
            public void onVideoPlayStart() {
                AdEventReporter.getInstance().reportShown(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, adType, posId);
                callback.inShow();
            }

            @Override
            public void onRewardVerify() {
                callback.onRewardVerified();
            }
        };
    }

    /**
     * 交给回调播放 (预加载的广告只用一次)
     */
    private void show(KsRewardVideoAd ad, String posId, RewardListener callback) {
        rewardVideoAd = null;
        ad.setAdInteractionListener(videoListener(AdConfig.rewardType, posId, callback));
        callback.onKsRewardLoaded(ad);
    }

    private void show(KsFullScreenVideoAd ad, String posId, RewardListener callback) {
        fullScreenVideoAd = null;
        ad.setAdInteractionListener(videoListener(AdConfig.fullScreenType, posId, callback));
        callback.onKsFullScreenLoaded(ad);
    }

    public void loadRewardVideo(final String posId, final RewardListener callback) {
        if (rewardVideoAd != null) {
            if (callback != null) show(rewardVideoAd, posId, callback);
            return;
        }
        KsLoadManager loadManager = loader(posId, new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.reportError(AdConfig.rewardType, code, message);
            }
        });
        if (loadManager == null) return;
        if (callback != null) callback.onRewardRequest();
        loadManager.loadRewardVideoAd(posId, new KsLoadManager.Listener<KsRewardVideoAd>() {
            @Override
            public void onError(int code, String message) {
                reportError(AdConfig.rewardType, posId, code, message);
                if (callback != null) callback.reportError(AdConfig.rewardType, code, message);
            }

            @Override
            public void onLoaded(KsRewardVideoAd ad) {
                AdEventReporter.getInstance().reportLoaded(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.rewardType, posId);
                if (callback == null) {
                    rewardVideoAd = ad;//预加载
                    return;
                }
                show(ad, posId, callback);
            }
        });
    }

    public void loadFullScreenVideo(final String posId, final RewardListener callback) {
        if (fullScreenVideoAd != null) {
            if (callback != null) show(fullScreenVideoAd, posId, callback);
            return;
        }
        KsLoadManager loadManager = loader(posId, new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) callback.reportError(AdConfig.fullScreenType, code, message);
            }
        });
        if (loadManager == null) return;
        if (callback != null) callback.onRewardRequest();
        loadManager.loadFullScreenVideoAd(posId, new KsLoadManager.Listener<KsFullScreenVideoAd>() {
            @Override
            public void onError(int code, String message) {
                reportError(AdConfig.fullScreenType, posId, code, message);
                if (callback != null) callback.reportError(AdConfig.fullScreenType, code, message);
            }

            @Override
            public void onLoaded(KsFullScreenVideoAd ad) {
                AdEventReporter.getInstance().reportLoaded(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.fullScreenType, posId);
                if (callback == null) {
                    fullScreenVideoAd = ad;//预加载
                    return;
                }
                show(ad, posId, callback);
            }
        });
    }

    public void clearReward() {
        rewardVideoAd = null;
    }

    public void clearFullScreen() {
        fullScreenVideoAd = null;
    }

    public void loadInterstitial(final String posId, final InterstitialListener callback) {
        KsLoadManager loadManager = loader(posId, new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
        if (loadManager == null) return;
        loadManager.loadInterstitialAd(posId, new KsLoadManager.Listener<KsInterstitialAd>() {
            @Override
            public void onError(int code, String message) {
                reportError(AdConfig.interstitialType, posId, code, message);
                callback.onError(code, message);
            }

            @Override
            public void onLoaded(KsInterstitialAd ad) {
                AdEventReporter.getInstance().reportLoaded(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.interstitialType, posId);
                ad.setAdInteractionListener(new KsVideoAdListener() {
                    @Override
                    public void onAdClicked() {
                        callback.onInterstitialClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        callback.inClose();
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        callback.onError(code, "" + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AdEventReporter.getInstance().reportShown(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.interstitialType, posId);
                        callback.inShow();
                    }

                    @Override
                    public void onRewardVerify() {
                    }
                });
                callback.onKsInterstitialLoaded(ad);
            }
        });
    }

    public void loadFeed(final String posId, int count, final FeedListener callback) {
        KsLoadManager loadManager = loader(posId, new ErrorSink() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
        if (loadManager == null) return;
        loadManager.loadFeedAd(posId, count, new KsLoadManager.Listener<List<KsFeedAd>>() {
            @Override
            public void onError(int code, String message) {
                reportError(AdConfig.feedType, posId, code, message);
                callback.onError(code, message);
            }

            @Override
            public void onLoaded(List<KsFeedAd> ads) {
                AdEventReporter.getInstance().reportLoaded(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.feedType, posId);
                callback.onKsFeedLoaded(ads);
            }
        });
    }
}
