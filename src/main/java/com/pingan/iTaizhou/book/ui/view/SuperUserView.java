/*
 * Shows three people counters with their captions. Each bindData call fills them from the saved
 * string under key "a", then from the configured initial value, then from a built-in default. It
 * then starts a one-second timer that adds random amounts to each counter, refreshes the text and
 * saves the new values back under "a". Because of this, the next bindData, even on a new instance,
 * resumes from the latest saved numbers. Call stop to cancel the timer.
 */
package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mental.betrayal.swerve.R;

import app.config.AppUtils;
import app.config.PreferenceHelper;

public class SuperUserView extends RelativeLayout {
    private CountDownTimer timer;
    /**
     * The running values shown in the three number views. They are loaded in bindData and
     * increased on each tick.
     */
    private long count1;
    private long count2;
    private long count3;
    private TextView num1View;
    private TextView num2View;
    private TextView num3View;

    public SuperUserView(Context context) {
        this(context, null);
    }

    public SuperUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_super_user, this);
    }

    public void bindData() {
        // The views are looked up only on the first bindData call; num1View stands in as the
        // marker for all three.
        if (num1View == null) {
            num1View = findViewById(R.id.tv_num1);
            num2View = findViewById(R.id.tv_num2);
            num3View = findViewById(R.id.tv_num3);
        }

        // Whichever source wins, the string must have at least three comma-separated parts for the
        // index lookups below.
        String counts = PreferenceHelper.getInstance().getString("a");
        if (TextUtils.isEmpty(counts)) {
            counts = AppUtils.getInstance().getAppConfig().getInit_number_people();
        }
        if (TextUtils.isEmpty(counts)) {
            counts = "5687878,487789,69623";
        }
        // For example, the default string splits into 5687878, 487789 and 69623, which become
        // count1, count2 and count3.
        String[] countArray = counts.split(",");
        count1 = AppUtils.getInstance().parseLong(countArray[0]);
        count2 = AppUtils.getInstance().parseLong(countArray[1]);
        count3 = AppUtils.getInstance().parseLong(countArray[2]);
        num1View.setText(String.format(AppUtils.getInstance().getStrings().getSuper_people(), count1));
        num2View.setText(String.format(AppUtils.getInstance().getStrings().getSuper_people(), count2));
        num3View.setText(String.format(AppUtils.getInstance().getStrings().getSuper_people(), count3));

        // Each caption below prefers the configured text and falls back to the built-in string
        // when that text is empty.
        if(!TextUtils.isEmpty(AppUtils.getInstance().getAppConfig().getSuper_user_tips())) {
            ((TextView)findViewById(R.id.tv_tips)).setText(AppUtils.getInstance().getAppConfig().getSuper_user_tips());
        } else {
            ((TextView)findViewById(R.id.tv_tips)).setText(AppUtils.getInstance().getStrings().getSuper_tuijian());
        }
        if(!TextUtils.isEmpty(AppUtils.getInstance().getAppConfig().getSuper_user_price2())) {
            ((TextView)findViewById(R.id.tv_num2_tips)).setText(AppUtils.getInstance().getAppConfig().getSuper_user_price2());
        } else {
            ((TextView)findViewById(R.id.tv_num2_tips)).setText(AppUtils.getInstance().getStrings().getSuper_month());
        }
        if(!TextUtils.isEmpty(AppUtils.getInstance().getAppConfig().getSuper_user_price3())) {
            ((TextView)findViewById(R.id.tv_num3_tips)).setText(AppUtils.getInstance().getAppConfig().getSuper_user_price3());
        } else {
            ((TextView)findViewById(R.id.tv_num3_tips)).setText(AppUtils.getInstance().getStrings().getSuper_quarter());
        }
        ((TextView)findViewById(R.id.tv_1)).setText(AppUtils.getInstance().getStrings().getSuper_shiyong());
        ((TextView)findViewById(R.id.tv_2)).setText(AppUtils.getInstance().getStrings().getSuper_recive());

        // The timer starts from the counts just parsed.
        startTimer();
    }

    private void startTimer() {
        // The old timer is cancelled first so that repeated bindData calls never leave two timers
        // adding to the counts.
        cancelTimer();
        // Runs for 24 hours with one tick per 1000 ms. Nothing happens when it finishes.
        timer = new CountDownTimer(24 * 3600 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // On each tick, count1 grows by randomInt(5, 10) and count2 and count3 by
                // randomInt(2, 4). The range bounds follow AppUtils.
                count1 += AppUtils.getInstance().randomInt(5, 10);
                count2 += AppUtils.getInstance().randomInt(2, 4);
                count3 += AppUtils.getInstance().randomInt(2, 4);
                if (num1View != null) {
                    num1View.setText(String.format(AppUtils.getInstance().getStrings().getSuper_people(), count1));
                    num2View.setText(String.format(AppUtils.getInstance().getStrings().getSuper_people(), count2));
                    num3View.setText(String.format(AppUtils.getInstance().getStrings().getSuper_people(), count3));
                }
                // The values are saved in the same comma-separated form that bindData parses, so
                // the counts carry over between views.
                PreferenceHelper.getInstance().putString("a", count1 + "," + count2 + "," + count3);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Only halts further updates; the last saved counts stay in preferences.
     */
    public void stop() {
        cancelTimer();
    }

    /**
     * Clears the field after cancelling so the next startTimer begins clean. It is synchronized on
     * this view.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
