/*
 * Shows the cartoon home feed as a vertical list under a header view, with pull-to-refresh and a
 * status view as the empty view. Loads go through presenter.loadCartoonDataList and results arrive
 * in showCartoonData; showCartoons and showAllCount have empty bodies. The adapter's ads are
 * paused in onPause and onInvisible and resumed in onResume and onVisible.
 */
package com.pingan.iTaizhou.book.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.base.BaseFragment;
import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.adapter.CartoonAdapter;
import com.pingan.iTaizhou.book.ui.view.CartoonHeader;
import com.pingan.iTaizhou.model.AppLinerLayoutManager;
import com.pingan.iTaizhou.views.StatusDataView;

import app.book.view.CartoonListView;
import app.book.presenter.CartoonListPresenter;

import java.util.List;

public class CartoonFragment extends BaseFragment<CartoonListPresenter> implements CartoonListView {

    public StatusDataView statusView;
    public CartoonAdapter adapter;
    public SwipeRefreshLayout swipeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cartoon;
    }

    @Override
    public void initViews() {
    }

    /**
     * Redraws the items on a refresh event. Any exception is caught and printed, so the event
     * cannot crash the screen.
     */
    @Override
    public void onRefreshEvent() {
        super.onRefreshEvent();
        try{
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    public void initData() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swiper_layout);
        // 设置下拉进度的主题颜色
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setProgressViewOffset(true, 0, 150);
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFragment.this.onRetryLoad();
            }
        });

        // Retry from the status view follows the same path as a swipe.
        statusView = new StatusDataView(this.getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFragment.this.onRetryLoad();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new CartoonAdapter(null);
        // The header is added before the adapter is attached. The status view appears only while
        // the item list is empty.
        adapter.addHeaderView(new CartoonHeader(getContext()));
        adapter.setEmptyView(statusView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (adapter != null){
            // Stops ads while the fragment is hidden.
            adapter.pauseAds();
        }
    }

    @Override
    public void onRetryLoad() {
        super.onRetryLoad();
        // Skips the request when the presenter is null or already loading.
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadCartoonDataList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter!= null){
            adapter.pauseAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a leftover spinner only while no load is running. Ads resume either way.
        if (presenter != null && !presenter.isLoading()) {
            if (swipeLayout != null && swipeLayout.isShown()) {
                swipeLayout.setRefreshing(false);
            }
        }
        if (adapter!= null){
            adapter.resumeAds();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created after the view exists. Until then, onRetryLoad skips loading
        // because presenter is null.
        presenter = new CartoonListPresenter();
        presenter.setView(this);
        // A visibilityFlag of 0 loads at once. Otherwise onVisible loads when it finds the list
        // empty.
        if (visibilityFlag == 0){
            onRetryLoad();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (presenter != null && !presenter.isLoading()) {
            if (swipeLayout != null && swipeLayout.isShown()) {
                swipeLayout.setRefreshing(false);
            }
            // Reloads only when nothing has been shown yet.
            if (adapter != null && adapter.getData().size() == 0) {
                onRetryLoad();
            }
        }
        if (adapter!= null){
            adapter.resumeAds();
        }
    }

    @Override
    public void showCartoonData(CartoonData cartoonData) {
        if (statusView != null) {
            statusView.hide();
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Replaces all items with the list inside cartoonData.
            adapter.setNewData(cartoonData.getList());
        }
    }

    @Override
    public void showAllCount(String totalCount) {

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {
    }

    @Override
    public void showErrorView(int code, String message) {
        if (statusView != null) {
            // Code -2 shows the empty state and every other code shows the error state. The
            // spinner is stopped either way.
            if (code == -2) {
                statusView.showEmpty(message);
            } else {
                statusView.showError(message);
            }
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // The full loading view is shown only over an empty list, so a pull-to-refresh keeps the
        // current feed on screen.
        if (statusView != null && adapter != null && adapter.getData().size() == 0) {
            statusView.showLoadingView();
        }
    }
}
