/*
 * Static helper that reuses one custom toast and one text view for all messages, so a new message
 * replaces the current text instead of stacking another toast. The toast is built lazily from the
 * context held by Cartoon on the first call.
 */
package app.hint;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mental.betrayal.swerve.R;
import com.pingan.iTaizhou.Cartoon;

import app.config.ScreenUtils;

/**
 * 单例 Toast 工具，避免连续弹出堆叠
 */
public class ToastUtils {

    public static Toast toast;
    public static TextView tipView;

    // 默认底部
    public static void show(CharSequence text) {
        showAt(text, Gravity.BOTTOM);
    }

    public static void showAt(CharSequence text, int gravity) {
        if (tipView == null) {
            toast = new Toast(Cartoon.getInstance().getContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View v = View.inflate(Cartoon.getInstance().getContext(), R.layout.toast_layout, null);
            tipView = v.findViewById(R.id.tv_text);
            toast.setView(v);
        }
        // Gravity and the 88 dp vertical offset are applied again on every call, so each message
        // can appear at a different edge.
        toast.setGravity(gravity, 0, ScreenUtils.getInstance().dp2px(88.0F));
        // Empty or null text is shown as the literal word "null".
        if (!TextUtils.isEmpty(text)) {
            tipView.setText(text);
        } else {
            tipView.setText("null");
        }
        toast.show();
    }
}
