package app.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pingan.iTaizhou.Cartoon;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {
    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        return Cartoon.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getScreenWidthDp() {
        return metrics().widthPixels / metrics().density;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(24);
    }

    public int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public int dp2px(float dp) {
        return dpToPx(dp);
    }
}
