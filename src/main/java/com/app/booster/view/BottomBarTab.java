package com.app.booster.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/** One tab of the {@link BottomBar}: icon over title, each in a checked and an unchecked form, plus a count badge. */
public class BottomBarTab extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;
    private int uncheckColor;
    private int checkColor;
    private int uncheckIcon;
    private int checkIcon;

    public BottomBarTab(Context context) {
        super(context);
        init(context);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public static BottomBarTab create(Context context, @StringRes int title, @ColorRes int uncheckColor,
                                      @ColorRes int checkColor, @DrawableRes int uncheckIcon, @DrawableRes int checkIcon) {
        BottomBarTab tab = new BottomBarTab(context);
        tab.titleView.setText(title);
        tab.uncheckColor = ContextCompat.getColor(context, uncheckColor);
        tab.checkColor = ContextCompat.getColor(context, checkColor);
        tab.uncheckIcon = uncheckIcon;
        tab.checkIcon = checkIcon;
        tab.setSelected(false);
        return tab;
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(0, pad, 0, pad);

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth(dp(14));
        badgeView.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(Color.RED);
        badgeBackground.setCornerRadius(dp(7));
        badgeView.setBackground(badgeBackground);
        badgeView.setVisibility(View.GONE);
        iconFrame.addView(badgeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(14), Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(dp(40), dp(26)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (titleView == null) {
            return;
        }
        titleView.setTextColor(selected ? checkColor : uncheckColor);
        int icon = selected ? checkIcon : uncheckIcon;
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
    }

    /** Shows count on the badge; 0 or less hides it. */
    public void setBadge(int count) {
        if (count > 0) {
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /** Drops the icon drawable when the tab's screen goes away. */
    public void release() {
        iconView.setImageDrawable(null);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
