package com.app.booster.ui.wifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The thin bar under a Wi-Fi check module: startProgress runs it up to 90 % over the given time
 * (the check's expected length); finishProgress fills it at once.
 */
public class DuProgressBar extends View {

    private static final float RUNNING_LIMIT = 0.9f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float fraction;
    private ValueAnimator animator;

    public DuProgressBar(Context context) {
        super(context);
        init();
    }

    public DuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint.setColor(Color.argb(60, 255, 255, 255));
        barPaint.setColor(Color.rgb(76, 217, 100));
    }

    public void startProgress(long duration) {
        cancel();
        fraction = 0f;
        animator = ValueAnimator.ofFloat(0f, RUNNING_LIMIT);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void finishProgress() {
        cancel();
        fraction = 1f;
        invalidate();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (fraction > 0f) {
            rect.set(0, 0, width * fraction, height);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
