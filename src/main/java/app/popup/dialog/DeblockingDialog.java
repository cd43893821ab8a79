/*
 * A bottom-aligned notice that shows HTML guide text from the user manager and a submit button
 * labelled from the app strings. Back and outside taps do not close it. Submit dismisses it and
 * then calls DeblockingListener.onSubmit, while the close button only dismisses it.
 */
package app.popup.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;

import app.dialog.BaseCenterDialog;
import app.user.UserManager;
import app.config.AppUtils;

/**
 * 解锁说明
 */
public class DeblockingDialog extends BaseCenterDialog {

    public DeblockingListener listener;

    public void setListener(DeblockingListener listener) {
        this.listener = listener;
    }

    public DeblockingDialog(Context context) {
        super(context, R.style.ButtomAnimationStyle);
        // Only the two buttons in the layout can close the notice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_deblocking_tips);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_tips)).setText(AppUtils.getInstance().fromHtmlText(UserManager.getInstance().getGuideContent()));
        ((TextView) findViewById(R.id.dialog_submit)).setText(AppUtils.getInstance().getStrings().getSuper_deblocking_submit());
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs with the notice already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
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

    public interface DeblockingListener {
        void onSubmit();
    }

}
