package com.pingan.iTaizhou.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置项: 左侧标题, 右侧说明
 */
public class SettingItemLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView moreView;

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(48, 36, 48, 36);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        moreView = new TextView(context);
        moreView.setTextColor(Color.GRAY);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(moreView);
    }

    public void setItemTitle(String title) {
        titleView.setText(title);
    }

    public void setItemMoreTitle(String text) {
        moreView.setText(text);
    }
}
