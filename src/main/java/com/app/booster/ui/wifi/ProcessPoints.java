package com.app.booster.ui.wifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A row of dots between two stages of the Wi-Fi check: start lights them one after another, from
 * left to right, over the given time; they stay lit.
 */
public class ProcessPoints extends View {

    private static final int POINT_COUNT = 5;

    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int litCount;
    private ValueAnimator animator;

    public ProcessPoints(Context context) {
        super(context);
        init();
    }

    public ProcessPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        offPaint.setColor(Color.argb(80, 255, 255, 255));
        onPaint.setColor(Color.WHITE);
    }

    public void start(long duration) {
        if (animator != null) {
            animator.cancel();
        }
        litCount = 0;
        animator = ValueAnimator.ofInt(0, POINT_COUNT);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            litCount = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        boolean vertical = height > width;
        float length = vertical ? height : width;
        float step = length / POINT_COUNT;
        float radius = Math.min(Math.min(width, height) / 2f, step / 4f);
        for (int i = 0; i < POINT_COUNT; i++) {
            float along = step * i + step / 2f;
            float x = vertical ? width / 2f : along;
            float y = vertical ? along : height / 2f;
            canvas.drawCircle(x, y, radius, i < litCount ? onPaint : offPaint);
        }
    }
}
