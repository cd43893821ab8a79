/*
 * A full-screen offer that plays a rewarded ad and then refreshes the user's book VIP state.
 * Submitting starts the ad; a rewarded result reports the unlock with sendUnlock, which always
 * goes on to receiveReward to reload user info. The button label doubles as state: the loading
 * text blocks taps, and the error text turns a tap into a retry. While shown, the dialog holds a
 * shared "dialog shown" flag in AdPopupManager and observes StorageManager. dismiss and
 * onDetachedFromWindow both release that flag and observer and stop the pulse animation.
 */
package app.popup.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.main.entity.ConfigActivity;

import ad.config.AdConfig;
import ad.manager.RewardLauncher;
import app.core.StorageManager;
import app.dialog.BaseCenterDialog;
import app.event.ChangeNotifier;
import app.popup.AdPopupManager;
import app.user.callback.ResultCallback;
import app.user.UserManager;
import app.config.AppUtils;
import app.hint.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 广告激励
 */
public class RewardDialog extends BaseCenterDialog implements Observer {

    /**
     * Static labels read once from the app strings; the click handler compares the button text
     * with them to tell the current state.
     */
    public static String loadingText = AppUtils.getInstance().getStrings().getLoading();
    public static String loadingErrorText = AppUtils.getInstance().getStrings().getLoading_error();
    /**
     * Pulse animation on the submit button, created in show and cancelled and nulled on dismiss or
     * detach.
     */
    public AnimatorSet animatorSet;

    /**
     * When true, show skips the pulse animation; it must be set before show.
     */
    public boolean animationDisabled;

    public RewardDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_super1);
        // Stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(param);
    }

    @Override
    public void initView() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_close:
                        dismiss();
                        break;
                    // No break here, so a tap on the background layout falls through and acts like
                    // submit.
                    case R.id.dialog_layout:

                    case R.id.dialog_submit:
                        String buttonText = ((TextView) findViewById(R.id.tv_submit)).getText().toString();
                        // A request is already running, so the tap is ignored.
                        if (buttonText.equals(loadingText)) {
                            return;
                        }
                        // The last user-info load failed; a tap retries it without playing another
                        // ad.
                        if (buttonText.equals(loadingErrorText)) {
                            setSubmitText(loadingText);
                            receiveReward();
                            return;
                        }
                        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_SUPER_USER, new RewardLauncher.RewardResultCallback() {
                            @Override
                            public void onResult(boolean rewarded, boolean clicked) {
                                // Nothing is reported when the ad finished without a reward.
                                if (!rewarded) {
                                    return;
                                }
                                // Passes on whether the ad was clicked, which sendUnlock reports
                                // as "1" or "0".
                                sendUnlock(clicked);
                            }

                        });
                        break;
                }

            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(listener);
        findViewById(R.id.dialog_layout).setOnClickListener(listener);
        findViewById(R.id.dialog_submit).setOnClickListener(listener);
        // The close button appears only when the config flag is "1". Its delay comes from
        // display_close (for example "5" gives 5.0, and unparsable text gives 0) or is 3 when that
        // value is missing.
        if ("1".equals(AppUtils.getInstance().getAppConfig().getClose_available())) {
            ConfigActivity bookActivityConfig = AppUtils.getInstance().getAppConfig().getBook_activity_config();
            if (bookActivityConfig != null && !TextUtils.isEmpty(bookActivityConfig.getDisplay_close())) {
                showCloseAfter(AppUtils.getInstance().parseDoubleOrZero(bookActivityConfig.getDisplay_close()));
            } else {
                showCloseAfter(3);
            }
        } else {
            findViewById(R.id.dialog_close).setVisibility(View.GONE);
        }
        refreshSubmitText();
    }

    @Override
    public void dismiss() {
        // Releases the shared flag so show can open another popup guarded by it.
        AdPopupManager.getInstance().setDialogShown(false);
        super.dismiss();
        // Stops change notifications before the animation is cleared.
        StorageManager.getInstance().removeObserver(this);
        if (animatorSet != null) {
            animatorSet.cancel();
            // Nulling lets dismiss and onDetachedFromWindow both run without cancelling twice.
            animatorSet = null;
        }
    }

    /**
     * 获取记录
     */
    public final void receiveReward() {
        UserManager.getInstance().loadUserInfo(new ResultCallback() {
            @Override
            public void onError(int statusCode, String message) {
                // Shows the error text, which the next tap treats as a retry.
                setSubmitText(loadingErrorText);
            }

            @Override
            public void onSuccess(Object object) {
                // The label is refreshed on every success, even when the user is still not a book
                // VIP.
                refreshSubmitText();
                if (UserManager.getInstance().isBookVip()) {
                    ToastUtils.show(AppUtils.getInstance().getStrings().getRecive_success());
                    // Dismiss runs before the "b" notification, so this dialog has already left
                    // the observer list and is not told.
                    dismiss();
                    StorageManager.getInstance().notifyObservers("b");
                }
            }
        });
    }

    /**
     * 刷新参与提示
     */
    public final void refreshSubmitText() {
        ConfigActivity bookActivityConfig = AppUtils.getInstance().getAppConfig().getBook_activity_config();
        // Uses the config's submit_text when present and otherwise the default string, filled in
        // order with the book VIP value and then the book count.
        String text = String.format(bookActivityConfig == null || TextUtils.isEmpty(bookActivityConfig.getSubmit_text()) ? AppUtils.getInstance().getStrings().getSuper_unlock_submit() : bookActivityConfig.getSubmit_text(), UserManager.getInstance().getBookVip(), UserManager.getInstance().getBookNum());
        ((TextView) findViewById(R.id.tv_submit)).setText(Html.fromHtml(text));
    }

    public void enableCancel(boolean cancel) {
        setCancelable(cancel);
    }

    public void enableCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setAnimationDisabled(boolean animationDisabled) {
        this.animationDisabled = animationDisabled;
    }

    /**
     * 设置按钮文字
     *
     * @param text
     */
    public void setSubmitText(String text) {
        TextView unlockView = findViewById(R.id.tv_submit);
        // Null or empty text leaves the current label as it is.
        if (!TextUtils.isEmpty(text)) {
            unlockView.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the same state as dismiss, in case the window goes away without dismiss being
        // called.
        AdPopupManager.getInstance().setDialogShown(false);
        StorageManager.getInstance().removeObserver(this);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * 发送记录
     *
     * @param clicked
     */
    public final void sendUnlock(boolean clicked) {
        setSubmitText(loadingText);
        // Both outcomes go on to receiveReward, so a failed report still reloads user info and
        // refreshes the label.
        UserManager.getInstance().reportChapterEnd(null, null, AdConfig.SCENE_SUPER_USER, clicked ? "1" : "0", new ResultCallback() {
            @Override
            public void onError(int statusCode, String message) {
                receiveReward();
            }

            @Override
            public void onSuccess(Object object) {
                receiveReward();
            }
        });
    }

    @Override
    public void show() {
        // Another popup holding the shared flag blocks this one from showing.
        if (AdPopupManager.getInstance().isDialogShown()) {
            return;
        }
        if (isActivityFinishing()) return;
        super.show();
        // The flag and observer are set only after super.show succeeds.
        AdPopupManager.getInstance().setDialogShown(true);
        StorageManager.getInstance().addObserver(this);
        if (!animationDisabled) try {
            View submit = findViewById(R.id.dialog_submit);
            // Scales X and Y together from 1.1 to 0.8 over 200 ms, reversing and repeating without
            // end, to make the button pulse.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(submit, "scaleX", 1.1f, 0.8f);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(submit, "scaleY", 1.1f, 0.8f);

            objectAnimator.setDuration(200);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            objectAnimatorY.setDuration(200);
            objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimatorY.setRepeatMode(ValueAnimator.REVERSE);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator, objectAnimatorY);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ChangeNotifier) {
            // A "c" notice from the change notifier starts a user-info reload, with the label set
            // to loading first.
            if ("c".equals(arg)) {
                setSubmitText(loadingText);
                receiveReward();

            }
        }
    }
}
