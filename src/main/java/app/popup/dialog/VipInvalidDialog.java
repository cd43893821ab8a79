/*
 * Shows a non-cancelable confirmation dialog with HTML-formatted title, tip and submit texts.
 * Submit dismisses it and then runs the optional ConfirmListener, while close only dismisses.
 */
package app.popup.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;

import app.config.AppUtils;
import app.dialog.BaseCenterDialog;

public class VipInvalidDialog extends BaseCenterDialog {


    /**
     * When null, submit only closes the dialog.
     */
    public ConfirmListener callback;

    public VipInvalidDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout. dialog_super_invali);
        applyLayout(Gravity.CENTER,120);
    }

    @Override
    public void initView() {
        ((TextView)findViewById(R.id.tv_tips)).setText(AppUtils.getInstance().fromHtmlText(AppUtils.getInstance().getStrings().getVip_invalid()));
        ((TextView)findViewById(R.id.dialog_title)).setText(AppUtils.getInstance().fromHtmlText(AppUtils.getInstance().getStrings().getSuper_tips_title()));
        ((TextView)findViewById(R.id.dialog_submit)).setText(AppUtils.getInstance().fromHtmlText(AppUtils.getInstance().getStrings().getSuper_tips_submit()));

        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so a callback that restarts another flow, such as
                // SuperUserDialog's ad unlock, runs with this dialog already closing.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the tip with caller-supplied HTML; SuperUserDialog uses this for the
     * VIP-free-invalid message. The text passes through the same fromHtmlText conversion as the
     * default.
     */
    public void showTips(String tips) {
        ((TextView)findViewById(R.id.tv_tips)).setText(AppUtils.getInstance().fromHtmlText(tips));
    }

    public void setCallback(ConfirmListener listener) {
        this.callback = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
