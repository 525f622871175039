package com.orange.apple;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The charging lock screen's frame: dragging it up moves its content with the finger; let go past a
 * third of its height, or flung up, it slides out, tells the listener and closes the screen.
 * Otherwise it springs back.
 */
public class SlideUpLockScreen extends FrameLayout {

    public interface OnSlideUpListener {
        void onSlideUp();
    }

    private static final long ANIMATION_DURATION = 250;

    private final int touchSlop;
    private final int minFlingVelocity;
    private OnSlideUpListener listener;
    private VelocityTracker velocityTracker;
    private float downY;
    private boolean dragging;

    public SlideUpLockScreen(Context context) {
        this(context, null);
    }

    public SlideUpLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnSlideUpListener(OnSlideUpListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getRawY() > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.min(0f, event.getRawY() - downY);
                if (offset < -touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                boolean farEnough = -getTranslationY() > getHeight() / 3f;
                boolean flung = velocityY < -minFlingVelocity && getTranslationY() < 0;
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP && (farEnough || flung)) {
                    slideOut();
                } else {
                    animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slideOut() {
        animate().translationY(-getHeight()).setDuration(ANIMATION_DURATION).withEndAction(() -> {
            if (listener != null) {
                listener.onSlideUp();
            }
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        }).start();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
