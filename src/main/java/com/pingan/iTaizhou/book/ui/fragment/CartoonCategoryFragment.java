/*
 * Shows a three-column grid of cartoons, filtered by a row of category tabs and a row of sort
 * tabs, with 18 items per page. On the first visible event, buildTabs picks default selections,
 * draws both rows and starts loadCartoons. A tab click redraws the rows and reloads from page 1,
 * while a footer button asks for the next page. The presenter answers through showLoading,
 * showCartoons, showAllCount and showErrorView. Every load reads the shared fields
 * selectedCategory, selectedClassType and page.
 */
package com.pingan.iTaizhou.book.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.base.BaseFragment;
import com.pingan.iTaizhou.book.entity.CartoonData;
import com.pingan.iTaizhou.book.entity.CartoonItem;
import com.pingan.iTaizhou.book.entity.ClassType;
import com.pingan.iTaizhou.book.ui.activity.CartoonDetailsActivity;
import com.pingan.iTaizhou.book.ui.adapter.CartoonClassAdapter;
import com.pingan.iTaizhou.model.AppGridLayoutManager;
import com.pingan.iTaizhou.views.StatusDataView;

import app.book.view.CartoonListView;
import app.book.presenter.CartoonListPresenter;
import app.core.IntentRouter;
import app.config.ScreenUtils;
import app.config.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CartoonCategoryFragment extends BaseFragment<CartoonListPresenter> implements CartoonListView {
    public CartoonListPresenter listPresenter;
    public AppGridLayoutManager layoutManager;
    public CartoonClassAdapter classAdapter;
    public StatusDataView statusView;
    public FlexboxLayout firstTabs;
    public FlexboxLayout secondTabs;
    /**
     * Empty until buildTabs sets it to the first configured category. The footer's more button
     * does nothing while it is empty.
     */
    public String selectedCategory = "";
    /**
     * Stays null until buildTabs runs. onVisible treats null as "tabs not built yet", and
     * loadCartoons reads its data_type, so it has to be set before any load.
     */
    public ClassType selectedClassType = null;
    /**
     * Page number starting at 1. loadCartoons resets it to 1, the more footer raises it, and
     * showErrorView lowers it again.
     */
    public int page = 1;
    /**
     * Sent to the presenter as the page size. showCartoons also compares against it to decide
     * whether another page may exist.
     */
    public int pageSize = 18;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void initViews() {
        // Every load in this fragment goes through listPresenter, which is created and wired to
        // this view here.
        listPresenter = new CartoonListPresenter();
        listPresenter.setView(this);
        statusView = new StatusDataView(getContext());
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonCategoryFragment.this.onRetryLoad();
            }
        });
        statusView.reset();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Grid with three columns, vertical, not reversed.
        layoutManager = new AppGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        classAdapter = new CartoonClassAdapter(null);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks whose view carries a CartoonItem tag do anything. A non-empty
                // jump_url is routed instead of opening the details screen.
                if (view.getTag() instanceof CartoonItem) {
                    CartoonItem item = (CartoonItem) view.getTag();
                    if (!TextUtils.isEmpty(item.getJump_url())) {
                        IntentRouter.route(item.getJump_url());
                        return;
                    }
                    // Opens the details screen with the item's id and cover as extras.
                    Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    getContext().startActivity(intent);
                }
            }
        });
        // While the adapter holds no data, the status view fills the list. This is how the
        // loading, empty and error states become visible.
        classAdapter.setEmptyView(statusView);
        recyclerView.setAdapter(classAdapter);
    }

    @Override
    public void initData() {
        View statusBarView = findViewById(R.id.view_status);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Makes the placeholder view as tall as the status bar.
        layoutParams.height = ScreenUtils.getInstance().getStatusBarHeight(getContext());
        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setText(AppUtils.getInstance().getStrings().getClass_title());
    }

    @Override
    public void onRetryLoad() {
        super.onRetryLoad();
        // Reloads from page 1 with the current category and sort type.
        loadCartoons(selectedCategory, selectedClassType);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Tabs are built, and the first load started, only while no sort type has been chosen.
        // Later visits keep the current list.
        if (selectedClassType == null) {
            buildTabs(true);
        }
    }

    /**
     * Starts a fresh query: it clears the list, sets page to 1 and requests the first page. If a
     * request is already running, it shows a toast and returns instead of queuing. The parameters
     * hide the fields of the same name, and callers pass those fields.
     */
    public final void loadCartoons(String selectedCategory, ClassType selectedClassType) {
        if (listPresenter == null || listPresenter.isLoading()) {
            Toast.makeText(getContext(), AppUtils.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (classAdapter != null) {
            // An empty adapter lets showLoading show the full loading view for the new query.
            classAdapter.setNewData(null);
        }
        page = 1;
        listPresenter.loadCartoonInfoByCategory(selectedClassType.getData_type(), selectedCategory, page, pageSize);
    }

    @Override
    public void showAllCount(String totalCount) {
        TextView textTotal = (TextView) findViewById(R.id.tv_total);
        // Puts totalCount into the configured format string.
        textTotal.setText(String.format(AppUtils.getInstance().getStrings().getText_total_cartoon(), totalCount));
    }

    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {
        if (statusView != null) {
            statusView.hide();
        }
        if (classAdapter != null) {
            // The footer is only reconsidered on page 1 or on a short page. Example with pageSize
            // 18: page 1 with 18 items adds the footer, and any page with 5 items removes it. Page
            // 2 with 18 items leaves the footer as it is.
            if (page == 1 || cartoonItems.size() < pageSize) {
                if (cartoonItems.size() >= pageSize) {
                    // Stops a second footer being added when page 1 is loaded again.
                    if (classAdapter.getFooterLayoutCount() == 0) {
                        final View footerView = View.inflate(getContext(), R.layout.view_class_more_layout, null);
                        TextView textMore = (TextView) footerView.findViewById(R.id.tv_more);
                        textMore.setText(AppUtils.getInstance().getStrings().getText_next());
                        textMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without both selections there is no query to continue.
                                if (selectedClassType == null || TextUtils.isEmpty(selectedCategory)) {
                                    return;
                                }
                                if (listPresenter == null || listPresenter.isLoading()) {
                                    Toast.makeText(getContext(), AppUtils.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // page is raised before the request. If the request fails,
                                // showErrorView steps it back.
                                page++;
                                listPresenter.loadCartoonInfoByCategory(selectedClassType.getData_type(), selectedCategory, page, pageSize);
                            }
                        });
                        classAdapter.addFooterView(footerView);
                    }
                } else {
                    classAdapter.removeAllFooterView();
                }
            }
            // Each page replaces the list instead of being appended, and the list scrolls back to
            // the top, so the footer works as a next-page button.
            classAdapter.setNewData(cartoonItems);
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void showCartoonData(CartoonData cartoonData) {

    }

    @Override
    public void showErrorView(int code, String message) {
        if (statusView != null) {
            // Undoes the page increment of the failed request. Code -2 shows the empty state and
            // every other code shows the error state.
            page--;
            if (code == -2) {
                statusView.showEmpty(message);
            } else {
                statusView.showError(message);
            }
        }
    }

    @Override
    public void showLoading() {
        // The full loading view appears only over an empty list, so a next-page request keeps the
        // current items on screen.
        if (statusView != null && classAdapter != null && classAdapter.getData().size() == 0) {
            statusView.showLoadingView();
        }
    }

    /**
     * Draws both tab rows and, when loadData is true, starts a load. Tab clicks pass false because
     * they call loadCartoons themselves after the redraw. If the layout has no tabs1 view, it
     * returns without changing anything.
     */
    public final void buildTabs(boolean loadData) {
        if (findViewById(R.id.tabs1) == null) {
            return;
        }
        if (firstTabs == null) {
            firstTabs = (FlexboxLayout) findViewById(R.id.tabs1);
        }
        firstTabs.removeAllViews();
        // Categories come from the app config. If the list is null or empty, the row stays empty
        // and selectedCategory is left unchanged.
        List<String> tabs = AppUtils.getInstance().getAppConfig().getIndex_category_config();
        if (tabs != null && tabs.size() > 0) {
            // A chosen category survives redraws. Only an empty one falls back to the first entry.
            if (TextUtils.isEmpty(selectedCategory)) {
                selectedCategory = tabs.get(0);
            }
            for (int i = 0; i < tabs.size(); i++) {
                final String category = tabs.get(i);
                TextView textView = new TextView(firstTabs.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // The selected tab gets the highlight color and the selected background; the
                // others get the normal ones.
                textView.setTextColor(Color.parseColor(TextUtils.equals(selectedCategory, category) ? "#FF7800" : "#666666"));
                textView.setText(category);
                textView.setGravity(Gravity.CENTER);
                textView.setTag(category);
                textView.setBackground(ContextCompat.getDrawable(getContext(), TextUtils.equals(selectedCategory, category) ? R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();
                        selectedCategory = tag;
                        buildTabs(false);
                        loadCartoons(selectedCategory, selectedClassType);
                    }
                });
                firstTabs.addView(textView);
            }
        }
        if (secondTabs == null) {
            secondTabs = (FlexboxLayout) findViewById(R.id.tabs2);
        }
        secondTabs.removeAllViews();

        // The sort row is fixed: two entries with data_type "1" and "2".
        List<ClassType> classTypes = new ArrayList<>();
        classTypes.add(new ClassType("1", "最新"));
        classTypes.add(new ClassType("2", "人气"));

        // On the first build, the default is the first entry (data_type "1").
        if (selectedClassType == null) {
            selectedClassType = classTypes.get(0);
        }
        for (int i = 0; i < classTypes.size(); i++) {
            final ClassType classType = classTypes.get(i);
            TextView textView = new TextView(secondTabs.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Every redraw creates new ClassType objects, so the highlight is matched by name, not
            // by object.
            textView.setTextColor(Color.parseColor(selectedClassType != null && TextUtils.equals(selectedClassType.getName(), classType.getName()) ? "#FF7800" : "#666666"));
            textView.setText(classType.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTag(classType);
            textView.setBackground(ContextCompat.getDrawable(getContext(), selectedClassType != null && TextUtils.equals(selectedClassType.getName(), classType.getName()) ? R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassType tag = (ClassType) v.getTag();
                    // Stores a new ClassType copied from the tag. The next redraw finds it by
                    // name.
                    selectedClassType = new ClassType(tag.getData_type(), tag.getName());
                    buildTabs(false);
                    loadCartoons(selectedCategory, selectedClassType);
                }
            });
            secondTabs.addView(textView);
        }
        // Only the first build from onVisible passes true here.
        if (loadData) {
            loadCartoons(selectedCategory, selectedClassType);
        }
    }
}
