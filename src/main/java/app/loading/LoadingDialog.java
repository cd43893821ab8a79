/*
 * Shows a loading dialog with an HTML-formatted message. By default neither an outside touch nor
 * the back key closes it; in that mode a back press is passed to the optional BackPressListener
 * instead.
 */
package app.loading;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;

import app.config.AppUtils;
import app.dialog.BaseCenterDialog;

public class LoadingDialog extends BaseCenterDialog {

    public boolean touchOutsideCancelable = false;
    public BackPressListener backListener;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading_layout);
        setCanceledOnTouchOutside(false);
        setTouchOutsideCancelable(false);
    }

    @Override
    public void initView() {
    }

    /**
     * Keeps the field and the dialog's own outside-touch flag in step. The same flag also decides
     * how onKeyDown treats the back key.
     */
    public void setTouchOutsideCancelable(boolean touchOutsideCancelable) {
        this.touchOutsideCancelable = touchOutsideCancelable;
        setCanceledOnTouchOutside(touchOutsideCancelable);
    }

    public void setMessage(String msg) {
        ((TextView)findViewById(R.id.dialog_message)).setText(AppUtils.getInstance().fromHtmlText(msg));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While outside touch is not cancelable, back is swallowed: false is returned without
            // calling super, so the default back handling is skipped and only the listener, if
            // set, runs.
            if (!touchOutsideCancelable) {
                if (null != backListener) {
                    backListener.onBack();
                }
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface BackPressListener {
        void onBack();
    }
}
