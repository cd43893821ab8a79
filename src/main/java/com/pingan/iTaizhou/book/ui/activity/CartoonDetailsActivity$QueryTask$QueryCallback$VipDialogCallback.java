package com.pingan.iTaizhou.book.ui.activity;

import app.popup.dialog.VipInvalidDialog;

/**
 * Confirming the VIP-invalid dialog retries the unlock via retryDeblock on the activity that ran
 * the query.
 */
public class CartoonDetailsActivity$QueryTask$QueryCallback$VipDialogCallback implements VipInvalidDialog.ConfirmListener {
    public final CartoonDetailsActivity$QueryTask$QueryCallback queryCallback;

    public CartoonDetailsActivity$QueryTask$QueryCallback$VipDialogCallback(CartoonDetailsActivity$QueryTask$QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onConfirm() {
        CartoonDetailsActivity.retryDeblock(
                queryCallback.queryTask.activity
        );
    }
}
