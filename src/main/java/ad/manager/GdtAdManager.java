package ad.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pingan.iTaizhou.Cartoon;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import ad.callback.FeedListener;
import ad.callback.InterstitialListener;
import ad.callback.RewardListener;
import ad.callback.SplashListener;
import app.config.AppUtils;
import app.config.ScreenUtils;

/**
 * -------------------------------------
 * description:  广点通管理
 */
public class GdtAdManager {
    public static volatile GdtAdManager instance;
    public SplashListener splashCallback;
    public SplashAD splashAd;

    public RewardListener rewardCallback;
    public RewardVideoAD rewardVideoAd;

    public InterstitialListener interstitialCallback;
    public UnifiedInterstitialAD interstitialAd;

    public static GdtAdManager getInstance() {
        if (instance == null) {
            synchronized (GdtAdManager.class) {
                if (instance == null) {
                    instance = new GdtAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void initSdk(Context context) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            return;
        }
        GlobalSetting.setChannel(999);
        GDTADManager.getInstance().initWith(context, AdConfig.gdtAppId);
    }

    /**
     * 触发一次开屏广告请求
     *
     * @param postId        广告位id
     * @param container     容器
     * @param splashAdEvent 回调接口
     */
    public void loadSplashAd(String postId, ViewGroup container, SplashListener splashAdEvent) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (splashAdEvent != null) {
                splashAdEvent.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (splashAdEvent != null) {
                splashAdEvent.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        this.splashCallback = splashAdEvent;
        if (splashAd != null) {
            /*重复请求*/
            if (splashAdEvent != null) {
                splashAdEvent.inSuccess(splashAd);
            } else {
                if (container != null) {
                    splashAd.showAd(container);
                }
            }
            return;
        }

        SplashAD splashAd = new SplashAD(Cartoon.getInstance().getContext(), postId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (getSplashCallback() != null) {
                    getSplashCallback().inClose();
                }
                resetSplash();
            }

            @Override
            public void onNoAD(AdError error) {
                AdEventReporter.getInstance().reportLoadFailed(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.splashType, postId, error.getErrorCode() + "", error.getErrorMsg());
                if (getSplashCallback() != null) {
                    getSplashCallback().onError(error.getErrorCode(), error.getErrorMsg());
                }
                resetSplash();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                if (getSplashCallback() != null) {
                    getSplashCallback().inClick();
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                AdEventReporter.getInstance().reportShown(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.splashType, postId);
                if (getSplashCallback() != null) {
                    getSplashCallback().inShow();
                }
            }

            @Override
            public void onADLoaded(long l) {
                AdEventReporter.getInstance().reportLoaded(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.splashType, postId);
            }
        });
        this.splashAd = splashAd;
        if (container != null) {
            splashAd.fetchAndShowIn(container);
        } else {
            splashAd.preLoad();
        }
    }

    public SplashListener getSplashCallback() {
        return splashCallback;
    }

    public void setSplashCallback(SplashListener splashCallback) {
        this.splashCallback = splashCallback;
    }

    public void resetSplash() {
        this.splashAd = null;
        this.splashCallback = null;
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    /**
     * 触发一次激励视频广告请求
     *
     * @param postId   广告位id
     * @param callback 回调接口
     */
    public void loadRewardVideoAd(String postId, RewardListener callback) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (callback != null) {
                callback.reportError(AdConfig.rewardType, 0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.reportError(AdConfig.rewardType, 0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        this.rewardCallback = callback;
        if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
            /*重复请求*/
            if (rewardCallback != null) {
                rewardCallback.onGdtRewardLoaded(rewardVideoAd);
            }
            return;
        }
        if (rewardCallback != null) {
            rewardCallback.onRewardRequest();
        }
        RewardVideoAD rewardVideoAD = new RewardVideoAD(Cartoon.getInstance().getContext(), postId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {
                AdEventReporter.getInstance().reportLoaded(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.rewardType, postId);
                if (rewardVideoAd != null) {
                    if (getRewardCallback() != null) {
                        getRewardCallback().onGdtRewardLoaded(getRewardVideoAd());
                    }
                } else {
                    if (getRewardCallback() != null) {
                        getRewardCallback().reportError(AdConfig.rewardType, 0, "ad is null");
                    }
                }
            }

            @Override
            public void onADShow() {
                AdEventReporter.getInstance().reportShown(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.rewardType, postId);
                if (getRewardCallback() != null) {
                    getRewardCallback().inShow();
                }

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (getRewardCallback() != null) {
                    getRewardCallback().onRewardVerified();
                }
            }

            @Override
            public void onADClick() {
                if (getRewardCallback() != null) {
                    getRewardCallback().inClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (getRewardCallback() != null) {
                    getRewardCallback().onRewardVideoEnd();
                }
            }

            @Override
            public void onADClose() {
                setRewardVideoAd(null);
                if (getRewardCallback() != null) {
                    getRewardCallback().inClose();
                }
                setRewardCallback(null);
            }

            @Override
            public void onError(AdError adError) {
                AdEventReporter.getInstance().reportLoadFailed(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.rewardType, postId, adError.getErrorCode() + "", adError.getErrorMsg());
                AdEventReporter.getInstance().dispatchError(Cartoon.getInstance().getContext(), postId, adError.getErrorCode(), adError.getErrorMsg(), AdConfig.SCENE_DEFAULT);
                if (getRewardCallback() != null) {
                    getRewardCallback().reportError(AdConfig.rewardType, adError.getErrorCode(), adError.getErrorMsg());
                }
                resetRewardVideo();
            }
        });
        this.rewardVideoAd = rewardVideoAD;
        rewardVideoAD.loadAD();
    }

    public RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    public RewardVideoAD setRewardVideoAd(RewardVideoAD rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public void resetRewardVideo() {
        rewardVideoAd = null;
        rewardCallback = null;
    }

    public RewardListener getRewardCallback() {
        return rewardCallback;
    }

    public RewardListener setRewardCallback(RewardListener rewardCallback) {
        this.rewardCallback = rewardCallback;
        return rewardCallback;
    }

    /**
     * 触发一次原生模板广告请求
     *
     * @param postId
     * @param feedListener
     */
    public void loadNativeExpressAd(Activity activity, String postId, int adNum, float expressWidth, FeedListener feedListener) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (feedListener != null) {
                feedListener.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (feedListener != null) {
                feedListener.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (feedListener != null) {
                feedListener.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        new NativeExpressAd().loadAd(activity, postId, adNum, expressWidth, feedListener);
    }

    /**
     * 触发一次横幅广告请求
     *
     * @param postId
     * @param bannerCallback
     */
    public void loadBannerAd(Activity activity, String postId, FeedListener bannerCallback) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (bannerCallback != null) {
                bannerCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (bannerCallback != null) {
                bannerCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (bannerCallback != null) {
                bannerCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        new BannerAd().loadAd(activity, postId, bannerCallback);
    }

    /**
     * 触发一次插屏广告请求
     *
     * @param activity
     * @param postId
     * @param interstitialCallback
     */
    public void loadInterstitialAd(Activity activity, String postId, InterstitialListener interstitialCallback) {
        if (TextUtils.isEmpty(AdConfig.gdtAppId)) {
            if (interstitialCallback != null) {
                interstitialCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (interstitialCallback != null) {
                interstitialCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (interstitialCallback != null) {
                interstitialCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_context());
            }
            return;
        }
        this.interstitialCallback = interstitialCallback;
        if (interstitialAd != null) {
            if (interstitialCallback != null) {
                interstitialCallback.onGdtInterstitialLoaded(interstitialAd);
            }
            return;
        }
        this.interstitialAd = new UnifiedInterstitialAD(activity, postId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdEventReporter.getInstance().reportLoaded(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.interstitialType, postId);
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().onGdtInterstitialLoaded(getInterstitialAd());
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                AdEventReporter.getInstance().reportLoadFailed(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.interstitialType, postId, adError.getErrorCode() + "", adError.getErrorMsg());
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                setInterstitialAd(null);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                AdEventReporter.getInstance().reportShown(AdConfig.gdtSource, AdConfig.SCENE_DEFAULT, AdConfig.interstitialType, postId);
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().inShow();
                }
            }

            @Override
            public void onADClicked() {
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().onInterstitialClick();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().inClose();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {
                if (getInterstitialCallback() != null) {
                    getInterstitialCallback().onError(0, "preview error");
                }
                setInterstitialAd(null);
            }
        });
        interstitialAd.loadAD();
    }

    /**
     * 当前应用处于前台时展示
     *
     * @param postId
     * @param interstitialCallback
     */
    public void loadInterstitialOnTopActivity(String postId, InterstitialListener interstitialCallback) {
        loadInterstitialAd(Cartoon.getInstance().getTopActivity(), postId, interstitialCallback);
    }

    public InterstitialListener getInterstitialCallback() {
        return interstitialCallback;
    }

    public UnifiedInterstitialAD getInterstitialAd() {
        return interstitialAd;
    }

    public UnifiedInterstitialAD setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    /**
     * 原生模板广告-回调处理
     */
    public class NativeExpressAd {
        public NativeExpressAD nativeExpressAd;
        public FeedListener callback;

        public void loadAd(Activity activity, String postId, int adNum, float expressWidth, FeedListener feedListener) {
            this.callback = feedListener;
            nativeExpressAd = new NativeExpressAD(activity, new ADSize(ScreenUtils.getInstance().dpToPx(expressWidth), ADSize.AUTO_HEIGHT), postId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    if (getCallback() != null) {
                        getCallback().onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                    setNativeExpressAd(null);
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    if (getCallback() != null) {
                        getCallback().onError(0, "render fail");
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    if (getCallback() != null) {
                        getCallback().onGdtFeedLoaded(nativeExpressADView);
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    if (getCallback() != null) {
                        getCallback().inClose();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list != null && list.size() > 0) {
                        NativeExpressADView view = list.get(0);
                        view.render();
                    } else {
                        if (getCallback() != null) {
                            getCallback().onError(0, AppUtils.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAd.setVideoPlayPolicy(1);
            nativeExpressAd.loadAD(adNum);
        }

        public FeedListener getCallback() {
            return callback;
        }

        public NativeExpressAD setNativeExpressAd(NativeExpressAD nativeExpressAd) {
            this.nativeExpressAd = nativeExpressAd;
            return nativeExpressAd;
        }
    }

    /**
     * 横幅广告-回调处理
     */
    public class BannerAd {
        public UnifiedBannerView bannerView;
        public FeedListener callback;

        public BannerAd() {

        }

        public void loadAd(Activity activity, String postId, FeedListener bannerCallback) {
            this.callback = bannerCallback;
            this.bannerView = new UnifiedBannerView(activity, postId, new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {
                    if (getCallback() != null) {
                        getCallback().onGdtBannerLoaded(getBannerView());
                    }
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    if (getCallback() != null) {
                        getCallback().inClose();
                    }
                    setBannerView(null);
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    if (getCallback() != null) {
                        getCallback().onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                    setBannerView(null);
                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            this.bannerView.loadAD();
        }

        public UnifiedBannerView getBannerView() {
            return bannerView;
        }

        public UnifiedBannerView setBannerView(UnifiedBannerView bannerView) {
            this.bannerView = bannerView;
            return bannerView;
        }

        public FeedListener getCallback() {
            return callback;
        }
    }
}
