package com.app.booster.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppItem;

/**
 * The memory boost animation: the icons of the apps being stopped appear one after another and
 * shrink away, each taking {@link #getItemDuration()} ms; the finish listener is called after the last.
 */
public class AppIconListView extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private static final int ITEM_DURATION = 400;

    private final ImageView iconView;
    private final List<AppItem> apps = new ArrayList<>();
    private OnFinishListener finishListener;
    private int index;

    public AppIconListView(Context context) {
        this(context, null);
    }

    public AppIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public int getItemDuration() {
        return ITEM_DURATION;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void start(List<AppItem> list) {
        iconView.animate().cancel();
        apps.clear();
        apps.addAll(list);
        index = 0;
        showNext();
    }

    private void showNext() {
        if (index >= apps.size()) {
            iconView.setImageDrawable(null);
            if (finishListener != null) {
                finishListener.onFinish();
            }
            return;
        }
        iconView.setImageDrawable(loadIcon(apps.get(index).packageName));
        index++;
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        iconView.setAlpha(1f);
        iconView.animate().scaleX(0.2f).scaleY(0.2f).alpha(0f)
                .setDuration(ITEM_DURATION)
                .withEndAction(this::showNext)
                .start();
    }

    private Drawable loadIcon(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        iconView.animate().cancel();
        super.onDetachedFromWindow();
    }
}
