package com.pingan.iTaizhou.book.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.book.listener.ChapterNavigator;

/**
 * 阅读页底部: 上一章 / 下一章 (显示下一章标题)
 */
public class ChapterFooterView extends LinearLayout {
    private final TextView lastButton;
    private final TextView nextButton;
    private ChapterNavigator listener;

    public ChapterFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(24, 48, 24, 48);
        lastButton = button("上一章");
        nextButton = button("下一章");
        addView(lastButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        lastButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.lastChapter();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.nextChapter();
            }
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFFF6F61);
        view.setPadding(16, 24, 16, 24);
        return view;
    }

    public void setListener(ChapterNavigator listener) {
        this.listener = listener;
    }

    public void setNextChapterTitle(String title) {
        nextButton.setText(TextUtils.isEmpty(title) ? "下一章" : "下一章: " + title);
    }
}
