/*
 * Base class for app dialogs that ties each dialog to its host Activity and will not show it while
 * that Activity is finishing. It also offers helpers for window sizing and for a close button that
 * appears after a delay. Subclasses set their layout with setContentView, which creates a
 * main-looper handler and then calls their initView. dismiss clears every callback pending on that
 * handler and drops it, so delayed close-button posts do not fire after dismissal.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mental.betrayal.swerve.R;

public abstract class BaseCenterDialog extends AppCompatDialog {
    public Activity activity;
    public Handler handler;

    public abstract void initView();

    public BaseCenterDialog(Context context) {
        this(context, R.style.CenterDialogAnimationStyle);
    }

    public BaseCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // With a non-Activity context, activity stays null; show then does nothing, and
        // isActivityFinishing reports true.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * 几秒后显示关闭按钮
     */
    public void showCloseAfter(double second) {
        // Catching RuntimeException also covers findViewById returning null when the layout has no
        // dialog_close view, which would throw a NullPointerException.
        try {
            // Zero or a negative value shows the close button at once. A value such as 2.5 hides
            // it and posts a task that reveals it after 2500 ms.
            if (second <= 0) {
                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_close).setVisibility(View.GONE);
                try {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the update if the dialog is no longer showing when the delay
                            // ends.
                            if (isShowing())
                                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
                        }
                    }, (long) (second * 1000));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始Dialog 显示位置
     */
    public void setGravity(int gravity) {
        applyLayout(gravity, 0);
    }

    /**
     * Sets width to the display width minus margin, in pixels; for example, a 1080 px display with
     * margin 80 gives 1000. Height wraps content and the gravity is replaced.
     */
    public void applyLayout(int gravity, int margin) {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = wm.getDefaultDisplay().getWidth() - margin;
        params.gravity = gravity;
    }

    /*dialog消失*/
    @Override
    public void dismiss() {
        super.dismiss();

        if (handler != null) {
            // Passing null removes every pending runnable and message on this handler, including
            // close-button reveals.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 宿主 Activity 是否正在结束
     */
    public boolean isActivityFinishing() {
        // A missing Activity counts as finishing, matching show's refusal to display without one.
        if (null != activity) {
            return activity.isFinishing();
        }
        return true;
    }

    /*全屏显示Dialog*/
    public int setFullScreen() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        lp.gravity = Gravity.CENTER;
        return lp.width;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The handler is created before initView, so initView can post to it; each call replaces
        // any earlier handler.
        handler = new Handler(Looper.getMainLooper());

        initView();
    }

    @Override
    public void show() {
        // Any Throwable from super.show, for example when the window token is no longer valid, is
        // caught and printed instead of crashing.
        if (activity != null) {
            if (!activity.isFinishing()) {
                try {
                    super.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
