/*
 * Shows a paged, pull-to-refresh list of cartoon items and opens a chosen item either by its jump
 * URL or in the details screen. A CartoonListPresenter fetches pages and calls back into the
 * CartoonListView methods here, which fill the adapter and switch the status view and refresh
 * spinner. The shared pageIndex ties requests to results: onRefresh sets it to 1, showCartoons
 * replaces the list on page 1 and appends otherwise, and a failed load decrements it.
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
import com.pingan.iTaizhou.book.ui.adapter.CartoonTitlesAdapter;
import com.pingan.iTaizhou.model.AppLinerLayoutManager;
import com.pingan.iTaizhou.views.StatusDataView;
import com.pingan.iTaizhou.views.TitleView;

import app.popup.AdPopupManager;
import app.book.presenter.CartoonListPresenter;
import app.book.view.CartoonListView;
import app.config.AppUtils;
import app.core.IntentRouter;

import java.util.List;

public class CartoonTitlesActivity extends BaseActivity<CartoonListPresenter> implements CartoonListView {
    /**
     * Page number of the latest request; 1 means a fresh load, so results replace the list instead
     * of being appended.
     */
    public int pageIndex = 0;

    public StatusDataView statusView;
    public SwipeRefreshLayout swipeRefresh;
    public CartoonTitlesAdapter titlesAdapter;

    @Override
    public void showAllCount(String count) {

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {
        if (statusView != null) { statusView.hideStatus(); }
        if (swipeRefresh != null) { swipeRefresh.setRefreshing(false); }

        if (titlesAdapter != null) {
            // A first page (set by onRefresh) swaps in the new list; any other page is added after
            // the existing rows.
            if (1 == pageIndex) {
                titlesAdapter.setNewData(cartoonItems);
            } else {
                titlesAdapter.addData(cartoonItems);
            }
            titlesAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrorView(int code, String info) {

        if (statusView != null) {
            // Code -2 counts as "no data": show the empty message and end load-more. Any other
            // code rolls pageIndex back so the same page can be requested again; after a failed
            // refresh it drops from 1 to 0.
            if (-2 == code) {
                statusView.showEmpty(info);
                if (titlesAdapter != null) {
                    titlesAdapter.loadMoreEnd();
                }
            } else {
                pageIndex--;
                statusView.showError(info);
                if (titlesAdapter != null) {
                    titlesAdapter.loadMoreFail();
                }
            }
        }

        if (swipeRefresh != null) { swipeRefresh.setRefreshing(false); }
    }

    @Override
    public void showLoading() {
        if (statusView != null && titlesAdapter != null) {
            // The full-screen loader is only used while the list has no rows, so a refresh of a
            // filled list keeps the rows on screen and relies on the swipe spinner.
            if (titlesAdapter.getData().size() == 0) {
                statusView.showLoading();
            }
        }
    }

    @Override
    public void showCartoonData(CartoonData cartoonData) {

    }

    @Override
    public void initData() {
        presenter = new CartoonListPresenter();
        presenter.setView(this);

        // The first page is loaded right after the presenter is created, so onRefresh's null check
        // passes here.
        onRefresh();
    }

    @Override
    public void initViews() {

        String title = getIntent().getStringExtra("title");

        TitleView titleView = findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener(){
            @Override
            public void onBackClick(View v) {
                super.onBackClick(v);
                onBackPressed();
            }
        });

        swipeRefresh = findViewById(R.id.cat_swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Spinner starts at the top and settles 150 px down.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonTitlesActivity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);

        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Starts with no data; rows arrive through showCartoons.
        titlesAdapter = new CartoonTitlesAdapter(null);

        titlesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, int position) {

                // Only views tagged with a CartoonItem react; a non-empty jump URL wins over the
                // details screen, which receives the item's id and cover.
                if (view.getTag() instanceof CartoonItem) {

                    CartoonItem cartoonItem = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                        IntentRouter.openUrl(cartoonItem.getJump_url());
                    } else {
                        Intent intent = new Intent(CartoonTitlesActivity.this.getContext(),
                                CartoonDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", cartoonItem.getId());
                        intent.putExtra("cover", cartoonItem.getCover());
                        CartoonTitlesActivity.this.getContext().startActivity(intent);
                    }
                }
            }
        });

        statusView = new StatusDataView(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonTitlesActivity.this.onRefresh();
            }
        });
        // As the adapter's empty view, the status view only shows loading, empty or error states
        // while there are no rows, and its retry goes through onRefresh.
        titlesAdapter.setEmptyView(statusView);


        recyclerView.setAdapter(titlesAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_titles);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scheduled ad popups are cancelled while hidden and scheduled again in onResume with the
        // configured stop count.
        AdPopupManager.getInstance().cancelScheduled();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Skips the request while one is running, so repeated pulls or retries don't overlap;
        // otherwise restarts at page 1.
        if (presenter != null && !presenter.isLoading()) {
            pageIndex = 1;
            presenter.loadCartoonItemsByPage(pageIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdPopupManager.getInstance().scheduleFromConfig(AppUtils.getInstance().getStopNum());

        // When no load is running, a spinner left showing is turned off on return to the screen.
        if (presenter != null && !presenter.isLoading()) {
            if (swipeRefresh != null) {
                if (swipeRefresh.isShown()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }

}
