/*
 * Shows a book's cover, title and description and drives a download unlock that ends by opening a
 * configured web page or download link. The unlock button routes through handleUnlock: while
 * downloadState is "0" it starts an unlock, either a reward ad followed by server checks
 * (requestUnlock, then requestDeblock) or an UnlockDialog; each success path reaches markUnlocked,
 * which sets the state to "1". Once unlocked, handleUnlock opens h5Url in WebActivity or, failing
 * that, apkPath as a browsable URI. apkPath, h5Url and apkName come from the app's download config
 * in onCreate, and the book fields come from the launching intent.
 */
package com.pingan.iTaizhou.book.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.base.BaseActivity;
import com.pingan.iTaizhou.book.entity.DeblockingStatus;
import com.pingan.iTaizhou.game.activity.WebActivity;
import com.pingan.iTaizhou.main.entity.DownloadConfig;
import com.pingan.iTaizhou.views.TitleView;
import com.umeng.analytics.MobclickAgent;

import ad.config.AdConfig;
import ad.manager.RewardLauncher;
import app.popup.dialog.UnlockDialog;
import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.hint.ToastUtils;
import app.core.IntentRouter;
import app.event.RoundOutlineProvider;
import app.user.callback.ResultCallback;
import app.user.UserManager;

public class ChapterMoreActivity extends BaseActivity {

    /**
     * Read once when the class is initialised, so later changes to the app strings don't reach
     * these fields.
     */
    public static String initialStatusText, nowStatusText;

    static {
        initialStatusText = AppUtils.getInstance().getStrings().getDwn_int();
        nowStatusText = AppUtils.getInstance().getStrings().getDwn_now();

    }

    public String bookId, coverUrl, bookTitle;

    // "1" once the download has been unlocked
    public String downloadState= "0";

    /**
     * Filled in onCreate from the download config and left null when there is none.
     */
    public String apkPath, h5Url, apkName;

    public TextView statusText;

    @Override
    public void initData() {}

    @Override
    public void initViews() {
        bookId = getIntent().getStringExtra("id");

        // Without a book id there is nothing to unlock, so the screen closes before any view is
        // set up.
        if (TextUtils.isEmpty(bookId)) {
            ToastUtils.show("ID为空");
            finish();
            return;
        }
        coverUrl = getIntent().getStringExtra("cover");
        String description = getIntent().getStringExtra("desp");
        bookTitle = getIntent().getStringExtra("title");

        int coverWidth = ScreenUtils.getInstance().dp2px(154.0F);
        // Keeps a 154:210 cover ratio; at a width of 462 px the height is 462 * 210 / 154 = 630
        // px, multiplying first to avoid integer truncation.
        int coverHeight = coverWidth * 210 / 154;

        ImageView coverIv = findViewById(R.id.book_iv_cover);
        // setOutlineProvider exists only from API 21, so older devices get square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverIv.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dp2px(4.0F)));
        }
        coverIv.getLayoutParams().height = coverHeight;

        TextView titleTv = findViewById(R.id.book_tv_title);
        titleTv.setText(bookTitle);
        TextView despTv = findViewById(R.id.book_tv_desp);
        despTv.setText(description);

        ImageLoader.getInstance().loadImage(coverIv , coverUrl);

        TitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick(View v) {
                super.onBackClick(v);
                onBackPressed();
            }
        });


        findViewById(R.id.book_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With reward ads on, an already unlocked book asks for confirmation before
                // opening the download; otherwise handleUnlock decides between starting an unlock
                // and opening the target.
                if (ChapterAdHelper.getInstance().isRewardAdEnabled()) {
                    if ("1".equals(downloadState)) {
                        showConfirmDialog();
                    } else {
                        handleUnlock();
                    }
                } else {
                    handleUnlock();
                }
            }
        });

        statusText = findViewById(R.id.tv_status);
        statusText.setText(initialStatusText);
        // downloadState is still "0" here unless set elsewhere, so this normally keeps
        // initialStatusText.
        updateStatusText();

    }

    /**
     * State "0" and an unlocked h5Url both show initialStatusText. Unlocked with an apkPath leaves the
     * text as is. Unlocked with neither shows nowStatusText in black.
     */
    public void updateStatusText() {
        if ("0".equals(downloadState)) {
            statusText.setText(initialStatusText);
        } else {
            if (!TextUtils.isEmpty(h5Url)) {
                statusText.setText(initialStatusText);
            } else {
                if (TextUtils.isEmpty(apkPath)) {
                    statusText.setText(nowStatusText);
                    statusText.setTextColor(Color.parseColor("#000000"));
                }
            }
        }
    }

    /**
     * Final step after a rewarded ad: asks the server for the unlock record and marks the book
     * unlocked only when numCode is "1"; any other code just closes the loading dialog.
     */
    private void requestDeblock() {
        UserManager.getInstance().queryBookUnlockRecord(bookId, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(ChapterMoreActivity.this.getApplicationContext(),
                        msg, Toast.LENGTH_SHORT).show();

                closeLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {

                closeLoadingDialog();

                // The dialog is closed first so it can't outlive a closing screen, then nothing
                // more runs for a finishing activity.
                if (isFinishing()) return;
                if (result instanceof DeblockingStatus) {
                    DeblockingStatus deblockingStatus = (DeblockingStatus) result;
                    if ("1".equals(deblockingStatus.getNumCode())) {
                        ToastUtils.show("成功");
                        markUnlocked();
                    }
                }
            }
        });
    }

    /**
     * Shows apkName inside the configured submit text; the positive button calls handleUnlock,
     * which opens the target because the state is already "1".
     */
    private void showConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(ChapterMoreActivity.this)
                .setTitle(AppUtils.getInstance().getStrings().getDwn_tips())
                .setMessage(String.format(
                        AppUtils.getInstance().getStrings().getDwn_submit(),
                        apkName))
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handleUnlock();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void handleUnlock() {

        // State "0" starts an unlock; after unlocking, h5Url takes priority over apkPath, and with
        // neither set nothing happens.
        if ("0".equals(downloadState)) {
            startDownload();
        } else {

            if (!TextUtils.isEmpty(h5Url)) {
                IntentRouter.startActivity(WebActivity.class.getCanonicalName(),
                        "url", h5Url, "title", bookTitle);
            } else {
                if (!TextUtils.isEmpty(apkPath)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri uri = Uri.parse(apkPath);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Shows the loading dialog that requestDeblock later closes; the status query's outcome isn't
     * inspected, as both success and error go on to the record query.
     */
    private void requestUnlock(final boolean clicked) {

        showLoadingDialog("请稍等...");

        UserManager.getInstance().queryBookUnlockStatus(bookId, new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                requestDeblock();
            }

            @Override
            public void onSuccess(Object result) {
                requestDeblock();
            }
        });

    }


    private void startDownload() {

        // The reward-ad path returns early so the UnlockDialog is only used when reward ads are
        // off.
        if (ChapterAdHelper.getInstance().isRewardAdEnabled()) {
            Toast.makeText(ChapterMoreActivity.this.getApplicationContext(), "请稍等...", Toast.LENGTH_SHORT).show();

            RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_MORE_CHAPTERS, new RewardLauncher.RewardResultCallback() {
                @Override
                public void onResult(boolean rewarded, final boolean clicked) {
                    // An ad that wasn't rewarded leaves the book locked; a rewarded one waits 1000
                    // ms on the main thread before the server checks, unless the screen is closing
                    // by then.
                    if (!rewarded) { return; }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            requestUnlock(clicked);
                        }
                    }, 1000);
                }
            });

            return;
        }

        UnlockDialog unlockDialog = new UnlockDialog(getContext());
        unlockDialog.bindBook(bookId, bookTitle, coverUrl);
        unlockDialog.setListener(new UnlockDialog.UnlockListener() {
            @Override
            public void onUnlocked() {
                markUnlocked();
            }
        });
        unlockDialog.show();
    }

    /**
     * Both branches log the same event and set the state to "1"; only without reward ads does the
     * target open at once, while with them the user taps again and sees the confirm dialog.
     */
    private void markUnlocked() {

        if (ChapterAdHelper.getInstance().isRewardAdEnabled()) {
            MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_download");

            downloadState = "1";
            updateStatusText();
        } else {
            MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_download");

            downloadState = "1";
            updateStatusText();
            handleUnlock();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_more);


        // A missing config leaves all three download fields null, so after unlocking handleUnlock
        // has nothing to open.
        DownloadConfig downloadConfig = AppUtils.getInstance().getAppConfig().getDown_info();
        if (downloadConfig != null) {

            apkPath = downloadConfig.getApk_path();
            h5Url = downloadConfig.getH5_url();
            apkName = downloadConfig.getApk_name();
        }

    }
}
