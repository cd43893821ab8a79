/*
 * Loads and plays a reward or full-screen video ad chosen by the intent's "type" extra, shows a
 * loading or error view meanwhile, and reports the outcome when destroyed. parseIntent feeds
 * dispatchAdType, which reads the matching PostConfig and calls a load method; each load method
 * stores adCode and passes the shared adListener to KsAdManager, TtAdManager or GdtAdManager.
 * adListener shows the ad once it loads, records rewarded and clicked, retries a failure once
 * through retryLoad, and finishes the screen on close. finish() clears the rewarding flag and
 * refreshes ad configs, and onDestroy passes rewarded and clicked to RewardLauncher.
 */
package com.pingan.iTaizhou.adGoogle.google;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.adGoogle.photo.LoadingView;
import com.pingan.iTaizhou.base.BaseActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import ad.config.AdConfig;
import ad.callback.RewardListener;
import ad.manager.AdConfigManager;
import ad.manager.GdtAdManager;
import ad.manager.KsAdManager;
import ad.manager.RewardLauncher;
import ad.manager.TipToastManager;
import ad.manager.TtAdManager;
import app.config.AppUtils;

public class RewadActivity extends BaseActivity {
    /**
     * Both are set from the intent extras by parseIntent. adType decides in finish() whether
     * configs are reset and preloaded or only refreshed, and scene is passed to the ad tip.
     */
    public String adType, scene;
    /**
     * Code of the ad most recently requested. retryLoad hands it to pickAlternative.
     */
    public String adCode;
    /**
     * Counts the retries started. Any value above 0 makes the next failure show the error instead
     * of retrying, so an activity instance retries at most once; onNewIntent does not reset it.
     */
    public int retryCount;
    /**
     * Set true by the show, click, close, verified-reward and video-end callbacks, and sent to
     * RewardLauncher from onDestroy.
     */
    public boolean rewarded = false;
    public boolean clicked = false;
    public LoadingView loadingView;
    public TextView closeButton;

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.lo_view);
        loadingView.setTextColor(Color.parseColor("#333333"));
        closeButton = findViewById(R.id.tv_close);
        closeButton.setText(AppUtils.getInstance().getStrings().getAd_close());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the setting is already in effect while the base class runs
        // its own onCreate.
        setGlobalAdEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        RewardLauncher.getInstance().setRewarding(true);
        // The ad request starts from onCreate, so an empty type shows the error view and close
        // button straight away.
        parseIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent to the running screen starts a fresh dispatch with its own type and scene,
        // but retryCount, rewarded and clicked keep their earlier values.
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onDestroy() {
        // The flag is cleared here as well as in finish(), which also covers a destroy that does
        // not go through finish().
        RewardLauncher.getInstance().setRewarding(false);
        super.onDestroy();
        // Reports after super.onDestroy, using the flags gathered by adListener. A load that
        // failed and never showed leaves both false.
        RewardLauncher.getInstance().notifyCallback(rewarded, clicked);
    }

    /**
     * Back does nothing, so the screen closes only through the close button shown by error() or
     * through the ad's close callback.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        RewardLauncher.getInstance().setRewarding(false);
        super.finish();
        // A reward screen resets the config manager and then preloads. Any other type, including a
        // null adType left by an empty extra, only refreshes.
        if (AdConfig.rewardType.equals(adType)) {
            AdConfigManager.getInstance().reset();
            AdConfigManager.getInstance().preloadAd();
        } else AdConfigManager.getInstance().refreshAds();
    }

    public final void parseIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        // An empty or missing type never reaches dispatch and leaves adType unchanged.
        if (TextUtils.isEmpty(type)) {
            error(String.format(AppUtils.getInstance().getStrings().getAd_unknown_type(), type));
            return;
        }
        adType = type;
        scene = intent.getStringExtra("scene");
        dispatchAdType(type);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key event is consumed and sent to the empty onBackPressed; repeats from a
        // held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void loadTtReward(String adCode) {
        this.adCode = adCode;
        TtAdManager.getInstance().loadRewardVideo(adCode, adListener);
    }

    public final void loadGdtReward(String adCode) {
        this.adCode = adCode;
        GdtAdManager.getInstance().loadRewardVideoAd(adCode, adListener);
    }

    public final void loadTtFullScreen(String adCode) {
        this.adCode = adCode;
        TtAdManager.getInstance().loadFullScreenVideo(adCode, adListener);
    }

    public final void dispatchAdType(String type) {
        // Reward ads use the current config and accept the Ks, Tt or Gdt source. Full-screen ads
        // use the full config and accept only Ks and Tt, so a Gdt full-screen config shows the
        // unknown-source error.
        if (AdConfig.rewardType.equals(type)) {
            PostConfig postConfig = AdConfigManager.getInstance().getCurrentConfig();
            if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())) {
                error(AppUtils.getInstance().getStrings().getAd_unknown_config());
                return;
            }
            if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
                loadKsReward(postConfig.getAd_code());
            } else if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
                loadTtReward(postConfig.getAd_code());
            } else if (AdConfig.gdtSource.equals(postConfig.getAd_source())) {
                loadGdtReward(postConfig.getAd_code());
            } else {
                error(String.format(AppUtils.getInstance().getStrings().getAd_unknown_source(), postConfig.getAd_source()));
            }
        } else if (AdConfig.fullScreenType.equals(type)) {
            PostConfig postConfig = AdConfigManager.getInstance().getFullConfig();
            if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())) {
                error(AppUtils.getInstance().getStrings().getAd_unknown_config());
                return;
            }
            if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
                loadKsFullScreen(postConfig.getAd_code());
            } else if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
                loadTtFullScreen(postConfig.getAd_code());
            } else {
                error(String.format(AppUtils.getInstance().getStrings().getAd_unknown_source(), postConfig.getAd_source()));
            }
        } else error(String.format(AppUtils.getInstance().getStrings().getAd_unknown_type(), type));
    }

    public final void loadKsReward(String adCode) {
        this.adCode = adCode;
        KsAdManager.getInstance().loadRewardVideo(adCode, adListener);
    }

    /**
     * A single listener is shared by every load method and by retries, so its callbacks update the
     * same fields whichever manager fires them.
     */
    public RewardListener adListener = new RewardListener() {

        @Override
        public void onTtFullScreenLoaded(TTFullScreenVideoAd ad) {
            // A loaded ad is shown only while the activity is not finishing; otherwise it is
            // dropped.
            if (!isFinishing() && ad != null) {
                ad.showFullScreenVideoAd(RewadActivity.this);
            }
        }

        @Override
        public void onTtRewardLoaded(TTRewardVideoAd rewardVideoAd) {
            if (!isFinishing() && rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(RewadActivity.this);
            }
        }


        @Override
        public void onRewardVideoEnd() {
            // Uses the error view to display the success text, which also cancels the repeating
            // tip and reveals the close button.
            error(AppUtils.getInstance().getStrings().getAd_unknown_success());
            rewarded = true;
        }

        @Override
        public void onRewardVerified() {
            rewarded = true;
        }

        @Override
        public void inShow() {
            // Showing the ad already counts as rewarded, and it starts the tip for the current
            // scene.
            rewarded = true;
            TipToastManager.getInstance().showAdTip(scene);
        }

        @Override
        public void onError(int code, String message) {
            // For example, a first failure finds retryCount at 0 and calls retryLoad, which raises
            // it to 1. If that retry also fails, the check sees 1 > 0 and shows the error text
            // formatted with code and message.
            if (retryCount > 0) {
                error(String.format(AppUtils.getInstance().getStrings().getAd_unknown_error(), code, message));
                return;
            }
            // onError always retries with the reward type, while reportError passes on the type it
            // was given.
            retryLoad(AdConfig.rewardType,String.format(AppUtils.getInstance().getStrings().getAd_unknown_try(),code,message),String.format(AppUtils.getInstance().getStrings().getAd_unknown_error(),code,message));
        }

        @Override
        public void inClose() {
            // Closing counts as rewarded even if the ad was closed early, and the repeating tip is
            // cancelled before finishing.
            rewarded = true;
            TipToastManager.getInstance().cancelRepeat();
            finish();
        }

        @Override
        public void inClick() {
            clicked = true;
            rewarded = true;
        }

        @Override
        public void reportError(String type, int code, String errorMsg) {
            if (retryCount > 0) {
                error(String.format(AppUtils.getInstance().getStrings().getAd_unknown_error(), code, errorMsg));
                return;
            }
            retryLoad(type, String.format(AppUtils.getInstance().getStrings().getAd_unknown_try(), code, errorMsg), String.format(AppUtils.getInstance().getStrings().getAd_unknown_error(), code, errorMsg));
        }

        @Override
        public void onKsRewardLoaded(KsRewardVideoAd rewardVideoAd) {
            if (!isFinishing() && rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(RewadActivity.this, null);
            }
        }

        @Override
        public void onKsFullScreenLoaded(KsFullScreenVideoAd fullScreenAd) {
            if (!isFinishing() && fullScreenAd != null) {
                fullScreenAd.showFullScreenVideoAd(RewadActivity.this, null);
            }
        }

        @Override
        public void onGdtRewardLoaded(RewardVideoAD rewardVideoAD) {
            if (!isFinishing() && rewardVideoAD != null) {
                rewardVideoAD.showAD(RewadActivity.this);
            }
        }

        @Override
        public void onRewardRequest() {
            // Shows the loading text and hides the close button until an error appears.
            loading(AppUtils.getInstance().getStrings().getAd_unknown_loading());
        }
    };

    public final void loadKsFullScreen(String adCode) {
        this.adCode = adCode;
        KsAdManager.getInstance().loadFullScreenVideo(adCode, adListener);
    }

    /**
     * The retry is counted first, so even a retry that finds no alternative uses up the single
     * retry.
     */
    public final void retryLoad(String type, String loadingText, String errorText) {
        retryCount++;
        TipToastManager.getInstance().cancelRepeat();
        // reset() is called before pickAlternative asks for another config for the type and the
        // last adCode tried. A null config, or one missing its source or code, shows errorText.
        AdConfigManager.getInstance().reset();
        PostConfig postConfig = AdConfigManager.getInstance().pickAlternative(type, adCode);
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())) {
            error(errorText);
            return;
        }
        loading(loadingText);
        // Whatever type was passed in, the alternative is loaded through the reward loaders for
        // the Ks, Tt and Gdt sources; any other source shows errorText.
        if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
            loadKsReward(postConfig.getAd_code());
        } else if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
            loadTtReward(postConfig.getAd_code());
        } else if (AdConfig.gdtSource.equals(postConfig.getAd_source())) {
            loadGdtReward(postConfig.getAd_code());
        } else error(errorText);
    }

    public void loading(String message) {
        if (loadingView != null) loadingView.showLoading(message);
        if (closeButton != null) closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Failure paths end here. It stops the repeating tip, shows the message, and makes the close
     * button visible with a listener that finishes the screen; since back is ignored, that button
     * is the user's only way out.
     */
    public void error(String message) {
        TipToastManager.getInstance().cancelRepeat();
        if (loadingView != null) loadingView.showError(message);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
