package com.xyz.dom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A call-to-action button text that draws a repeating ripple (a fading, growing circle from its
 * centre) while it is shown, to draw the eye. stopAnimation / release end it.
 */
public class RippleTextView extends AppCompatTextView {

    private static final long RIPPLE_DURATION = 1500;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float rippleFraction;

    public RippleTextView(Context context) {
        super(context);
        init();
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ripplePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRipple();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void startRipple() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            rippleFraction = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        rippleFraction = 0f;
        invalidate();
    }

    /** Ends the ripple for good; called when the screen goes. */
    public void release() {
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator != null && rippleFraction > 0f) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = (float) Math.hypot(cx, cy) * rippleFraction;
            ripplePaint.setAlpha((int) (90 * (1f - rippleFraction)));
            canvas.drawCircle(cx, cy, radius, ripplePaint);
        }
        super.onDraw(canvas);
    }
}
