/*
 * Root activity: on create it may add a full-window floating ad to the decor view, and it makes
 * the status bar transparent when fullScreen is set. It keeps a lazily created Handler and loading
 * dialog and reports pause and resume to MobclickAgent. It also picks which promotional dialog to
 * show, and can schedule an insert ad when that dialog is dismissed. The floating ad carries the
 * id window_global, so each window gets it only once, and it is removed in onDestroy.
 */
package com.pingan.iTaizhou.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.window.GlobalConfig;
import com.pingan.iTaizhou.window.GlobalWindowAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.crash.UCrash;

import ad.manager.AdScheduler;
import app.config.AppUtils;
import app.core.AppSettings;
import app.loading.LoadingDialog;
import app.popup.AdPopupManager;
import app.popup.dialog.RewardDialog;
import app.popup.dialog.SuperUserDialog;

public class BaseTopActivity extends AppCompatActivity {

    public Handler handler;
    public LoadingDialog loadingDialog;
    /**
     * fullScreen and globalAdEnabled are read in onCreate, so their setters must run before
     * super.onCreate to take effect.
     */
    public boolean fullScreen = false;
    /**
     * Set by showInsert and cleared by showCartoonSuperDialog.
     */
    public boolean insertShown = false;
    public boolean globalAdEnabled = true;//默认显示全局浮窗广告

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any subclass sets its content; the ad is added to the decor view, not to the
        // content layout.
        initGlobalWindowAd();

        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        // The floating ad is removed before super.onDestroy, and the loading dialog is closed
        // after it.
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        View globalAd = parent.findViewById(R.id.window_global);
        if (globalAd != null) {
            parent.removeView(globalAd);
        }

        super.onDestroy();
        closeLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public Context getContext() {
        return this;
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            //activity即将销毁
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        try {
            // Any exception from dismiss is swallowed.
            if (loadingDialog == null) {
                return;
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Dropping the reference makes the next showLoadingDialog build a new dialog.
            loadingDialog = null;
        } catch (Exception e) {
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            // Bound to the looper of the first thread that calls this method, which is the main
            // thread when it is called from lifecycle code.
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final void initGlobalWindowAd() {
        if (!globalAdEnabled) {
            //不显示
            return;
        }
        GlobalConfig config = AppUtils.getInstance().getAppConfig().getCpl_ad();
        // The ad is shown only when is_forbid equals "1"; a null config or any other value skips
        // it.
        if (config == null || !"1".equals(config.getIs_forbid())) {
            //未配置全局浮窗广告
            return;
        }
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        // The id lookup makes repeated calls for the same window do nothing.
        if (parent.findViewById(R.id.window_global) != null) {
            //已显示
            return;
        }
        GlobalWindowAd windowAd = new GlobalWindowAd(this);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The id is set before the view is added, so both the check above and onDestroy can find
        // it.
        windowAd.setId(R.id.window_global);
        parent.addView(windowAd, layoutParams);
        windowAd.setAdInfo(config);
    }

    public void setGlobalAdEnabled(boolean enabled) {
        this.globalAdEnabled = enabled;
    }

    public void showInsert() {
        insertShown = true;
        // Schedules the insert ad after the interval configured in AppSettings, given in seconds.
        AdScheduler.getInstance().scheduleAd(AppSettings.getInstance().getAdIntervalSeconds());
    }

    /**
     * 已有其它弹窗时不展示
     * @param showInsert 关闭弹窗后是否展示插屏
     */
    public void showCartoonSuperDialog(final boolean showInsert) {
        // Cleared on every call, even when the dialog is then skipped.
        insertShown = false;

        if (AdPopupManager.getInstance().isDialogShown()) {
            //已展示其它弹窗
            return;
        }
        // An is_youxun value of "2" picks SuperUserDialog. Otherwise RewardDialog is used, and it
        // can be closed neither by back nor by an outside touch.
        if ("2".equals(AppUtils.getInstance().getAppConfig().getIs_youxun())) {
            SuperUserDialog superUserDialog = new SuperUserDialog(getContext());
            superUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When both UCrash checks hold, its action runs and the insert ad is skipped
                    // even if showInsert is true.
                    if (UCrash.getInstance().isWhiteTime() && (UCrash.getInstance().isTrue())){
                        UCrash.getInstance().action();
                    } else if (showInsert) {
                        showInsert();
                    }
                }
            });
            superUserDialog.show();
        } else {
            RewardDialog rewardDialog = new RewardDialog(getContext());
            rewardDialog.setAnimationDisabled(true);
            rewardDialog.enableCancelOnTouchOutside(false);
            rewardDialog.enableCancel(false);
            rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On this path the insert ad depends only on showInsert.
                    if (showInsert) {
                        showInsert();
                    }
                }
            });
            rewardDialog.show();
        }
    }
}
