package com.pingan.iTaizhou.window;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.web.BrowserFragment;

/**
 * 全局悬浮广告: 右下角的小广告标, 其余区域不拦截触摸
 */
public class GlobalWindowAd extends FrameLayout {
    private final TextView badge;

    public GlobalWindowAd(Context context) {
        super(context);
        badge = new TextView(context);
        badge.setText("Ad");
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setBackgroundColor(0xCCE91E63);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, size / 4, size * 2);
        addView(badge, params);
        badge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开积分墙: 盖在当前页面上, 返回键关闭
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new BrowserFragment()).addToBackStack(null).commit();
            }
        });
    }

    public void setAdInfo(GlobalConfig config) {
        badge.setVisibility(config != null && "1".equals(config.getIs_forbid()) ? VISIBLE : GONE);
    }
}
