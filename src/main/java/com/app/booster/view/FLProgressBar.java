package com.app.booster.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal progress bar. The bar's colour is given as an {r, g, b} triple. setProgress and
 * setProgressValue set the value at once (out of setMax, 100 by default); setStepProgress moves to
 * it smoothly.
 */
public class FLProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private float progress;
    private ValueAnimator stepAnimator;

    public FLProgressBar(Context context) {
        super(context);
        init();
    }

    public FLProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint.setColor(Color.rgb(230, 233, 240));
        barPaint.setColor(Color.rgb(96, 130, 230));
    }

    /** rgb: {red, green, blue}. */
    public void setColors(int[] rgb) {
        barPaint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        trackPaint.setColor(Color.argb(48, rgb[0], rgb[1], rgb[2]));
        invalidate();
    }

    /** Same as {@link #setColors(int[])}. */
    public void setRgbColor(int[] rgb) {
        setColors(rgb);
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        cancelStep();
        this.progress = progress;
        invalidate();
    }

    public void setProgressValue(int progress) {
        setProgress(progress);
    }

    public void setStepProgress(int progress) {
        cancelStep();
        stepAnimator = ValueAnimator.ofFloat(this.progress, progress);
        stepAnimator.setDuration(300);
        stepAnimator.addUpdateListener(animation -> {
            FLProgressBar.this.progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        stepAnimator.start();
    }

    private void cancelStep() {
        if (stepAnimator != null) {
            stepAnimator.cancel();
            stepAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelStep();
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
        float fraction = Math.max(0f, Math.min(1f, progress / max));
        if (fraction > 0f) {
            rect.set(0, 0, Math.max(height, width * fraction), height);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
