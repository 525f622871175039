package com.app.booster.module.locker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** The row above the number lock's keys: one filled dot per digit typed (the digits themselves stay hidden). */
public class NumberInputView extends LinearLayout {

    private final StringBuilder input = new StringBuilder();

    public NumberInputView(Context context) {
        this(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void append(int digit) {
        input.append(digit);
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        View dot = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);
        dot.setBackground(drawable);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);
        addView(dot, params);
    }

    public void deleteLast() {
        if (input.length() > 0) {
            input.deleteCharAt(input.length() - 1);
            removeViewAt(getChildCount() - 1);
        }
    }

    public void clear() {
        input.setLength(0);
        removeAllViews();
    }

    public String getInput() {
        return input.toString();
    }
}
