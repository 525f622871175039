package com.app.booster.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * The big circle of the home screen (id cav_anim): shows the junk size with its unit, or a line of
 * text, inside a ring that turns while playAnim runs.
 */
public class CleanAnimView extends FrameLayout {

    private final RingView ringView;
    private final TextView sizeText;
    private final TextView unitText;
    private final TextView messageText;
    private ObjectAnimator rotation;

    public CleanAnimView(Context context) {
        this(context, null);
    }

    public CleanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringView = new RingView(context);
        addView(ringView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout sizeRow = new LinearLayout(context);
        sizeRow.setGravity(Gravity.BOTTOM);
        sizeText = new TextView(context);
        sizeText.setTextColor(Color.WHITE);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
        unitText = new TextView(context);
        unitText.setTextColor(Color.WHITE);
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sizeRow.addView(sizeText);
        sizeRow.addView(unitText);
        addView(sizeRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageText.setGravity(Gravity.CENTER);
        messageText.setVisibility(View.GONE);
        addView(messageText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows a size, e.g. "12.5" and "MB". */
    public void showSize(String size, String unit) {
        messageText.setVisibility(View.GONE);
        sizeText.setText(size);
        unitText.setText(unit);
        ((View) sizeText.getParent()).setVisibility(View.VISIBLE);
    }

    public void showText(@StringRes int text) {
        ((View) sizeText.getParent()).setVisibility(View.GONE);
        messageText.setText(text);
        messageText.setVisibility(View.VISIBLE);
    }

    public void playAnim() {
        if (rotation != null) {
            return;
        }
        rotation = ObjectAnimator.ofFloat(ringView, View.ROTATION, 0f, 360f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    public void stopAnim() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    /** A faint full ring with a bright arc on it. */
    private static final class RingView extends View {
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        RingView(Context context) {
            super(context);
            float stroke = 6 * getResources().getDisplayMetrics().density;
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(stroke);
            trackPaint.setColor(Color.argb(70, 255, 255, 255));
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(stroke);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            arcPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float half = trackPaint.getStrokeWidth() / 2f;
            float size = Math.min(getWidth(), getHeight());
            float left = (getWidth() - size) / 2f + half;
            float top = (getHeight() - size) / 2f + half;
            rect.set(left, top, left + size - 2 * half, top + size - 2 * half);
            canvas.drawOval(rect, trackPaint);
            canvas.drawArc(rect, -90f, 90f, false, arcPaint);
        }
    }
}
