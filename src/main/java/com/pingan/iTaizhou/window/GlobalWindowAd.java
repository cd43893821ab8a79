package com.pingan.iTaizhou.window;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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
    }

    public void setAdInfo(GlobalConfig config) {
        badge.setVisibility(config != null && "1".equals(config.getIs_forbid()) ? VISIBLE : GONE);
    }
}
