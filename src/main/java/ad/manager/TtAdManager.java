/*
 * Loads ads through the TTAdSdk library for banner, feed, splash, interstitial, rewarded video and
 * full-screen video placements, and forwards SDK events to the app's listener interfaces. A lazily
 * built singleton holds the SDK manager and native loader, which every load method reaches through
 * getAdNative; getAdManager runs initSdk on demand when no manager is held. Each load method first
 * rejects an empty app id or position id through its listener, then requests an ad or hands back a
 * cached one. Splash, interstitial and video state lives in shared fields reset by the clear
 * methods, while banner, feed and express interstitial loads use a fresh inner loader per request.
 */
package ad.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.pingan.iTaizhou.Cartoon;

import ad.config.AdConfig;
import ad.callback.FeedListener;
import ad.callback.InterstitialListener;
import ad.callback.RewardListener;
import ad.callback.SplashListener;
import app.config.AppUtils;
import app.config.ScreenUtils;
import lib.cartoon.app.util.LogUtil;

import java.util.List;

/**
 * 管理穿山甲广告的加载与回调：开屏、插屏、信息流、横幅、激励视频、全屏视频
 */

public final class TtAdManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a half-constructed manager.
     */
    public static volatile TtAdManager instance;
    //穿山甲接口对象
    public TTAdManager adManager;
    /**
     * Created once, from the context given to the first ensureAdNative call, and reused afterwards
     * whatever context later callers pass.
     */
    public TTAdNative adNative;

    //开机广告
    public TTSplashAd splashAd;
    /**
     * Replaced by every loadSplashAd call and nulled by clearSplash; SDK events that arrive after
     * clearing are dropped by the null checks in each handler.
     */
    public SplashListener splashCallback;

    //插屏回调
    public TTNativeExpressAd expressAd;
    /**
     * Listener for loadInteractionAd only; expressAd above keeps the loaded ad between calls until
     * a dismiss, render failure or load error nulls it.
     */
    public InterstitialListener interactionCallback;

    //激励视频（全屏）回调，激励视频与全屏视频共用
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Shared by loadRewardVideo and loadFullScreenVideo, so starting one load replaces the other's
     * listener, and clearRewardVideo or clearFullScreenVideo nulls it for both.
     */
    public RewardListener videoCallback;

    //激励视频
    public TTRewardVideoAd rewardVideoAd;


    /**
     * The unsynchronized first check keeps the common path lock-free; the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static TtAdManager getInstance() {
        if (instance == null) {
            synchronized (TtAdManager.class) {
                if (instance == null) {
                    instance = new TtAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置开机回调
     * @param callback
     */
    public void setSplashCallback(SplashListener callback) {
        this.splashCallback = callback;
    }


    /**
     * adManager is assigned only in the success callback of initSdk, so until that callback has
     * run this falls back to TTAdSdk.getAdManager() directly. With an empty ttAppId, initSdk
     * returns at once and every call repeats the attempt.
     */
    public TTAdManager getAdManager() {
        if (adManager == null) {
            //重新初始化
            initSdk(Cartoon.getInstance().getContext());
        }
        return adManager != null ? adManager : TTAdSdk.getAdManager();
    }

    public TTAdNative getAdNative() {
        return ensureAdNative(Cartoon.getInstance().getContext());
    }

    /**
     * Lazily creates the native loader from whichever manager getAdManager returns; a non-null
     * adNative is returned as is.
     */
    public TTAdNative ensureAdNative(Context ctx) {
        if (adNative == null) {
            adNative = getAdManager().createAdNative(ctx);
        }
        return adNative;
    }

    public TTSplashAd getSplashAd() {
        return this.splashAd;
    }

    /**
     * 初始化穿山甲
     *
     * @param context
     */
    public void initSdk(Context context) {
        // No app id means no SDK init at all; adManager stays null and each load method also
        // rejects the request on the same check.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            return;
        }
        // Initialization reports through the callback below: success stores the SDK manager,
        // failure is only logged, leaving adManager null so the next getAdManager call retries
        // init.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AdConfig.ttAppId)
                .useTextureView(false)
                .appName(AdConfig.appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                adManager = TTAdSdk.getAdManager();
            }

            @Override
            public void fail(int code, String msg) {
                // After a failure nothing else is reset; callers see the error only as later load
                // failures or through getAdManager's fallback.
                LogUtil.log("TtAdManager", "init failed: " + code + " " + msg);
            }
        });
    }


    /**
     * 横幅广告的加载
     * @param posId
     * @param width
     * @param height
     * @param callback
     */
    public void loadBannerExpress(String posId, float width, float height, FeedListener callback) {
        // Validation failures go to the listener with code 0 and a message from AppUtils strings,
        // before any SDK call; a null callback makes the rejection silent.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // A new loader object per call keeps each banner request bound to its own listener.
        new BannerExpressLoader().load(posId, width, height, callback);
    }

    /**
     * 横幅广告加载器
     */
    public class BannerExpressLoader {
        public FeedListener callback;
        public void load(String posId, float width, float height, FeedListener callback) {
            this.callback = callback;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .build();

            // The slot asks for one banner at the caller's width and height for the express view,
            // with a 640 by 320 image size.
            getAdNative().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (callback != null) {
                        callback.onError(i, s);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty list is turned into an error with code 0, so each SDK
                    // response reaches the listener as exactly one onTtFeedLoaded or onError.
                    if ((list != null) && (list.size() > 0)) {
                        if (callback != null) {
                            callback.onTtFeedLoaded(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
        }
    }

    /**
     * 信息流广告的加载
     * @param posId
     * @param count
     * @param width
     * @param height
     * @param callback
     */
    public void loadNativeExpress(String posId, int count, float width, float height, FeedListener callback) {
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // As with banners, each request gets its own loader, so overlapping feed loads never share
        // a listener.
        new NativeExpressLoader().load(posId, count, width, height, callback);
    }

    /**
     * 信息流广告加载器
     */
    public class NativeExpressLoader{
        public FeedListener callback;
        public void load(String posId, int count, float width, float height, FeedListener callback) {
            this.callback = callback;

            // count goes straight into setAdCount; unlike the banner slot, no image size is set
            // here.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(count)
                    .build();

            getAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (callback != null) {
                        callback.onError(i, s);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Same empty-list rule as banners: a null or empty result becomes onError with
                    // code 0.
                    if ((list != null) && (list.size() > 0)) {
                        if (callback != null) {
                            callback.onTtFeedLoaded(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载开机广告
     *
     * @param posId
     */
    public void loadSplashAd(String posId, SplashListener callback) {
        // Unlike the feed loaders, splash state is kept on the manager, so only one splash
        // listener is active at a time.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        //保存回调接口
        splashCallback = callback;

        // A cached splash ad is handed to the new listener immediately with no new request; the
        // cache is filled only when an ad loads while no listener is registered.
        if (splashAd != null) {
            if (splashCallback != null) {
                splashCallback.inSuccess(splashAd);
            }
            return;
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setOrientation(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .build();

        // The final argument, 5000, is passed to the SDK as the load time limit; if it runs out,
        // onTimeout below fires instead of onSplashAdLoad.
        getAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                //相关数据上报
                AdEventReporter.getInstance().reportLoadFailed(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                        AdConfig.splashType, posId, "" + i, s);

                // The failure is reported first, then the listener is told, then clearSplash drops
                // the listener and any cached ad so the next load starts fresh.
                if (splashCallback != null) {
                    splashCallback.onError(i, s);
                }
                clearSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                //数据上报
                AdEventReporter.getInstance().reportLoaded(AdConfig.ttSource, AdConfig.SCENE_DEFAULT, AdConfig.splashType, posId);

                // The interaction listener is attached before the ad is handed out and reads
                // splashCallback at event time, so click, show and close events reach whichever
                // listener is current then.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (splashCallback != null) {
                            splashCallback.inClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        AdEventReporter.getInstance().reportShown(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                                AdConfig.splashType, posId);

                        if (splashCallback != null) {
                            splashCallback.inShow();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (splashCallback != null) {
                            splashCallback.inClose();
                        }
                        // Skipping and the countdown ending (onAdTimeOver below) are treated the
                        // same: the listener gets inClose and all splash state is cleared.
                        clearSplash();
                    }

                    @Override
                    public void onAdTimeOver() {

                        if (splashCallback != null) {
                            splashCallback.inClose();
                        }
                        clearSplash();
                    }
                });

                // With a listener, the ad is delivered and not cached; without one (a null
                // callback or cleared state), it is stored in splashAd for the next loadSplashAd
                // call to return.
                if (splashCallback != null) {
                    splashCallback.inSuccess(ttSplashAd);
                } else {
                    splashAd = ttSplashAd;
                }
            }

            @Override
            public void onTimeout() {
                // A timeout notifies the listener through inTimeOut and then clears state, the
                // same as a load error.
                if (splashCallback != null) {
                    splashCallback.inTimeOut();
                }
                clearSplash();
            }
        }, 5000);
    }

    /**
     * 全屏视频加载
     * @param posId
     */
    public void loadFullScreenVideo(String posId, RewardListener callback) {
        // Full-screen video errors use reportError tagged with fullScreenType rather than onError,
        // letting the shared RewardListener tell full-screen failures from reward failures.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.reportError(AdConfig.fullScreenType, 0, AppUtils.getInstance()
                        .getStrings().getAd_unknown_appid());
            }
            return;
        }

        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.reportError(AdConfig.fullScreenType, 0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        //保存回调接口
        videoCallback = callback;

        // A cached full-screen ad is returned at once through onTtFullScreenLoaded without a new
        // request.
        if (fullScreenVideoAd != null) {
            if (videoCallback != null) {
                videoCallback.onTtFullScreenLoaded(fullScreenVideoAd);
            }
            return;
        }

        // onRewardRequest is signalled only when a network request is actually made, never for a
        // cache hit.
        if (videoCallback != null) {
            videoCallback.onRewardRequest();
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName("活跃")
                .setRewardAmount(10000)
                .setOrientation(1)
                .build();

        // The slot asks for one portrait-sized ad at the full screen size, with a reward name and
        // amount set on it.
        getAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (videoCallback != null) {
                    videoCallback.reportError(AdConfig.fullScreenType, i, s);
                }
                clearFullScreenVideo();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                //广告加载成功，可以进行展示
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (videoCallback != null) {
                            videoCallback.inShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (videoCallback != null) {
                            videoCallback.inClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (videoCallback != null) {
                            videoCallback.inClose();
                        }
                        // Closing clears both the cached ad and the shared videoCallback, which
                        // also detaches any listener a rewarded-video load is using.
                        clearFullScreenVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (videoCallback != null) {
                            videoCallback.onRewardVideoEnd();
                        }
                    }

                    // Skipping sends nothing to the listener; a skipped video never reaches
                    // onRewardVideoEnd.
                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Same delivery rule as splash: the ad goes to a present listener, otherwise it is
                // cached in fullScreenVideoAd.
                if (videoCallback != null) {
                    videoCallback.onTtFullScreenLoaded(ttFullScreenVideoAd);
                } else {
                    fullScreenVideoAd = ttFullScreenVideoAd;
                }
            }

            // Both cache-ready callbacks are ignored; the ad has already been handed out in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * 插屏加载
     *
     * @param posId
     * @param callback
     */
    public void loadInteractionExpress(String posId, float width, float height, FeedListener callback) {
        // Same validation as the feed loaders, reporting through FeedListener.onError.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        // Returns the SDK's ad list through a fresh loader without rendering it, attaching
        // listeners or reporting events, unlike loadInteractionAd.
        new InteractionExpressLoader().load(posId, width, height, callback);
    }

    /**
     * 插屏广告加载器，结果以列表回调
     */
    public class InteractionExpressLoader{
        public FeedListener callback;
        public void load(String posId, float width, float height, FeedListener callback) {
            this.callback = callback;

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(1)
                    .build();

            // Calls the same SDK method as loadInteractionAd, but leaves rendering and event
            // handling to whoever receives the list.
            getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (callback != null) {
                        callback.onError(i, s);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if ((list != null) && (list.size() > 0)) {
                        if (callback != null) {
                            callback.onTtFeedLoaded(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
        }
    }

    /**
     * 插屏加载
     *
     * @param posId  广告位置ID
     * @param callback
     */
    public void loadInteractionAd(String posId, InterstitialListener callback) {
        // Rejections use InterstitialListener.onError with code 0, matching the other validation
        // paths.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }

        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        //保存回调接口

        interactionCallback = callback;

        // A cached ad is rendered again rather than re-requested; its listener, attached on first
        // load, reads interactionCallback at event time, so onRenderSuccess delivers it to the new
        // listener. With a null callback nothing happens.
        if (expressAd != null) {
            if (interactionCallback != null) {
                expressAd.render();
            }
            return;
        }

        //创建插屏广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.getInstance().getScreenWidthDp() - 60, 0)
                .setImageAcceptedSize(640, 320)
                .build();


        // The slot above asks for an express view as wide as the screen in dp minus 60 with height
        // 0; on a 360 dp wide screen that is 300 by 0.
        getAdNative().loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                //数据上报
                AdEventReporter.getInstance().reportLoadFailed(AdConfig.ttSource, AdConfig.SCENE_DEFAULT, AdConfig.interstitialType,
                        posId, "" + i, s);

                if (interactionCallback != null) {
                    interactionCallback.onError(i, s);
                }

                // A load error clears the cached ad so the next call makes a new request.
                expressAd = null;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                if ((list != null) && (list.size() > 0)) {
                    //数据上报
                    AdEventReporter.getInstance().reportLoaded(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                            AdConfig.interstitialType, posId);


                    //获取广告对象
                    final TTNativeExpressAd ad = list.get(0);
                    // Only the first ad in the list is used; the listener is attached before
                    // render so render results are not missed.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            if (interactionCallback != null) {
                                interactionCallback.onInterstitialClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int i) {

                            //数据上报
                            AdEventReporter.getInstance().reportShown(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                                    AdConfig.interstitialType, posId);

                            if (interactionCallback != null) {
                                interactionCallback.inShow();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            if (interactionCallback != null) {
                                interactionCallback.onError(i, s);
                            }
                            // A render failure is reported with the SDK's code and message (the
                            // arguments come in message, code order) and drops the cached ad.
                            expressAd = null;
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            // Passes the expressAd field, not the view; on a first load that field
                            // was set to this ad before render was called.
                            if (interactionCallback != null) {
                                interactionCallback.onTtInterstitialLoaded(expressAd);
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            if (interactionCallback != null) {
                                interactionCallback.inClose();
                            }
                            // Dismissal drops the cached ad, so the next loadInteractionAd call
                            // requests a new one.
                            expressAd = null;
                        }
                    });

                    // Stored before render so onRenderSuccess can hand it out and a later call can
                    // re-render it; without a listener the ad is cached but not rendered.
                    expressAd = ad;
                    if (interactionCallback != null) {
                        ad.render();
                    }
                } else {
                    // An empty result reports code 0 and leaves expressAd untouched.
                    if (interactionCallback != null) {
                        interactionCallback.onError(0, AppUtils.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });
    }

    /**
     * 穿山甲视频广告加载
     *
     * @param posId
     */
    public void loadRewardVideo(String posId, RewardListener callback) {
        // Same validation as full-screen video but tagged with rewardType.
        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (callback != null) {
                callback.reportError(AdConfig.rewardType, 0, AppUtils.getInstance()
                        .getStrings().getAd_unknown_appid());
            }
            return;
        }

        if (TextUtils.isEmpty(posId)) {
            if (callback != null) {
                callback.reportError(AdConfig.rewardType, 0, AppUtils.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }

        //保存回调接口
        videoCallback = callback;

        // A cached rewarded ad is handed out at once; onRewardRequest is skipped because no
        // request is made.
        if (rewardVideoAd != null) {
            if (videoCallback != null) {
                videoCallback.onTtRewardLoaded(rewardVideoAd);
            }
            return;
        }

        if (videoCallback != null) {
            videoCallback.onRewardRequest();
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getInstance().getScreenWidth(), ScreenUtils.getInstance().getScreenHeight())
                .setRewardName("活跃")
                .setRewardAmount(10000)
                .setOrientation(1)
                .build();

        // Load failures go to two places, reportLoadFailed and dispatchError, before the listener
        // hears of them and state is cleared.
        getAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdEventReporter.getInstance().reportLoadFailed(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                        AdConfig.rewardType, posId, "" + i, s);
                AdEventReporter.getInstance().dispatchError(Cartoon.getInstance().getContext(), posId, i, s, AdConfig.SCENE_DEFAULT);

                if (videoCallback != null) {
                    videoCallback.reportError(AdConfig.rewardType, i, s);
                }

                clearRewardVideo();

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                AdEventReporter.getInstance().reportLoaded(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                        AdConfig.rewardType, posId);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        //数据上报
                        AdEventReporter.getInstance().reportShown(AdConfig.ttSource, AdConfig.SCENE_DEFAULT,
                                AdConfig.rewardType, posId);

                        if (videoCallback != null) {
                            videoCallback.inShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (videoCallback != null) {
                            videoCallback.inClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Close drops the ad and the listener directly, the same effect as
                        // clearRewardVideo, but calls inClose between the two.
                        rewardVideoAd = null;
                        if (videoCallback != null) {
                            videoCallback.inClose();
                        }
                        videoCallback = null;
                    }

                    @Override
                    public void onVideoComplete() {
                        if (videoCallback != null) {
                            videoCallback.onRewardVideoEnd();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (videoCallback != null) {
                            // The play-error message template is formatted with an empty string,
                            // and the error code is always 0 here.
                            videoCallback.reportError(AdConfig.rewardType, 0, String.format(AppUtils.getInstance().getStrings().getAd_play_error(), ""));
                        }
                        // A playback error clears the ad and the shared listener, so later events
                        // from this ad reach no one.
                        clearRewardVideo();
                    }

                    // Only the first argument, whether the reward was verified, decides; the other
                    // reward details are ignored.
                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        //验证奖励
                        if (b && videoCallback != null) {
                            videoCallback.onRewardVerified();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Same deliver-or-cache rule as the other loaders: cached in rewardVideoAd only
                // when no listener is present.
                if (videoCallback != null) {
                    videoCallback.onTtRewardLoaded(ttRewardVideoAd);
                } else {
                    rewardVideoAd = ttRewardVideoAd;
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * Also nulls the shared videoCallback, so a full-screen load in progress loses its listener.
     */
    public void clearRewardVideo() {
        rewardVideoAd = null;
        videoCallback = null;
    }

    /**
     * Mirror of clearRewardVideo; it likewise detaches any rewarded-video listener through the
     * shared field.
     */
    public void clearFullScreenVideo() {
        fullScreenVideoAd = null;
        videoCallback = null;
    }

    /**
     * Called after every splash error, timeout, skip or countdown end, so each load cycle ends
     * with no listener and no cached ad.
     */
    public void clearSplash() {
        splashAd = null;
        splashCallback = null;
    }

}
