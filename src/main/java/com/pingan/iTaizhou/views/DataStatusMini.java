package com.pingan.iTaizhou.views;

import android.content.Context;

/**
 * 列表内的小状态视图
 */
public class DataStatusMini extends StatusDataView {
    public DataStatusMini(Context context) {
        super(context);
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    public void showLoading(String message) {
        show(true, message, false);
    }

    public void showLoadingState() {
        showLoading();
    }

    public void showSuccess() {
        hide();
    }

    public void showEmptyText(String message) {
        showEmpty(message);
    }

    public void showErrorText(String message) {
        showError(message);
    }
}
