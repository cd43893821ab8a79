/*
 * Shows a full-screen, non-cancelable dialog that plays a muted looping asset video and lets the
 * user unlock book VIP status by watching a reward ad. A click goes to startVipUnlock, which shows
 * the ad and reports the reward to the server; on success startFreeUnlock reloads user info, and
 * updateUnlockState then either dismisses for a VIP user or shows how many books remain locked.
 * The tv_deblocking label doubles as state: the loading text makes clicks no-ops, and the
 * loading-error text makes a click retry only the reload. AdPopupManager's shown flag is set in
 * show and cleared in dismiss and on detach, and show refuses to open while it is set.
 */
package app.popup.dialog;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.ui.view.SuperUserView;
import com.pingan.iTaizhou.main.entity.ConfigActivity;

import ad.config.AdConfig;
import ad.manager.RewardLauncher;
import app.config.AppUtils;
import app.dialog.BaseCenterDialog;
import app.hint.ToastUtils;
import app.popup.AdPopupManager;
import app.user.UserManager;
import app.user.callback.ResultCallback;

import java.io.IOException;

public class SuperUserDialog extends BaseCenterDialog {
    public KSYTextureView videoPlayer;

    public SuperUserView superUserView;

    public SuperUserDialog(Context context) {
        super(context);
        // Neither the back key nor an outside touch cancels this dialog. It closes through the
        // close button, a successful unlock, or a dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout. dialog_super2);
        setFullScreen();
    }

    @Override
    public void initView() {
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setLooping(true);
        // Zero volume on both channels keeps the background video silent.
        videoPlayer.setVolume(0, 0);
        videoPlayer.setVideoScalingMode(2);
        // Playback starts only once asynchronous preparation finishes, which prepareAsync below
        // triggers.
        videoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                iMediaPlayer.start();
            }
        });
        // Any failure to open or prepare the asset is printed and ignored. The dialog stays usable
        // without the video.
        try {
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd("login.mp4");
            videoPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            videoPlayer.prepareAsync();
        }catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // One listener serves every button. The close button dismisses; for any other button, the
        // current unlock label picks the action.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_close) {
                    dismiss();
                    return;
                }
                String unlockBtnText = ((TextView)findViewById(R.id.tv_deblocking)).getText().toString();
                // After a failed user-info reload the label holds the loading-error text. A click
                // then retries only the reload, without showing another ad.
                if (AppUtils.getInstance().getStrings().getLoading_error().equals(unlockBtnText)) {
                    startFreeUnlock();
                    return;
                } else if (AppUtils.getInstance().getStrings().getLoading().equals(unlockBtnText)) {
                    return;
                }
                startVipUnlock();
            }
        };
        findViewById(R.id.btn_deblocking).setOnClickListener(listener);
        findViewById(R.id.btn_1).setOnClickListener(listener);
        findViewById(R.id.btn_2).setOnClickListener(listener);
        findViewById(R.id.btn_3).setOnClickListener(listener);
        findViewById(R.id.dialog_close).setOnClickListener(listener);
        // A book-VIP count above zero shows the unlock panel directly. A zero or unparsable count
        // shows the SuperUserView intro instead.
        if (AppUtils.getInstance().parseIntOrZero(UserManager.getInstance().getBookVip()) > 0) {
            findViewById(R.id.el_init).setVisibility(View.GONE);
            findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_deblocking).setVisibility(View.GONE);
            superUserView = findViewById(R.id.el_init);
            superUserView.setVisibility(View.VISIBLE);
            superUserView.bindData();
            findViewById(R.id.el_init).setVisibility(View.VISIBLE);
        }

        // Uses the configured super_user_tips2 text when it is non-empty; otherwise falls back to
        // the built-in string.
        if (!TextUtils.isEmpty(AppUtils.getInstance().getAppConfig().getSuper_user_tips2())) {
            ((TextView)findViewById(R.id.tv_tips2)).setText(AppUtils.getInstance().getAppConfig().getSuper_user_tips2());
        } else {
            ((TextView)findViewById(R.id.tv_tips2)).setText(AppUtils.getInstance().getStrings().getSuper_3shiyong());
        }

        // The close button appears only when close_available2 is "1". Its delay comes from
        // display_close, or is 3 when the activity config or that value is absent.
        if ("1".equals(AppUtils.getInstance().getAppConfig().getClose_available2())) {
            ConfigActivity activityConfig = AppUtils.getInstance().getAppConfig().getBook_activity_config();
            if (activityConfig !=null && !TextUtils.isEmpty(activityConfig.getDisplay_close())) {
                showCloseAfter(AppUtils.getInstance().parseDoubleOrZero(activityConfig.getDisplay_close()));
            } else {
                showCloseAfter(3);
            }
        } else {
            findViewById(R.id.dialog_close).setVisibility(View.GONE);
        }
        // Sets the label from the current counts, or dismisses right away if the user is already
        // VIP.
        updateUnlockState();
    }

    /**
     * Shows a reward ad for the super-user scene. Nothing changes unless the ad reports a reward.
     */
    public final void startVipUnlock() {
        RewardLauncher.getInstance().
                startRewardFromApp(AdConfig.rewardType,AdConfig.SCENE_SUPER_USER, new RewardLauncher.RewardResultCallback() {
                    @Override
                    public void onResult(boolean rewarded, boolean clicked) {
                        if (!rewarded) {
                            return;
                        }
                        if (superUserView != null) {
                            superUserView.stop();
                            superUserView.setVisibility(View.GONE);
                        }
                        // Switches to the unlock panel with the loading label, which makes further
                        // clicks no-ops until the report returns.
                        findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.tv_deblocking)).setText(AppUtils.getInstance().getStrings().getLoading());

                        // Reports the reward with clicked sent as "1" or "0". Success continues
                        // into startFreeUnlock to refresh the user.
                        UserManager.getInstance().
                                reportChapterEnd(null, null,AdConfig.SCENE_SUPER_USER,clicked? "1":"0",
                                        new ResultCallback() {
                                    @Override
                                    public void onError(int code, final String errorMessage) {
                                        // Code 4100 sets the loading-error label, so a later click
                                        // retries only the reload, and it offers VipInvalidDialog,
                                        // whose confirm runs the whole ad flow again. Other codes
                                        // set the sync-error label and show a toast. That label
                                        // matches neither special text, so a later click starts a
                                        // new ad.
                                        if (4100 == code) {
                                            ((TextView)findViewById(R.id.tv_deblocking)).setText(AppUtils.getInstance().getStrings().getLoading_error());
                                            VipInvalidDialog invalidDialog = new VipInvalidDialog(activity);
                                            invalidDialog.showTips(AppUtils.getInstance().getStrings().getVip_free_invalid());
                                            invalidDialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    startVipUnlock();
                                                }
                                            });
                                            invalidDialog.show();
                                        } else {
                                            ((TextView)findViewById(R.id.tv_deblocking)).setText(AppUtils.getInstance().getStrings().getSync_error());
                                            Toast.makeText(getContext(), "code:" + code + ",msg:" + errorMessage , Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    @Override
                                    public void onSuccess(final Object data) {
                                        startFreeUnlock();
                                    }
                                });
                    }
                });
    }

    /**
     * Refreshes the user without an ad: hides the intro, shows the loading label, then reloads
     * user info. Success re-evaluates through updateUnlockState; an error sets the loading-error
     * label so a click can retry.
     */
    public final void startFreeUnlock() {
        if (superUserView != null) {
            superUserView.stop();
            superUserView.setVisibility(View.GONE);
        }
        findViewById(R.id.ll_deblocking).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_deblocking)).setText(AppUtils.getInstance().getStrings().getLoading());
        UserManager.getInstance().loadUserInfo(new ResultCallback() {
            @Override
            public void onError(int code, String errorMessage) {
                ((TextView)findViewById(R.id.tv_deblocking)).setText(AppUtils.getInstance().getStrings().getLoading_error());
                Toast.makeText(getContext(), "code:" + code + ",msg:" + errorMessage , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                updateUnlockState();
            }
        });
    }

    public final void updateUnlockState() {
        // A VIP user gets a success toast and the dialog closes. The intro view is stopped first
        // so it does not keep running.
        if (UserManager.getInstance().isBookVip()) {
            if (superUserView != null) {
                superUserView.stop();
            }
            ToastUtils.show(AppUtils.getInstance().getStrings().getSuper_recive_success());
            dismiss();
            return;
        }

        // Example: bookNum "10" and bookVip "3" give lockedCount 7, which is formatted into the
        // super_unlocker text. If bookVip exceeds bookNum the count shown is negative.
        int bookNum = AppUtils.getInstance().parseIntOrZero(UserManager.getInstance().getBookNum());
        int bookVip = AppUtils.getInstance().parseIntOrZero(UserManager.getInstance().getBookVip());
        int lockedCount = bookNum - bookVip;

        String unlockedText = String.format(AppUtils.getInstance().getStrings().getSuper_unlocker(), lockedCount);
        ((TextView)findViewById(R.id.tv_deblocking)).setText(unlockedText);
    }

    @Override
    public void dismiss() {
        // The shared flag is cleared before closing, so another popup may show afterwards.
        AdPopupManager.getInstance().setDialogShown(false);
        super.dismiss();
        try {
            // The player is stopped, reset and released once. Setting it to null makes a second
            // dismiss skip the release, and any player error is printed and ignored.
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stop();
                }
                videoPlayer.reset();
                videoPlayer.release();
                videoPlayer = null;
            }
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also clears the flag and stops the intro view, so this still happens when the
        // window goes away without dismiss.
        AdPopupManager.getInstance().setDialogShown(false);
        if (superUserView != null) {
            superUserView.stop();
        }
    }

    @Override
    public void show() {
        // Skips showing while any popup has the shared flag set. The flag is set only after
        // super.show, when isActivityFinishing reports false.
        if (AdPopupManager.getInstance().isDialogShown()) {
            return;
        }
        if (!isActivityFinishing()) {
            super.show();
            AdPopupManager.getInstance().setDialogShown(true);
        }
    }


}
