/*
 * Decides what an incoming intent leads to, on create and on every new intent. Users who are not
 * book VIPs get a dialog, and the activity finishes when that dialog is dismissed. VIP users get a
 * rewarded ad for SCENE_SPECIAL, after which CartoonTitlesActivity opens with a title taken from
 * app strings and this activity finishes. A failure while starting either path also finishes the
 * activity.
 */
package com.pingan.iTaizhou.book.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pingan.iTaizhou.base.BaseTopActivity;
import com.umeng.crash.UCrash;

import ad.config.AdConfig;
import ad.manager.RewardLauncher;
import app.popup.dialog.RewardDialog;
import app.popup.dialog.SuperUserDialog;
import app.user.UserManager;
import app.config.AppUtils;
import app.hint.ToastUtils;

public class CartoonJumpActivity extends BaseTopActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeByIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        routeByIntent(intent);
    }

    private void routeByIntent(Intent intent) {
        // Non-VIP users stop here, and the reward flow is never started for them.
        if (!UserManager.getInstance().isBookVip()) {
            showSuperDialog();
            return;
        }
        try {
            ToastUtils.show("请稍等...");
            // The callback ignores rewarded and clicked, so the titles page opens whatever the ad
            // outcome.
            RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_SPECIAL, new RewardLauncher.RewardResultCallback() {
                @Override
                public void onResult(boolean rewarded, boolean clicked) {
                    Context context = getContext();
                    Intent intent = new Intent(context, CartoonTitlesActivity.class);
                    intent.putExtra("title", AppUtils.getInstance().getStrings().getZhuanchang());
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Throwable e) {
            // If the reward cannot be started, the activity finishes instead of staying open with
            // no content.
            e.printStackTrace();
            finish();
        }
    }


    /**
     * is_youxun "2" selects SuperUserDialog, and any other value selects RewardDialog. Both finish
     * the activity on dismiss.
     */
    public void showSuperDialog() {
        try {
            if ("2".equals(AppUtils.getInstance().getAppConfig().getIs_youxun())) {
                SuperUserDialog superUserDialog = new SuperUserDialog(getContext());
                superUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                        // After finishing, UCrash.action is called only when both isWhiteTime and
                        // isTrue return true.
                        if (UCrash.getInstance().isWhiteTime() && UCrash.getInstance().isTrue()) {
                            UCrash.getInstance().action();
                        }
                    }
                });
                superUserDialog.show();
            } else {
                RewardDialog rewardDialog = new RewardDialog(getContext());
                // Back presses and outside touches cannot dismiss this dialog, and it appears
                // without animation.
                rewardDialog.enableCancel(false);
                rewardDialog.enableCancelOnTouchOutside(false);
                rewardDialog.setAnimationDisabled(true);
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                rewardDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }
}
