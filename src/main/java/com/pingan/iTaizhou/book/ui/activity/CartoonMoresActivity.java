/*
 * Shows a paged three-column grid of cartoon items for the intent's data_type, with
 * pull-to-refresh, load-more and a status view for the loading, empty and error states. pageIndex
 * tracks the last page requested. onRefresh sets it to 1, loadNextPage increments it, showCartoons
 * replaces the list at page 1 and appends otherwise, and errors other than -2 step it back.
 * Tapping an item follows its jump URL or, when there is none, opens CartoonDetailsActivity with
 * the item's id and cover.
 */
package com.pingan.iTaizhou.book.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.base.BaseActivity;
import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.adapter.CartoonClassAdapter;
import com.pingan.iTaizhou.model.AppGridLayoutManager;
import com.pingan.iTaizhou.views.StatusDataView;
import com.pingan.iTaizhou.views.TitleView;

import app.popup.AdPopupManager;
import app.book.presenter.CartoonListPresenter;
import app.book.view.CartoonListView;
import app.core.IntentRouter;
import app.config.AppUtils;

import java.util.List;

/**
 * 漫画展示类 page
 */

public class CartoonMoresActivity extends BaseActivity<CartoonListPresenter> implements CartoonListView {

    private CartoonClassAdapter cartoonAdapter;
    private SwipeRefreshLayout refreshLayout;
    private StatusDataView statusView;

    private String dataType;
    /**
     * The value is 0 before any load and 1 after a refresh. Each load-more raises it before its
     * request.
     */
    private int pageIndex = 0;

    @Override
    public void initData() {
        // data_type is passed to the presenter unchanged and may be null.
        dataType = getIntent().getStringExtra("data_type");
        this.presenter = new CartoonListPresenter();
        this.presenter.setView(this);
        // The presenter must exist before this refresh, because onRefresh returns early when it is
        // null.
        onRefresh();
    }

    @Override
    public void initViews() {
        // 接收传递的标题
        String title = getIntent().getStringExtra("title");
        // back
        TitleView titleView = findViewById(R.id.title_view);
        // A missing or empty title leaves the layout's default title in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v) {
                super.onTitleClick(v);
                CartoonMoresActivity.this.onBackPressed();
            }
        });
        refreshLayout = findViewById(R.id.cat_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Sets where the pull-to-refresh spinner travels, from an offset of 0 to 150.
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMoresActivity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        // 三列纵向网格
        AppGridLayoutManager gridLayoutManager = new AppGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        cartoonAdapter = new CartoonClassAdapter(null);
        cartoonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A jump URL takes priority. Only items without one open the details page.
                Object obj = view.getTag();
                if (!(obj instanceof CartoonItem))
                    return;
                CartoonItem data = (CartoonItem) obj;
                if (!TextUtils.isEmpty(data.getJump_url())) {
                    IntentRouter.route(data.getJump_url());
                    return;
                }
                Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                // The details page is started from the context with NEW_TASK and receives the
                // item's id and cover.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", data.getId());
                intent.putExtra("cover", data.getCover());
                getContext().startActivity(intent);
            }
        });

        // 设置缺省视图
        statusView = new StatusDataView(getContext());
        // The status view's retry action runs the same refresh as a pull gesture.
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMoresActivity.this.onRefresh();
            }
        });
        // The adapter calls loadNextPage when the list scrolls near its end.
        cartoonAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
        // The status view is shown only while the adapter has no data.
        cartoonAdapter.setEmptyView(statusView);
        recyclerView.setAdapter(cartoonAdapter);
    }

    /**
     * Pages hold 12 items and ad-mixed results are requested. Nothing is requested while the
     * presenter is loading.
     */
    private void loadNextPage() {
        if (presenter == null || presenter.isLoading())
            return;
        // The page number is raised before the request, so showCartoons sees a value above 1 and
        // appends. For example, after a refresh the first scroll asks for page 2. If that fails,
        // showErrorView returns the value to 1, and the next scroll asks for page 2 again.
        presenter.loadCartoonInfoWithAds("1", dataType, "1", ++pageIndex, 12, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorys);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdPopupManager.getInstance().scheduleFromConfig(AppUtils.getInstance().getStopNum());
        // Clears a refresh spinner left visible while no load is running.
        if (presenter != null && !presenter.isLoading()
                && refreshLayout != null && refreshLayout.isShown()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdPopupManager.getInstance().cancelScheduled();
    }

    /**
     * When the presenter is loading, this returns without resetting the page number.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter == null || presenter.isLoading())
            return;
        // Setting the page back to 1 makes showCartoons replace the list instead of appending to
        // it.
        pageIndex = 1;
        presenter.loadCartoonInfoWithAds("1", this.dataType, "1", 1, 12, true);
    }

    @Override
    public void showCartoons(List<CartoonItem> cartoons) {
        // 自动取消缺省视图
        if (statusView != null) {
            // A successful result replaces any loading, empty or error state.
            statusView.reset();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (cartoonAdapter != null) {
            // Page 1 means a refresh, so the list is replaced; any higher page is appended.
            if (1 == pageIndex) {
                // 加载数据
                cartoonAdapter.setNewData(cartoons);
            } else {
                cartoonAdapter.addData(cartoons);
            }
            // 报告完成一次加载更多
            cartoonAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrorView(int errorCode, String errorMsg) {
        if (statusView != null) {
            // Code -2 means there are no more items: the page number is kept and load-more ends.
            // Other codes step the page back so a retry asks for the same page; for example, a
            // failed page 3 leaves pageIndex at 2. This handling runs only when statusView exists.
            if (errorCode == -2) {
                statusView.showEmpty(errorMsg);
                if (cartoonAdapter != null) {
                    cartoonAdapter.loadMoreEnd();
                }
            } else {
                --pageIndex;
                statusView.showError(errorMsg);
                if (cartoonAdapter != null) {
                    cartoonAdapter.loadMoreFail();
                }
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading state is shown only for an empty list, so a load-more does not cover items
        // already displayed.
        if (statusView != null && cartoonAdapter != null && cartoonAdapter.getData().size() == 0) {
            // 无数据时 显示加载等待
            statusView.showLoading();
        }
    }

    @Override
    public void showCartoonData(CartoonData cartoonData) {

    }

    @Override
    public void showAllCount(String count) {

    }
}
