package com.pingan.iTaizhou.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

/**
 * 圆角描边文字标签
 */
public class CartoonTextView extends TextView {
    private int backgroundColor;
    private int selectedColor;
    private int radius;
    private int stroke;
    private int strokeColor;

    public CartoonTextView(Context context) {
        super(context);
    }

    public void setBackGroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    public void setBackGroundSelectedColor(int color) {
        selectedColor = color;
        updateBackground();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(stroke, strokeColor);
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, shape(selectedColor));
        states.addState(new int[]{}, shape(backgroundColor));
        setBackground(states);
    }
}
