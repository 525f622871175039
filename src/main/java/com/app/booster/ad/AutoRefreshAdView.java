package com.app.booster.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.RiskConfig;

/**
 * Ad container that asks its listener for a fresh ad: once when configured, then every rule.intervalSeconds
 * while the host activity lives, and on {@link #startRefresh()}.
 */
public class AutoRefreshAdView extends FrameLayout {

    public interface RefreshListener {
        void onRefresh(boolean refresh);
    }

    private RefreshListener refreshListener;
    private long intervalMillis;
    private boolean stopped;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            startRefresh();
            if (intervalMillis > 0) {
                postDelayed(this, intervalMillis);
            }
        }
    };

    public AutoRefreshAdView(Context context) {
        super(context);
    }

    public AutoRefreshAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRefreshAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Loads the first ad now and, when the rule gives an interval, a fresh one each interval. */
    public void configure(Activity activity, RiskConfig.RiskRule rule) {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    stopRefresh();
                }
            });
        }
        intervalMillis = rule == null ? 0 : rule.intervalSeconds * 1000L;
        if (refreshListener != null) {
            refreshListener.onRefresh(false);
        }
        if (intervalMillis > 0) {
            postDelayed(refreshTask, intervalMillis);
        }
    }

    public void startRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        stopped = true;
        removeCallbacks(refreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(refreshTask);
    }
}
