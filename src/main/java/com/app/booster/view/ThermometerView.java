package com.app.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A thermometer drawing (tube and bulb, filled to half) for the CPU cooler result card. */
public class ThermometerView extends View {

    private final Paint tubePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ThermometerView(Context context) {
        super(context);
        init();
    }

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tubePaint.setColor(Color.rgb(220, 228, 240));
        fillPaint.setColor(Color.rgb(255, 99, 71));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float bulbRadius = Math.min(width / 2f, height / 6f);
        float tubeHalf = bulbRadius / 2f;
        float centerX = width / 2f;
        float bulbCenterY = height - bulbRadius;
        rect.set(centerX - tubeHalf, 0, centerX + tubeHalf, bulbCenterY);
        canvas.drawRoundRect(rect, tubeHalf, tubeHalf, tubePaint);
        canvas.drawCircle(centerX, bulbCenterY, bulbRadius, tubePaint);
        float inner = tubeHalf * 0.6f;
        rect.set(centerX - inner, bulbCenterY / 2f, centerX + inner, bulbCenterY);
        canvas.drawRoundRect(rect, inner, inner, fillPaint);
        canvas.drawCircle(centerX, bulbCenterY, bulbRadius * 0.75f, fillPaint);
    }
}
