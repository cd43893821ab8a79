/*
 * Lays out a horizontal row of equal-width MainTabItem views built from MainTab entries, and
 * tracks which tab is current. populateTabs rebuilds both the row and tabItems, tagging each item
 * with its index. A click reports the old and new index to the registered TabSelectedListener,
 * then records the new index as current without changing any highlight. setCurrentPosition is what
 * moves the visual selection from one item to another.
 */
package com.pingan.iTaizhou.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.iTaizhou.main.entity.MainTab;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {

    public TabSelectedListener tabSelectedListener;
    public List<MainTabItem> tabItems;
    public int currentPosition;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void populateTabs(List<MainTab> mainTabs, int selectIndex) {
        // Old children are removed first, so a null or empty list leaves an empty bar while
        // tabItems and currentPosition keep their earlier values.
        removeAllViews();
        if (mainTabs == null || mainTabs.size() <= 0) {
            return;
        }
        if (tabItems == null) tabItems = new ArrayList<>();
        tabItems.clear();
        currentPosition = selectIndex;
        for (int index = 0; index < mainTabs.size(); index++) {
            // In a horizontal layout, weight 1 on every child splits the row evenly; four tabs
            // each get a quarter of the width.
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            MainTab mainTab = mainTabs.get(index);
            MainTabItem tabItem = new MainTabItem(getContext());
            if (index == selectIndex) tabItem.setTabSelected(true);
            tabItems.add(tabItem);
            // The index tag is how the single click handler shape learns which tab was pressed.
            tabItem.setTag(index);
            tabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int selectedPosition = (int) view.getTag();
                    // The listener gets the previous position before currentPosition changes;
                    // tapping the current tab reports the same index twice.
                    if (tabSelectedListener != null)
                        tabSelectedListener.onTabSelected(currentPosition, selectedPosition);
                    currentPosition = selectedPosition;
                }
            });
            addView(tabItem, params);
            tabItem.setTab(mainTab);
        }
    }

    public void setCurrentPosition(int currentPosition) {
        // Positions at or past the end are ignored, and the old item is deselected only when its
        // index still fits the current list.
        if (tabItems == null || tabItems.size() <= currentPosition) return;
        if (tabItems.size() > this.currentPosition)
            tabItems.get(this.currentPosition).setTabSelected(false);
        tabItems.get(currentPosition).setTabSelected(true);
        this.currentPosition = currentPosition;
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface TabSelectedListener {
        void onTabSelected(int lastPosition, int selectedPosition);
    }


}
