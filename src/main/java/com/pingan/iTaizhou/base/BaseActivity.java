/*
 * Base activity that wraps each subclass layout in a shared frame holding a StatusDataView, then
 * calls initViews and initData from setContentView. On Lollipop and above it always makes the
 * status bar transparent and lays content out beneath it. Refresh requests from the status view go
 * to onRefresh, and pause and resume are reported to MobclickAgent. A presenter of type P, set by
 * subclasses, is detached on destroy.
 */
package com.pingan.iTaizhou.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.views.StatusDataView;
import com.umeng.analytics.MobclickAgent;

import app.config.ChapterAdHelper;
import app.dialog.BasePresenter;

public abstract class BaseActivity<P extends BasePresenter> extends BaseTopActivity {

    public abstract void initViews();

    public abstract void initData();

    public StatusDataView statusView;
    public P presenter;
    public View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the shown flag on ChapterAdHelper each time an activity built on this class is
        // created.
        ChapterAdHelper.getInstance().setShown(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content is drawn behind the transparent status bar, so subclass layouts must leave
            // room for it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy, and the status view is released after
        // it.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        super.onDestroy();
        if (statusView != null) {
            statusView.release();
            statusView = null;
        }
    }

    /**
     * 透明度范围为 0~1
     * @param alpha 窗口透明度
     */
    public void setBackgroundAlpha(float alpha){
        // Changes the alpha of the whole window, e.g. 0.5 makes it half transparent; the range
        // from the javadoc is not checked here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Both layouts are inflated with a null parent, so the content gets explicit MATCH_PARENT
        // params before it is added.
        View content = getLayoutInflater().inflate(R.layout.activity_base, null);
        contentView = View.inflate(this, layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        FrameLayout container = content.findViewById(R.id.container);
        container.addView(contentView);
        // The wrapper is set on the window directly, so the layout id never reaches
        // super.setContentView.
        getWindow().setContentView(content);
        // The view can be found now that the window content is set; activity_base must contain
        // base_status_view or the next call fails.
        statusView = findViewById(R.id.base_status_view);
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseActivity.this.onRefresh();
            }
        });

        // Both hooks run inside setContentView, so a subclass must call it from onCreate. Here
        // initViews runs before initData, the reverse of BaseFragment.
        initViews();
        initData();
    }

    /**
     * Called when the status view asks for a refresh; it does nothing unless a subclass overrides
     * it.
     */
    public void onRefresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
