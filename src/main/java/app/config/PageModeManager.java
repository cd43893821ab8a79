package app.config;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 页面模式: 浅色页面用深色状态栏图标
 */
public class PageModeManager {
    private static final PageModeManager INSTANCE = new PageModeManager();

    public static PageModeManager getInstance() {
        return INSTANCE;
    }

    public void setPageMode(boolean light, Activity activity) {
        if (Build.VERSION.SDK_INT < 23 || activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
