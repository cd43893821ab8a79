/*
 * Schedules and shows a popup dialog for non-VIP users, then hands off to the ad scheduler when
 * the dialog closes. scheduleFromConfig turns a seconds string into milliseconds. scheduleDialog
 * clears earlier pending tasks, skips VIP users and non-positive delays, and posts showDialog on a
 * main-looper handler. showDialog picks SuperUserDialog when the config's is_youxun is "2" and
 * RewardDialog otherwise, attaching a dismiss listener that may call closeFlow. The dialogShown
 * flag blocks showDialog only when set through setDialogShown; showDialog itself never sets it.
 */
package app.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.iTaizhou.Cartoon;
import com.umeng.crash.UCrash;

import ad.manager.AdScheduler;
import app.config.AppUtils;
import app.popup.dialog.RewardDialog;
import app.popup.dialog.SuperUserDialog;
import app.user.UserManager;

/**
 * 广告弹窗调度器：负责定时触发弹窗
 */
public class AdPopupManager {

    /**
     * Volatile so that the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile AdPopupManager instance;

    public static AdPopupManager getInstance() {
        if (instance == null) {
            synchronized (AdPopupManager.class) {
                if (instance == null) {
                    instance = new AdPopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Dialogs are built on the current top Activity rather than on an application context.
     */
    private Context getContext() {
        return Cartoon.getInstance().getTopActivity();
    }

    public Handler handler;
    public boolean dialogShown = false;

    /**
     * 安排在 delayMs 后弹出对话框
     */
    public void scheduleDialog(long delayMs) {
        // 先清理历史定时任务
        if (handler != null) {
            // The clearing runs before the VIP and delay checks, so a call for a VIP user or with
            // a delay of 0 still cancels any popup already pending.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }

        // vip 直接不弹
        if (UserManager.getInstance().isBookVip()) {
            return;
        }

        // 参数非法，直接忽略
        if (delayMs <= 0) {
            return;
        }

        // 先取消掉旧的
        cancelScheduled();

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // For example, a delay of 30000 ms shows the dialog 30 s later with callCloseFlow set,
        // unless it is cancelled or rescheduled first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // VIP status is checked again when the task fires, because it can change during
                // the delay.
                if (UserManager.getInstance().isBookVip()) {
                    return;
                }
                showDialog(true);
            }
        }, delayMs);
    }

    /**
     * 根据配置秒数安排弹窗
     */
    public void scheduleFromConfig(String secondsStr) {
        if (TextUtils.isEmpty(secondsStr)) {
            // An empty string becomes "0", which scheduleDialog treats as a cancel-only call.
            secondsStr = "0";
        }

        try {
            // Seconds become milliseconds; for example, "30" gives 30000.
            long delay = AppUtils.getInstance().parseIntOrZero(secondsStr) * 1000;
            scheduleDialog(delay);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    /**
     * 是否已经显示过 Dialog
     */
    public boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * 取消所有预约的定时任务
     */
    public void cancelScheduled() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    /**
     * Dialog 关闭后要走的收尾动作
     */
    public final void closeFlow() {
        // Runs after a dialog is dismissed so that ad loading continues on the scheduler's default
        // delay.
        AdScheduler.getInstance().loadAdWithDefaultDelay();
    }

    /**
     * 真正展示具体的 Dialog
     *
     * @param callCloseFlow true 表示关闭 dialog 后需要继续走广告流程
     */
    public final void showDialog(final boolean callCloseFlow) {
        // Returns without showing anything once the flag is set, which prevents a second dialog.
        if (isDialogShown()) {
            return;
        }

        if ("2".equals(AppUtils.getInstance().getAppConfig().getIs_youxun())) {
            SuperUserDialog superUserDialog = new SuperUserDialog(getContext());
            superUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When both UCrash checks pass, its action runs in place of closeFlow;
                    // otherwise closeFlow runs only if callCloseFlow is true.
                    if (UCrash.getInstance().isWhiteTime() && UCrash.getInstance().isTrue()) {
                        UCrash.getInstance().action();
                    } else if (callCloseFlow) {
                        closeFlow();
                    }
                }
            });
            superUserDialog.show();
        } else {
            RewardDialog rewardDialog = new RewardDialog(getContext());
            // The reward dialog is set not to cancel on back or outside touch and to show without
            // animation, so it closes through its own controls.
            rewardDialog.enableCancel(false);
            rewardDialog.enableCancelOnTouchOutside(false);
            rewardDialog.setAnimationDisabled(true);
            rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callCloseFlow) {
                        closeFlow();
                    }
                }
            });
            rewardDialog.show();
        }
    }
}
