package com.pingan.iTaizhou.main.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.net.entity.HttpConfig;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.entity.PostConfig;
import com.pingan.iTaizhou.base.BaseTopActivity;
import com.pingan.iTaizhou.game.activity.FullGameActivity;
import com.pingan.iTaizhou.main.entity.AppConfig;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import ad.config.AdConfig;
import ad.callback.SplashListener;
import ad.manager.AdConfigManager;
import ad.manager.AdEventReporter;
import ad.manager.KsAdManager;
import ad.manager.TtAdManager;
import ad.manager.GdtAdManager;
import ad.manager.RewardLauncher;
import app.net.DeviceParams;
import app.user.callback.ResultCallback;
import app.user.UserManager;
import app.user.request.UserRequest;
import app.config.AppUtils;
import app.config.ChapterAdHelper;

/**
 * Splash screen. It leaves only after adFinished, sdkReady and loginDone are all set, and the
 * launched flag makes it leave only once.
 */
public class SplashActivity extends BaseTopActivity implements SplashListener {

    public FrameLayout adContainer;
    /**
     * adClicked is set by an ad click and acted on in onResume.
     */
    public boolean sdkReady, adClicked, loginDone, adFinished, launched;

    /**
     * Step 1: fetches the app config. Success moves on to the permission step. An error shows a
     * dialog whose only button retries this step.
     */
    public final void initSdkAndCartoon() {
        new UserRequest().fetchAppConfig( new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // Set before the isFinishing check, so it is set even for a finishing activity.
                sdkReady = true;
                if (!isFinishing()) {
                    closeLoadingDialog();
                    // Assumes the success object is an AppConfig.
                    Cartoon.getInstance().initSdk(((AppConfig)object).getMob_sdk());
                    startPermissionCheck();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (!isFinishing()) {
                    closeLoadingDialog();
                    new AlertDialog.Builder(SplashActivity.this)
                            .setTitle(AppUtils.getInstance().getStrings().getSplash_init_error())
                            .setMessage(AppUtils.getInstance().getStrings().getSplash_init_error_tips() + errorMessage)
                            .setPositiveButton(AppUtils.getInstance().getStrings().getSplash_init_try(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    initSdkAndCartoon();
                                }
                            })
                            .setNegativeButton(null, null)
                            .create().show();
                }
            }
        });
    }

    public final void startPermissionCheck() {
        checkPhonePermission();
    }

    /**
     * Last step: fetches the device user. Success marks login done and tries to leave the splash.
     * Errors offer a retry.
     */
    public final void loginAndInit() {
        new UserRequest().fetchDeviceUser(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                closeLoadingDialog();
                loginDone = true;
                enterNextActivity();
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (!isFinishing()) {
                    closeLoadingDialog();
                    try {
                        new AlertDialog.Builder(SplashActivity.this)
                                .setTitle(AppUtils.getInstance().getStrings().getDetails_login_error())
                                .setMessage(String.format(AppUtils.getInstance().getStrings().getDetails_login_error_tips(), code + ",+" + errorMessage))
                                .setPositiveButton(AppUtils.getInstance().getStrings().getSplash_init_try(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        loginAndInit();
                                    }
                                })
                                .setNegativeButton(null, null)
                                .create().show();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Starts the splash ad for the configured source. A missing config, empty fields or an unknown
     * source mark the ad finished at once, so the exit check does not wait on it. On Android Q and
     * up, login waits for the OAID; below Q it starts directly.
     */
    public final void initAdsAndOaid(boolean autoLogin) {
        // The default params are set again here, after the permission step.
        HttpConfig.setDefaultParams(DeviceParams.getInstance().getParams());
        PostConfig postConfig = AdConfigManager.getInstance().getSplashConfig();
        if (postConfig != null && !TextUtils.isEmpty(postConfig.getAd_source()) && !TextUtils.isEmpty(postConfig.getAd_code())) {
            adContainer = findViewById(R.id.ad_container);
            if (AdConfig.ksSource.equals(postConfig.getAd_source())) {
                KsAdManager.getInstance().loadSplash(postConfig.getAd_code(), this);
            } else if (AdConfig.gdtSource.equals(postConfig.getAd_source())) {
                GdtAdManager.getInstance().loadSplashAd(postConfig.getAd_code(), adContainer, this);
            } else if (AdConfig.ttSource.equals(postConfig.getAd_source())) {
                TtAdManager.getInstance().loadSplashAd(postConfig.getAd_code(), this);
            } else
                adFinished = true;
        } else {
            adFinished = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    UserManager.getInstance().setOaid(oaid);
                    loginAndInit();
                }
            });
        } else
            loginAndInit();
    }

    /**
     * Each path calls initAdsAndOaid, except the permission request, which continues in
     * onRequestPermissionsResult with request code 100.
     */
    public final void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ChapterAdHelper.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                initAdsAndOaid(true);
            } else {
                try {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                    } else {
                        initAdsAndOaid(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the check throws, the flow still continues, passing false.
                    initAdsAndOaid(false);
                }
            }
        } else {
            initAdsAndOaid(true);
        }
    }

    // Leaves the splash screen once the ad, the SDK and the login are all done
    public final void enterNextActivity() {
        // The ad, SDK and login callbacks, plus onResume after a click, can all call this. The
        // launched flag stops a second start.
        if (adFinished && sdkReady && loginDone) {
            if (launched) {
                return;
            }
            launched = true;

            // The constant is compared first, so a null config value takes the else branch.
            if ("1".equals(AppUtils.getInstance().getAppConfig().getIs_majia())) {
                Intent intent = new Intent(getApplicationContext(), FullGameActivity.class);
                // NEW_TASK is added because the start uses the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void finish() {
        // Clears the rewarding flag set in onCreate. onDestroy clears it too.
        RewardLauncher.getInstance().setRewarding(false);
        super.finish();
    }

    @Override
    public void inClick() {
        adClicked = true;
    }

    @Override
    public void inClose() {

        adFinished = true;
        enterNextActivity();
    }

    @Override
    public void inShow() {

    }

    @Override
    public void inSuccess(KsSplashScreenAd ksSplashScreenAd, String adCode) {

        // Ad results that arrive after finishing are ignored.
        if (isFinishing()) {
            return;
        }
        Fragment fragment = ksSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdShowStart() {
                AdEventReporter.getInstance().reportShown(AdConfig.ksSource, AdConfig.SCENE_DEFAULT, AdConfig.splashType, adCode);
                inShow();
            }

            @Override
            public void onAdShowEnd() {
                // Both the end and the skip of the ad go through inClose before the splash is
                // cleared.
                inClose();
                KsAdManager.getInstance().clearSplash();
            }


            @Override
            public void onAdShowError(int i, String s) {
                KsAdManager.getInstance().clearSplash();
                SplashActivity.this.onError(i, s);
            }

            @Override
            public void onAdClicked() {
                SplashActivity.this.inClick();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onSkippedAd() {
                inClose();
                KsAdManager.getInstance().clearSplash();
            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

        });
        // commitAllowingStateLoss lets the ad fragment be added even if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void inSuccess(TTSplashAd tTSplashAd) {
        if (isFinishing()) {
            return;
        }

        if (adContainer != null && tTSplashAd != null) {
            adContainer.removeAllViews();
            View splashView = tTSplashAd.getSplashView();
            adContainer.addView(splashView);
        }
    }

    @Override
    public void inSuccess(SplashAD splashAD) {
        if (isFinishing()) {
            return;
        }

        if (adContainer != null && splashAD != null) {
            adContainer.removeAllViews();
            splashAD.showAd(adContainer);
        }
    }

    @Override
    public void inTimeOut() {
        adFinished = true;
        enterNextActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used in checkPhonePermission.
        if (100 == requestCode) {
            if (ChapterAdHelper.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                initAdsAndOaid(true);
            } else
                initAdsAndOaid(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Marks a reward as in progress while the splash is shown, which MainActivity checks
        // before starting the reward flow.
        RewardLauncher.getInstance().setRewarding(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen with the navigation bar hidden; the sticky flag brings the bars back only
        // briefly.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_start);

        // Default params are set before the first request in initSdkAndCartoon.
        HttpConfig.setDefaultParams(DeviceParams.getInstance().getParams());
        initSdkAndCartoon();
    }

    @Override
    public void onDestroy() {
        RewardLauncher.getInstance().setRewarding(false);
        super.onDestroy();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void onError(int code, String msg) {

        adFinished = true;
        enterNextActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, from an interrupted request, do not continue the flow.
        if (grantResults != null && grantResults.length > 0) {
            // The decision uses hasPermission, not grantResults.
            if (ChapterAdHelper.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                initAdsAndOaid(true);
            } else
                initAdsAndOaid(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back after an ad click counts as the ad being finished.
        if (adClicked) {
            adFinished = true;
            enterNextActivity();
        }
    }

    /**
     * Back is ignored on the splash; onKeyDown routes the back key here.
     */
    @Override
    public void onBackPressed() {

    }
}
