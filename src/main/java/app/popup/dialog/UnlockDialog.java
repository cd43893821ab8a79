/*
 * A centred dialog that unlocks more chapters of one book by playing rewarded ads. bindBook must
 * run first: it stores the book id, starts a status query and fills in the cover and title. The
 * unlock button's own text tracks the state: the two waiting texts block taps, and the failure
 * text turns a tap into a new query. A rewarded ad leads to startUnlock and then to
 * queryUnlockStatus. A status code of "1" shows a toast, dismisses the dialog and tells
 * UnlockListener; any other code shows the progress counts on the button.
 */
package app.popup.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.DeblockingStatus;

import ad.config.AdConfig;
import ad.manager.RewardLauncher;
import app.dialog.BaseCenterDialog;
import app.event.RoundOutlineProvider;
import app.user.callback.ResultCallback;
import app.user.UserManager;
import app.config.AppUtils;
import app.config.ImageLoader;
import app.config.ScreenUtils;
import app.hint.ToastUtils;

public class UnlockDialog extends BaseCenterDialog {

    /**
     * Set by bindBook and sent with both unlock requests.
     */
    public String bookId;
    public UnlockListener listener;

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    public UnlockDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_dec_chapter);
        setGravity(Gravity.CENTER);
        AppUtils.getInstance().setDialogWidth(this, ScreenUtils.getInstance().dpToPx(90.0F));
        // Back and outside taps do not close it; only the close button or a finished unlock does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView dialogTitle = findViewById(R.id.dialog_title);
        dialogTitle.setText(AppUtils.getInstance().getStrings().getSuper_unlock_title());
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the background is clipped to 10 dp rounded corners.
            findViewById(R.id.dialog_bg).setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(10.0F)));
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_book_unlock:
                        String buttonText = ((TextView) findViewById(R.id.dialog_book_unlock)).getText().toString();
                        // Either waiting text means a request is running, so the tap is ignored.
                        if (buttonText.equals("查询中,请稍等...") || buttonText.equals("请稍等")) {
                            return;
                        }
                        // After a failed query, a tap re-queries instead of playing an ad.
                        if (buttonText.equals("查询失败,点击重试")) {
                            queryUnlockStatus();
                            return;
                        }
                        RewardLauncher.getInstance().startRewardFromApp(AdConfig.rewardType, AdConfig.SCENE_MORE_CHAPTERS, new RewardLauncher.RewardResultCallback() {
                            @Override
                            public void onResult(boolean rewarded, boolean clicked) {
                                // Nothing happens when the ad finished without a reward.
                                if (!rewarded) {
                                    return;
                                }
                                startUnlock(clicked);
                            }
                        });
                        break;
                    case R.id.dialog_close:
                        dismiss();
                        break;
                }
            }
        };
        findViewById(R.id.dialog_close).setOnClickListener(listener);
        findViewById(R.id.dialog_book_unlock).setOnClickListener(listener);
    }

    /**
     * 解锁
     *
     * @param clicked
     */
    public final void startUnlock(boolean clicked) {
        // Shows a waiting text so taps are blocked while the request runs.
        setButtonText("请稍等");
        UserManager.getInstance().queryBookUnlockStatus(bookId, new ResultCallback() {
            @Override
            public void onError(int statusCode, String message) {
                // Success and error both lead to a fresh status query, so the button always ends
                // up showing the server's current record.
                queryUnlockStatus();
            }

            @Override
            public void onSuccess(Object object) {
                queryUnlockStatus();
            }
        });

    }

    /**
     * 查询解锁状态
     */
    public final void queryUnlockStatus() {
        setButtonText("查询中,请稍等...");
        UserManager.getInstance().queryBookUnlockRecord(bookId, new ResultCallback() {
            @Override
            public void onError(int statusCode, String message) {
                // No showing check is made here, unlike onSuccess, so the label is set even if the
                // dialog has closed.
                setButtonText("查询失败,点击重试");
            }

            @Override
            public void onSuccess(Object object) {
                // A result arriving after the dialog has closed is dropped.
                if (!isShowing()) return;
                if (object instanceof DeblockingStatus) {
                    DeblockingStatus status = (DeblockingStatus) object;
                    // Only a numCode of "1" counts as unlocked; any other value shows progress
                    // instead.
                    if ("1".equals(status.getNumCode())) {
                        ToastUtils.show("已解锁");
                        dismiss();
                        if (listener != null) {
                            listener.onUnlocked();
                        }
                    } else {
                        showStatusText(status);
                    }
                } else {
                    // A result that is not a DeblockingStatus is treated as a failure and shows
                    // the retry text.
                    setButtonText("查询失败,点击重试");
                }
            }
        });

    }

    /**
     * 设置书
     *
     * @param title
     * @param cover
     */
    public void bindBook(String bookId, String title, String cover) {
        this.bookId = bookId;

        // Starts the query right away, so the button shows status or a waiting text before any
        // tap.
        queryUnlockStatus();

        // Keeps a 112:153 cover ratio. Multiplying before dividing keeps integer precision: if
        // dpToPx(112) gives 224, the height is 224 * 153 / 112 = 306 px.
        int coverHeight = ScreenUtils.getInstance().dpToPx(112.0F) * 153 / 112;
        ((ImageView) findViewById(R.id.dialog_book_cover)).getLayoutParams().height = coverHeight;
        ((TextView) findViewById(R.id.dialog_book_title)).setText(title);
        ImageView coverView = findViewById(R.id.dialog_book_cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.getInstance().dpToPx(4.0F)));
        }
        ImageLoader.getInstance().loadImage(coverView, cover);
    }

    public final void showStatusText(DeblockingStatus status) {
        // Fills the default unlock template with the current count and then the configured count.
        setButtonText(String.format(AppUtils.getInstance().getStrings().getSuper_unlock_submit(), status.getNum(), status.getConfigNum()));
    }

    /**
     * 设置按钮文字
     *
     * @param text
     */
    public void setButtonText(String text) {
        TextView unlockView = findViewById(R.id.dialog_book_unlock);
        if (!TextUtils.isEmpty(text)) {
            unlockView.setText(Html.fromHtml(text));
        }
    }

    public interface UnlockListener {
        void onUnlocked();
    }
}
