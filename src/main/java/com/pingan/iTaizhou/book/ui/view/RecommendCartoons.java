/*
 * Shows a three-column grid of recommended cartoons with a title, filled through a CartoonListView
 * presenter that is created on the first loadCartoons call. The constructor builds the list and a
 * status view that acts as the adapter's empty view, so loading, empty and error states only
 * appear while the list has no items. The presenter calls back into showCartoons, showErrorView or
 * showLoading. A retry from the status view reloads the last requested category. Tapping an item
 * opens its jump URL through IntentRouter if it has one, and otherwise opens the cartoon details
 * screen.
 */
package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.adapter.CartoonClassAdapter;
import com.pingan.iTaizhou.model.AppGridLayoutManager;
import com.pingan.iTaizhou.views.DataStatusMini;
import com.pingan.iTaizhou.views.StatusDataView;

import app.book.presenter.CartoonListPresenter;
import app.book.view.CartoonListView;
import app.config.AppUtils;
import app.config.ScreenUtils;
import app.core.IntentRouter;

import java.util.List;

/**
 * 功能描述：推荐漫画列表
 */
public class RecommendCartoons extends LinearLayout implements CartoonListView {
    /**
     * Holds the last requested category so the status view's retry reloads the same one. It stays
     * "1" until loadCartoons is first called.
     */
    private String categoryId = "1";
    private CartoonClassAdapter adapter;
    private CartoonListPresenter presenter;
    /**
     * Set once in the constructor and used as the adapter's empty view, so it shows only while the
     * adapter holds no items.
     */
    private final DataStatusMini statusView;

    public RecommendCartoons(Context context) {
        this(context, null);
    }

    public RecommendCartoons(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendCartoons(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_recommend_cartoons, this);

        TextView titleView = findViewById(R.id.view_recommend_title);
        titleView.setText(AppUtils.getInstance().getStrings().getRecommend_title());
        // 喜欢列表
        RecyclerView likeRecycler = findViewById(R.id.view_like_recycler);
        likeRecycler.setLayoutManager(new AppGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // The adapter starts with no data. Items arrive later through showCartoons.
        adapter = new CartoonClassAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is read from the view's tag, not from the position. If the tag
                // is not a CartoonItem, the click does nothing.
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    // A non-empty jump URL takes priority. Only without one is the details screen
                    // opened, with the item's id and cover as extras.
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        IntentRouter.route(item.getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        // NEW_TASK lets the start succeed even when this view's context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("cover", item.getCover());
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        // 状态布局
        statusView = new DataStatusMini(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartoons(categoryId);
            }
        });
        // The height is fixed at 195 dp, converted to pixels, so the empty area keeps a visible
        // size inside the grid.
        statusView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(195)));
        adapter.setEmptyView(statusView);
        // Loading shows from construction on, even before loadCartoons has been called.
        statusView.showLoading(AppUtils.getInstance().getStrings().getRequst_recommend());
        likeRecycler.setAdapter(adapter);
    }

    /********************
     * *** 数据加载 ****
     ********************/

    public boolean hasData() {
        // True only when the adapter exists and holds at least one item.
        return adapter != null && adapter.getData().size() > 0;
    }

    /**
     * The category is stored before the request so a later retry uses it. The presenter is created
     * and bound to this view once; later calls reuse it.
     */
    public void loadCartoons(String categoryId) {
        this.categoryId = categoryId;
        if (presenter == null) {
            presenter = new CartoonListPresenter();
            presenter.setView(RecommendCartoons.this);
        }
        presenter.loadCartoonItemsByScene(categoryId);
    }

    /**
     * 描述：展示漫画  */
    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {
        if (statusView != null) {
            // setNewData replaces the whole list rather than appending to it.
            statusView.showSuccess();
        }
        if (adapter != null) {
            adapter.setNewData(cartoonItems);
        }
    }

    @Override
    public void showCartoonData(CartoonData data) {
    }

    @Override
    public void showAllCount(String count) {
    }

    @Override
    public void showErrorView(int code, String error) {
        if (statusView != null) {
            // Code -2 is treated as an empty result: the empty message is shown and the list is
            // cleared so that message becomes visible. Other codes keep any existing items, so the
            // error shows only if the list was already empty.
            if (code == -2) {
                statusView.showEmpty(error);
                if (adapter != null) {
                    adapter.setNewData(null);
                }
            } else {
                statusView.showError(error);
            }
        }
    }

    @Override
    public void showLoading() {
        if (statusView != null) {
            /**
             * 有数据时不显示加载中
             */
            if (adapter != null && adapter.getData().size() == 0) {
                statusView.showLoading(AppUtils.getInstance().getStrings().getRequst_recommend());
            }
        }
    }
}
