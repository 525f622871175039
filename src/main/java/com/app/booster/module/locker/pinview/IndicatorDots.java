package com.app.booster.module.locker.pinview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** One dot per PIN digit; the dots of the digits typed so far are filled. */
public class IndicatorDots extends LinearLayout {

    private int pinLength = 4;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        buildDots();
    }

    public int getPinLength() {
        return pinLength;
    }

    /** Fills the first length dots. */
    public void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(dot(i < length));
        }
    }

    private void buildDots() {
        removeAllViews();
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackground(dot(false));
            addView(dot, params);
        }
    }

    private GradientDrawable dot(boolean filled) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke((int) getResources().getDisplayMetrics().density, Color.WHITE);
        drawable.setColor(filled ? Color.WHITE : Color.TRANSPARENT);
        return drawable;
    }
}
