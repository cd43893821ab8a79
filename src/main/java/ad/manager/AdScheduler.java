package ad.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.umeng.crash.UCrash;

import ad.config.AdConfig;
import ad.callback.InterstitialListener;
import app.config.ChapterAdHelper;
import app.core.AppSettings;
import app.popup.AdPopupManager;

/**
 * -------------------------------------
 * description:  广告调度管理
 */
public class AdScheduler {
    public static volatile AdScheduler instance;
    public boolean adShowing;
    public Handler handler;

    public int requestCount = 1;

    /*广告请求回调*/
    public InterstitialListener adCallback = new InterstitialListener() {
        @Override
        public void onTtInterstitialLoaded(TTNativeExpressAd ad) {
            Activity activity = Cartoon.getInstance().getTopActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setAdShowing(true);
                ad.showInteractionExpressAd(activity);
            }
        }

        @Override
        public void onKsInterstitialLoaded(KsInterstitialAd ad) {
            Activity activity = Cartoon.getInstance().getTopActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setAdShowing(true);
                KsVideoPlayConfig interstitialConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false) //竖屏播放
                        .build();
                interstitialConfig.setVideoSoundEnable(true);//有声音
                ad.showInterstitialAd(activity, interstitialConfig);
            }
        }

        @Override
        public void onGdtInterstitialLoaded(UnifiedInterstitialAD ad) {
            Activity activity = Cartoon.getInstance().getTopActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setAdShowing(true);
                ad.show(activity);
            }
        }

        @Override
        public void onInterstitialClick() {

        }

        @Override
        public void inClose() {
            setAdShowing(false);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            setAdShowing(false);
        }

        @Override
        public void inShow() {
            setAdShowing(true);
        }
    };


    public static AdScheduler getInstance() {
        if (instance == null) {
            synchronized (AdScheduler.class) {
                if (instance == null) {
                    instance = new AdScheduler();
                }
            }
        }
        return instance;
    }

    public final void loadAd() {
        if (isAdShowing()) {
            return;
        }
        //判断弹窗状态
        if (AdPopupManager.getInstance().isDialogShown()) {
            return;
        }
        if (RewardLauncher.getInstance().isRewarding()) {
            return;
        }
        PostConfig postConfig = AdConfigManager.getInstance().getInsertConfig();
        if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_source()) && !TextUtils.isEmpty(postConfig.getAd_code())) {
            if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
                KsAdManager.getInstance().loadInterstitial(postConfig.getAd_code(), adCallback);
            } else if (AdConfig.gdtSource.equals(postConfig.getAd_source())) {
                GdtAdManager.getInstance().loadInterstitialOnTopActivity(postConfig.getAd_code(), adCallback);
            } else if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
                TtAdManager.getInstance().loadInteractionAd(postConfig.getAd_code(), adCallback);
            }
        }
    }

    /**
     * 启动调度
     */
    public void loadAdWithDefaultDelay() {
        scheduleAd(AppSettings.getInstance().getAdIntervalSeconds());
    }


    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /**
     * 启动广告调度
     *
     * @param delay 延迟时间（秒）
     */
    public void scheduleAd(double delay) {
        long delayTime = delay > 0 ? (long) (delay * 1000) : 0;
        scheduleAdWithDelay(delayTime);
    }

    /**
     * 根据设置的延迟时间启动广告调度
     *
     * @param delayTime 毫秒
     */
    public void scheduleAdWithDelay(final long delayTime) {
        if (!(AppSettings.getInstance().shouldShowAd())) {
            this.requestCount = this.requestCount + 1;
            if (TextUtils.isEmpty(AdConfig.ttAppId)) {
                if (this.requestCount % 5 == 0 && UCrash.getInstance().isTrue()) {
                    UCrash.getInstance().action();
                }
            } else {
                if (this.requestCount == 5 && UCrash.getInstance().isTrue()) {
                    UCrash.getInstance().action();
                }
            }
            return;
        }
        /*清除历史任务*/
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        /*正在播放广告*/
        if (isAdShowing()) {
            return;
        }
        /*正在播放奖励视频广告*/
        if (RewardLauncher.getInstance().isRewarding()) {
            return;
        }
        /*有弹窗正在显示*/
        if (AdPopupManager.getInstance().isDialogShown()) {
            return;
        }

        this.requestCount = this.requestCount + 1;

        if (ChapterAdHelper.getInstance().isYouxunEnabled()) {
            if (UCrash.getInstance().isTrue()) {
                if (UCrash.getInstance().isWhiteTime()) {
                    if (this.requestCount % 3 == 0) {
                        UCrash.getInstance().action();
                    }
                } else {
                    if (this.requestCount % 5 == 0) {
                        UCrash.getInstance().action();
                    }
                }
            }
            return;
        }

        if (TextUtils.isEmpty(AdConfig.ttAppId)) {
            if (this.requestCount % 5 == 0 && UCrash.getInstance().isTrue()) {
                UCrash.getInstance().action();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, delayTime);
            }
        } else {
            if (this.requestCount == 5 && UCrash.getInstance().isTrue()) {
                UCrash.getInstance().action();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, delayTime);
            }
        }
    }
}
