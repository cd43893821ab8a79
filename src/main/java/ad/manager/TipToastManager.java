/*
 * Shows an ad-scene tip as a custom toast and shows it again on a timer. showAdTip reads the
 * video_ad_popup Tips from the app config and picks the text for the scene code. It shows that
 * text through showWithContext and showToastAt, then posts repeatTask. repeatTask calls showAdTip
 * again with the stored tipType, so the tip keeps repeating until cancelRepeat removes it or the
 * config stops yielding text. The toast and its TextView are built on the first show and reused
 * for every later message, and one main-looper handler drives the repeats.
 */
package ad.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;
import com.pingan.iTaizhou.adGoogle.entity.Tips;

import ad.config.AdConfig;
import app.config.AppUtils;
import app.config.ScreenUtils;

/**
 * 广告提示 Toast 管理器（单例）
 */
public final class TipToastManager {
    /**
     * Volatile so that the double-checked getInstance never hands out a partly built instance.
     */
    public static volatile TipToastManager instance;

    public Toast toast;
    public TextView tipView;
    /**
     * Holds the scene code from the last showAdTip call that passed the on/off check, and
     * repeatTask replays it.
     */
    public String tipType;

    public static TipToastManager getInstance() {
        if (instance == null) {
            synchronized (TipToastManager.class) {
                if (instance == null) {
                    instance = new TipToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each run calls back into showAdTip, which posts this task again whenever it shows text, so
     * the two form a loop.
     */
    public Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            showAdTip(tipType);
        }
    };

    /**
     * Bound to the main looper, so repeat runs and toast calls happen on the UI thread whichever
     * thread scheduled them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only drops pending runs; a toast already on screen stays until its short duration ends.
     */
    public void cancelRepeat() {
        if (handler != null && repeatTask != null) {
            handler.removeCallbacks(repeatTask);
        }
    }

    /**
     * The context argument is not used; showToast builds the toast from the context held by
     * Cartoon.
     */
    public final void showWithContext(Context context, String message) {
        showToast(message);
    }

    /**
     * 根据 adCode 显示对应的提示
     */
    public void showAdTip(String adCode) {
        Tips tips = AppUtils.getInstance().getAppConfig().getVideo_ad_popup();

        // A tip is shown only when adCode is non-empty, the config exists and offon is exactly
        // "1". Otherwise nothing is shown and nothing is reposted, which also ends a running
        // repeat loop.
        if (!TextUtils.isEmpty(adCode) && tips != null && "1".equals(tips.getOffon())) {
            tipType = adCode;
            boolean shown = false;

            if (AdConfig.SCENE_SUPER_USER.equals(adCode)) {
                if (!TextUtils.isEmpty(tips.getSuper_user())) {
                    showWithContext(Cartoon.getInstance().getContext(), tips.getSuper_user());
                    shown = true;
                }
            } else if (AdConfig.SCENE_CHAPTER.equals(adCode)) {
                if (!TextUtils.isEmpty(tips.getChapter_txt())) {
                    showWithContext(Cartoon.getInstance().getContext(), tips.getChapter_txt());
                    shown = true;
                }
            } else if (AdConfig.SCENE_MORE_CHAPTERS.equals(adCode)) {
                if (!TextUtils.isEmpty(tips.getChapter_more())) {
                    showWithContext(Cartoon.getInstance().getContext(), tips.getChapter_more());
                    shown = true;
                }
            }

            // The delay is the configured seconds plus 3, in milliseconds. For example,
            // show_second "5" gives (5 + 3) * 1000 = 8000 ms, and a value parsed as 0 gives 3000
            // ms. No repost happens when the scene's text is empty.
            if (shown && handler != null) {
                // 配置秒数 + 3 秒后再次提示
                handler.postDelayed(repeatTask,
                        (AppUtils.getInstance()
                                .parseInt(tips.getShow_second(), 0) + 3) * 1000);
            }
        }
    }

    public void showToast(CharSequence text) {
        showToastAt(text, Gravity.BOTTOM);
    }

    public final void showToastAt(CharSequence text, int gravity) {
        // The toast is built only once, so the gravity and the 88 dp offset from the first call
        // stick for every later call.
        if (tipView == null) {
            toast = new Toast(Cartoon.getInstance().getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, ScreenUtils.getInstance().dp2px(88.0F));
            View v = View.inflate(Cartoon.getInstance().getContext(), R.layout.toast_layout, null);
            tipView = v.findViewById(R.id.tv_text);
            toast.setView(v);
        }

        // Empty or null text is shown as the literal word "null" instead of a blank toast.
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        } else {
            tipView.setText("null");
        }

        toast.show();
    }
}
