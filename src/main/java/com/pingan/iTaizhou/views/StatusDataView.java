package com.pingan.iTaizhou.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 数据状态页: 加载中 / 错误 (点击重试) / 空 / 隐藏
 */
public class StatusDataView extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    protected ProgressBar progressBar;
    protected TextView messageView;
    protected OnRefreshListener refreshListener;
    private boolean retryOnTap;

    public StatusDataView(Context context) {
        this(context, null);
    }

    public StatusDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        if (messageView != null) return;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(24, 24, 24, 24);
        column.addView(progressBar);
        column.addView(messageView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setBackgroundColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryOnTap && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        setClickable(true);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    protected void show(boolean loading, String message, boolean retry) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
        retryOnTap = retry;
    }

    public String getMessage() {
        return messageView.getText().toString();
    }

    public void showLoading() {
        show(true, null, false);
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showError(String message) {
        show(false, message, true);
    }

    public void showNoNetwork(String message) {
        showError(message);
    }

    public void showEmpty(String message) {
        show(false, message, false);
    }

    public void showContent() {
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideStatus() {
        hide();
    }

    public void hideLoading() {
        hide();
    }

    public void reset() {
        retryOnTap = false;
        hide();
    }

    /** 页面销毁时释放监听; 视图本身仍可用 */
    public void release() {
        retryOnTap = false;
    }
}
