/*
 * Shows the user's followed cartoons in a three-column grid with pull-to-refresh, and a
 * recommendation view below it. onViewCreated creates the presenter and registers with
 * StorageManager, so onSyncEvent reloads the list. Loads also start on swipe, on retry from the
 * empty view, at creation when visibilityFlag is 0, and when the fragment becomes visible with an
 * empty list. The presenter answers through showLoading, showCartoonItems and showErrorView, which
 * also stop the swipe spinner.
 */
package com.pingan.iTaizhou.book.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.base.BaseFragment;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.adapter.CartoonFollowAdapter;
import com.pingan.iTaizhou.book.ui.view.RecommendCartoons;
import com.pingan.iTaizhou.model.AppGridLayoutManager;
import com.pingan.iTaizhou.views.DataStatusMini;
import com.pingan.iTaizhou.views.StatusDataView;

import app.book.presenter.CartoonFollowPresenter;
import app.book.view.CartoonItemView;
import app.core.IntentRouter;
import app.core.StorageManager;
import app.config.ScreenUtils;

import java.util.List;

public class CartoonFollowFragment extends BaseFragment<CartoonFollowPresenter> implements CartoonItemView {

    public DataStatusMini emptyStatusView;
    public CartoonFollowAdapter adapter;
    public SwipeRefreshLayout swipeLayout;
    public RecommendCartoons recommendView;

    /**
     * No-argument constructor, used when the framework re-creates the fragment.
     */
    public CartoonFollowFragment() {

    }

    @SuppressLint("ValidFragment")
    public CartoonFollowFragment(int visibilityFlag, String id) {
        // onViewCreated reads visibilityFlag to decide whether to load at once.
        this.visibilityFlag = visibilityFlag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_collect;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        View statusBarView = findViewById(R.id.view_status);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swiper_layout);
        // 设置下拉进度的主题颜色
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        // Sets the start and end offsets of the refresh spinner.
        swipeLayout.setProgressViewOffset(true, 0, 150);
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFollowFragment.this.onRetryLoad();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Grid with three columns, vertical, not reversed.
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(),3, LinearLayoutManager.VERTICAL,false));
        adapter = new CartoonFollowAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same click rule as the category grid: a non-empty jump_url is routed, and any
                // other tagged item opens the details screen.
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem cartoonItem = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                        IntentRouter.route(cartoonItem.getJump_url());
                        return;
                    }
                    Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", cartoonItem.getId());
                    intent.putExtra("cover", cartoonItem.getCover());
                    getContext().startActivity(intent);
                }
            }
        });
        // A compact status view, 195dp tall, serves as the empty view and offers retry.
        emptyStatusView = new DataStatusMini(this.getContext());
        emptyStatusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonFollowFragment.this.onRetryLoad();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(195f));
        emptyStatusView.setLayoutParams(params);
        adapter.setEmptyView(emptyStatusView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRetryLoad() {
        super.onRetryLoad();
        // Nothing is requested while a load is running, so swipe, retry, sync and visibility
        // triggers do not overlap. Before onViewCreated, presenter is null and the call is
        // skipped.
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a spinner left showing while no load is running.
        if (presenter != null && !presenter.isLoading()) {
            if (swipeLayout != null && swipeLayout.isShown()) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for storage sync callbacks, which arrive in onSyncEvent.
        StorageManager.getInstance().addObserver(this);
        presenter = new CartoonFollowPresenter();
        presenter.setView(this);
        // A visibilityFlag of 0 loads right away. Otherwise the first load waits for onVisible to
        // find the list empty.
        if (visibilityFlag == 0){
            onRetryLoad();
        }
    }

    @Override
    public void onSyncEvent() {
        super.onSyncEvent();
        // Reloads the list after a storage sync.
        onRetryLoad();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (presenter != null && !presenter.isLoading()) {
            if (swipeLayout != null && swipeLayout.isShown()) {
                swipeLayout.setRefreshing(false);
            }
            // Reloads only when the list is empty.
            if (adapter != null && adapter.getData().size() == 0) {
                onRetryLoad();
            }
        }
    }

    @Override
    public void showErrorView(int code, String message) {
        if (emptyStatusView != null) {
            // Code -2 shows the empty text and clears the list so the empty view shows. Other
            // codes show the error text and keep any items already shown.
            if (code == -2) {
                emptyStatusView.showEmptyText(message);
                if (adapter != null){
                    adapter.setNewData(null);
                }
            } else {
                emptyStatusView.showErrorText(message);
            }
        }
        // The spinner stops on every error, success or not.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading state is shown only over an empty list, so a refresh keeps the current items
        // visible.
        if (emptyStatusView != null && adapter != null && adapter.getData().size() == 0) {
            emptyStatusView.showLoadingState();
        }
    }

    @Override
    public void showCartoonItems(List<CartoonItem> cartoonItems) {
        if (emptyStatusView != null) {
            emptyStatusView.hide();
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (adapter != null) {
            adapter.setNewData(cartoonItems);
        }
        // The recommendation view is looked up on first use. hasData makes it load only once, not
        // on every refresh.
        if (recommendView == null){
            recommendView = (RecommendCartoons) findViewById(R.id.recommend);
        }
        if (!recommendView.hasData()){
            recommendView.loadCartoons("1");
        }
    }
}
