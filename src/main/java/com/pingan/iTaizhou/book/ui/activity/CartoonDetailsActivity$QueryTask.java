package com.pingan.iTaizhou.book.ui.activity;

import ad.config.AdConfig;
import app.user.UserManager;

/**
 * Shows a blocking loading dialog, then reports the chapter start, sending needVip as "1" or "0".
 * The callback closes the dialog on success and on error.
 */
public class CartoonDetailsActivity$QueryTask implements Runnable {
    public final CartoonDetailsActivity activity;
    public final String bookId;
    public final String chapterId;
    public final boolean needVip;

    public CartoonDetailsActivity$QueryTask(CartoonDetailsActivity activity, String bookId, String chapterId, boolean needVip) {
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.needVip = needVip;
    }

    @Override
    public void run() {
        activity.showLoadingDialog("查询中,请稍后...");
        UserManager.getInstance().reportChapterStart(bookId, chapterId, AdConfig.levelTwoCode, needVip ? "1" : "0",
                new CartoonDetailsActivity$QueryTask$QueryCallback(this));
    }
}
