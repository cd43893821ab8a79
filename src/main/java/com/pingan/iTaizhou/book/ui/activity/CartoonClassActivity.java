/*
 * An Android screen that shows cartoons for one category in a three-column grid, filtered by one
 * of two sort tabs. The category title comes from the launching intent; with no title the screen
 * shows a toast and closes. initViews builds the presenter, status view and adapter, and initData
 * then draws the tabs and asks for page 1. loadData must not run before initViews, because it
 * needs the presenter. The presenter reports back through showLoading, showCartoons, showErrorView
 * and showAllCount, and every callback shares the page, classType and title fields.
 */
package com.pingan.iTaizhou.book.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.base.BaseActivity;
import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.entity.ClassType;
import com.pingan.iTaizhou.book.ui.adapter.CartoonClassAdapter;
import com.pingan.iTaizhou.model.AppGridLayoutManager;
import com.pingan.iTaizhou.views.StatusDataView;
import com.pingan.iTaizhou.views.TitleView;

import app.book.view.CartoonListView;
import app.book.presenter.CartoonListPresenter;
import app.core.IntentRouter;
import app.config.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CartoonClassActivity extends BaseActivity<CartoonListPresenter> implements CartoonListView {
    /**
     * Read from the "title" extra in onCreate and onNewIntent, and sent with every request.
     */
    public String title;
    public StatusDataView statusView;
    public CartoonClassAdapter adapter;
    public AppGridLayoutManager layoutManager;
    public FlexboxLayout tabsLayout;
    /**
     * The selected tab; it stays null until setupTabs picks the first one, and each tab tap
     * replaces it with a copy of the tapped tab.
     */
    public ClassType classType = null;
    /**
     * A 1-based page number: loadData resets it to 1, a footer tap raises it, and an error lowers
     * it.
     */
    public int page = 1;


    /**
     * Rebuilds the tab row on each call and marks the selected tab again by comparing names. It
     * returns quietly when the layout has no tabs1 view. loadData is false from the click handler
     * because that handler starts its own load.
     */
    public final void setupTabs(boolean loadData) {
        if (findViewById(R.id.tabs1) == null) {
            return;
        }
        if (tabsLayout == null) {
            tabsLayout = findViewById(R.id.tabs1);
        }
        // Clearing first stops repeated calls from stacking duplicate tabs.
        tabsLayout.removeAllViews();

        List<ClassType> tabs = new ArrayList<ClassType>();
        tabs.add(new ClassType("1", "最新"));
        tabs.add(new ClassType("2", "人气"));

        // On first draw "最新" (data type "1") is selected, and a later redraw keeps the current
        // choice.
        if (classType == null) {
            classType = tabs.get(0);
        }
        for (int i = 0; i < tabs.size(); i++) {
            final ClassType tab = tabs.get(i);
            TextView textView = new TextView(tabsLayout.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The selected tab is found by name, not by data type.
            textView.setTextColor(Color.parseColor(classType != null && TextUtils.equals(classType.getName(), tab.getName()) ? "#FF7800" : "#666666"));
            textView.setText(tab.getName());
            textView.setGravity(Gravity.CENTER);
            // The tag carries the ClassType so the click handler can read which tab was tapped.
            textView.setTag(tab);


            textView.setBackground(ContextCompat.getDrawable(getContext(),
                    (classType != null && TextUtils.equals(classType.getName(), tab.getName()))
                            ? R.drawable.bg_tabs_margin_selected
                            : R.drawable.bg_tabs_margin_noimal));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassType tapped = (ClassType) v.getTag();
                    classType = new ClassType(tapped.getData_type(), tapped.getName());
                    // Passing false redraws the highlight without a second request, since the next
                    // line already loads.
                    setupTabs(false);
                    loadData(title, classType);
                }
            });
            tabsLayout.addView(textView);

        }

        if (loadData) {
            loadData(title, classType);
        }
    }


    @Override
    public void initData() {
        setupTabs(true);
    }

    @Override
    public void initViews() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(title);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                super.onTitleClick(view);
                CartoonClassActivity.this.onBackPressed();
            }
        });

        // The presenter is created here, so a load started before initViews finds it null and only
        // shows a toast.
        presenter = new CartoonListPresenter();
        presenter.setView(this);
        statusView = new StatusDataView(this.getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonClassActivity.this.onRefresh();
            }
        });
        statusView.init();


        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new AppGridLayoutManager(this.getContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, so the status view set as its empty view fills the grid
        // until results arrive.
        this.adapter = new CartoonClassAdapter(null);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only views tagged with a CartoonItem react. A non-empty jump URL is routed, and
                // otherwise the detail screen opens with the item's id and cover.
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        IntentRouter.route(item.getJump_url());
                    } else {
                        Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("cover", item.getCover());
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        this.adapter.setEmptyView(statusView);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty title ends the screen before any layout is set.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(getContext(), "缺少必要参数", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_cartoon_class);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored title changes here; the title bar and the list keep their old content
        // until the next load.
        title = intent.getStringExtra("title");
    }


    public final void loadData(String title, ClassType classType) {
        // With no presenter or a loading one, the current list is left untouched.
        if (this.presenter == null || this.presenter.isLoading()) {
            Toast.makeText(getContext(), AppUtils.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.adapter != null) {
            // Clearing the list lets showLoading see an empty list and show the loading state.
            this.adapter.setNewData(null);
        }
        // A tab change or refresh always starts again from page 1.
        page = 1;
        this.presenter.loadCartoonItemsByType(classType.getData_type(), title, page);
    }


    @Override
    public void showLoading() {
        if (this.isFinishing()) {
            return;
        }
        // Loading shows only while the list is empty, so during footer paging the current items
        // stay visible.
        if (this.statusView != null && this.adapter != null && this.adapter.getData().size() == 0) {
            this.statusView.showLoading();
        }
    }

    @Override
    public void showErrorView(final int code, String message) {
        if (this.isFinishing()) {
            return;
        }
        if (this.statusView != null) {
            // Every error rolls page back one, so the next footer tap asks again for the failed
            // page: page 3 fails, page becomes 2, the tap requests 3.
            page = page - 1;
            // Code -2 means no network and gets its own view; any other code shows the generic
            // error.
            if (code == -2) {
                this.statusView.showNoNetwork(message);
            } else {
                this.statusView.showError(message);
            }
        }
    }

    @Override
    public void showAllCount(String count) {
        TextView textView = findViewById(R.id.tv_total);
        // The count is put into the total-count format string from the app strings.
        textView.setText(String.format(AppUtils.getInstance().getStrings().getText_total_cartoon(), count));
    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

    @Override
    public void showCartoons(List<CartoonItem> data) {
        if (this.isFinishing()) {
            return;
        }
        if (this.statusView != null) {
            this.statusView.showContent();
        }
        if (this.adapter != null) {
            // The footer is added once, on the first page-1 result; the footer count check stops
            // later page-1 loads from adding another.
            if (1 == page && adapter.getFooterLayoutCount() == 0) {
                View footerView = View.inflate(getContext(), R.layout.view_class_more_layout, null);

                TextView textView = footerView.findViewById(R.id.tv_more);
                textView.setText(AppUtils.getInstance().getStrings().getText_next());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a selected tab or a title, the tap does nothing.
                        if (null == classType || TextUtils.isEmpty(title)) {
                            return;
                        }
                        if (presenter == null || presenter.isLoading()) {
                            Toast.makeText(getContext(), AppUtils.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The page is raised before the request; if the request fails,
                        // showErrorView lowers it back.
                        page = page + 1;
                        presenter.loadCartoonItemsByType(classType.getData_type(), title, page);
                    }
                });

                adapter.addFooterView(footerView);
            }
            // The new page replaces the whole list rather than being appended, so each page is
            // shown alone. The scroll then returns to the top.
            this.adapter.setNewData(data);
            if (this.layoutManager != null) {
                this.layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }
}
