package com.pingan.iTaizhou.book.ui.activity;

import app.book.presenter.CartoonPresenter;
import app.config.AppUtils;
import app.config.ChapterAdHelper;
import app.config.ToastUtil;
import app.popup.dialog.VipInvalidDialog;
import app.user.callback.ResultCallback;

/**
 * Handles the result of reportChapterStart. Both paths close the loading dialog first.
 */
public class CartoonDetailsActivity$QueryTask$QueryCallback extends ResultCallback {
    public final CartoonDetailsActivity$QueryTask queryTask;

    public CartoonDetailsActivity$QueryTask$QueryCallback(CartoonDetailsActivity$QueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onError(int code, String msg) {
        queryTask.activity.closeLoadingDialog();
        // 4100: VIP no longer valid
        if (4100 == code) {
            VipInvalidDialog dialog = new VipInvalidDialog(CartoonDetailsActivity.getDialogContext(queryTask.activity));
            dialog.showTips(AppUtils.getInstance().getStrings().getVip_invalid());
            // Confirming the dialog retries the unlock instead of just dismissing.
            dialog.setCallback(new CartoonDetailsActivity$QueryTask$QueryCallback$VipDialogCallback(this));
            dialog.show();
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        queryTask.activity.closeLoadingDialog();
        // The dialog is closed before this check, so it is dismissed even when the activity is
        // closing.
        if (queryTask.activity.isFinishing()) {
            return;
        }

        // Chapters reload at chapterId's position in the list already shown. With no chapters
        // adapter, null is passed as that list.
        if (CartoonDetailsActivity.getChapterPresenter(queryTask.activity) != null) {

            ((CartoonPresenter) CartoonDetailsActivity.getSecondPresenter(queryTask.activity))
                    .loadChapters(queryTask.bookId, queryTask.chapterId,
                            ChapterAdHelper.getInstance().indexOfChapter(
                                    CartoonDetailsActivity.getChaptersAdapter(queryTask.activity) != null ?
                                            CartoonDetailsActivity.getChaptersAdapter(queryTask.activity).getData() : null,
                                    queryTask.chapterId)
                    );
        }
    }
}
