/*
 * Shows a splash ad full screen and closes itself when the ad ends, fails or times out, or when
 * the user presses back. initViews first reuses a splash ad already held by KsAdManager,
 * TtAdManager or GdtAdManager, checked in that order, and registers this activity as the listener
 * of the manager it uses. If none is held, it loads a new ad from the splash PostConfig, picking
 * the manager by ad source. The close and failure callbacks lead into finish(), which clears the
 * RewardLauncher rewarding flag set in onCreate; onDestroy then notifies RewardLauncher.
 */
package com.pingan.iTaizhou.adGoogle.google;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.base.BaseActivity;
import com.qq.e.ads.splash.SplashAD;

import ad.config.AdConfig;
import ad.callback.SplashListener;
import ad.manager.AdConfigManager;
import ad.manager.GdtAdManager;
import ad.manager.KsAdManager;
import ad.manager.RewardLauncher;
import ad.manager.TtAdManager;

/**
 * 前台入口页面
 */
public class ForegStartActivity extends BaseActivity implements SplashListener {
    public FrameLayout adContainer;

    /**
     * Clears the rewarding flag before finishing. inClose, inTimeOut, onError, onBackPressed and
     * every bad-config path in initViews all call finish(), so the flag is cleared on each of
     * them.
     */
    @Override
    public void finish() {
        RewardLauncher.getInstance().setRewarding(false);
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the setting is already in effect while the base class runs
        // its own onCreate.
        setGlobalAdEnabled(false);
        super.onCreate(savedInstanceState);
        // The rewarding flag stays on for the life of this screen until finish() clears it.
        RewardLauncher.getInstance().setRewarding(true);
        setContentView(R.layout.activity_start);
    }

    @Override
    public void initViews() {
        // The container is looked up before any ad is attached, because the Gdt load call and
        // every inSuccess overload use it.
        adContainer = findViewById(R.id.ad_container);
        KsSplashScreenAd ksSplashAd = KsAdManager.getInstance().getSplashAd();
        TTSplashAd ttSplashAd = TtAdManager.getInstance().getSplashAd();
        SplashAD gdtSplashAd = GdtAdManager.getInstance().getSplashAd();
        // A held Ks splash ad is preferred over a Tt one, and a Tt one over a Gdt one. Only the
        // manager whose ad is used gets this activity as its listener.
        if (ksSplashAd != null) {
            KsAdManager.getInstance().setSplashListener(this);
            inSuccess(ksSplashAd, "0");
        } else if (ttSplashAd != null) {
            TtAdManager.getInstance().setSplashCallback(this);
            inSuccess(ttSplashAd);
        } else if (gdtSplashAd != null) {
            GdtAdManager.getInstance().setSplashCallback(this);
            inSuccess(gdtSplashAd);
        } else {
            // No splash ad is held, so a new one is requested. A null config, or one missing its
            // source or code, ends the screen at once.
            PostConfig postConfig = AdConfigManager.getInstance().getSplashConfig();
            if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())) {
                finish();
                return;
            }
            // The source is compared with the AdConfig constants, and a source that matches none
            // of them finishes the activity. Only the Gdt load is also handed adContainer.
            if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
                KsAdManager.getInstance().loadSplash(postConfig.getAd_code(), this);
            } else if (AdConfig.gdtSource.equals(postConfig.getAd_source())) {
                GdtAdManager.getInstance().loadSplashAd(postConfig.getAd_code(), adContainer, this);
            } else if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
                TtAdManager.getInstance().loadSplashAd(postConfig.getAd_code(), this);
            } else finish();
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void inClose() {
        finish();
    }

    @Override
    public void inSuccess(KsSplashScreenAd splashScreenAd, String scene) {
        // A callback that arrives after finish() has been called is ignored, so no ad is attached
        // to a closing screen.
        if (this.isFinishing()) return;
        // The Ks ad is shown as a fragment. Its end, skip and error events call
        // KsAdManager.clearSplash() before closing, while show and click are passed on to this
        // activity's own handlers.
        Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowEnd() {
                KsAdManager.getInstance().clearSplash();
                ForegStartActivity.this.inClose();
            }

            @Override
            public void onAdShowError(int i, String s) {
                KsAdManager.getInstance().clearSplash();
                ForegStartActivity.this.onError(i, s);
            }

            @Override
            public void onAdClicked() {
                ForegStartActivity.this.inClick();
            }

            @Override
            public void onAdShowStart() {
                ForegStartActivity.this.inShow();
            }

            @Override
            public void onSkippedAd() {
                KsAdManager.getInstance().clearSplash();
                ForegStartActivity.this.inClose();
            }
            @Override
            public void onDownloadTipsDialogShow() {

            }
            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // commitAllowingStateLoss places the fragment even if the activity state has already been
        // saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Showing and clicking are not acted on here; only close, timeout and error change the screen.
     */
    @Override
    public void inShow() {

    }

    @Override
    public void inTimeOut() {
        finish();
    }

    @Override
    public void onError(int code, String message) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, and it is consumed and closes the screen;
        // repeats from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void inClick() {

    }

    /**
     * Empties the container so the ad views are detached, then notifies RewardLauncher with the
     * fixed values true and false, whatever the ad did.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adContainer != null) adContainer.removeAllViews();
        RewardLauncher.getInstance().notifyCallback(true, false);
    }


    @Override
    public void inSuccess(TTSplashAd splashAd) {
        // A Tt ad supplies a ready view, which is added to the emptied container. A null ad or
        // null container finishes the screen instead.
        if (this.isFinishing()) return;
        if (adContainer != null && splashAd != null) {
            adContainer.removeAllViews();
            adContainer.addView(splashAd.getSplashView());
        } else finish();
    }

    @Override
    public void inSuccess(SplashAD splashAd) {
        // A Gdt ad fetches and renders into the container itself. A null ad or null container
        // finishes the screen instead.
        if (this.isFinishing()) return;
        if (adContainer != null && splashAd != null) {
            adContainer.removeAllViews();
            splashAd.fetchAndShowIn(adContainer);
        } else finish();
    }
}
