/*
 * Shows either a spinner state or an error state with an icon, both sharing one text line, and
 * forwards taps on its root to a RefreshListener. The show methods switch which of the spinner and
 * the icon is visible.
 */
package com.pingan.iTaizhou.adGoogle.photo;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;

public class LoadingView extends LinearLayout {

    public ProgressBar progressBar;
    public ImageView loadingImage;
    public TextView contentText;

    public RefreshListener refreshListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children are looked up right after inflation; the show methods null-check each of them
        // before use.
        inflate(context, R.layout.view_loading_view, this);
        progressBar = findViewById(R.id.pb_loading);
        loadingImage = findViewById(R.id.iv_loading);
        contentText = findViewById(R.id.tv_content);

        View root = findViewById(R.id.lv_root);
        // Taps do nothing while no listener is set. A tap is forwarded in the loading state too,
        // because the current state is never checked.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Hides the icon, shows the spinner and replaces the text.
     */
    public void showLoading(String text) {
        if(loadingImage != null) {
            loadingImage.setVisibility(GONE);
        }
        if(progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if(contentText != null) {
            contentText.setText(text);
        }
    }

    public void showError(String text) {
        // Uses the default error drawable; showErrorWithIcon lets a caller pass a different one.
        showErrorWithIcon(text, R.drawable.ic_gji_status_oms_error);
    }

    public void showErrorWithIcon(String text,@DrawableRes int resId) {
        // Reverses showLoading: the spinner is hidden and the icon is shown with resId.
        if(progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if(contentText != null) {
            contentText.setText(text);
        }
        if(loadingImage != null) {
            loadingImage.setVisibility(VISIBLE);
            loadingImage.setImageResource(resId);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setTextColor(int color) {
        if(contentText != null) {
            contentText.setTextColor(color);
        }
    }

    /**
     * Called on each tap of the root view.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
