package com.app.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filled to a level (0..1) with a sine wave on its surface. WaveAnimator turns the wave on,
 * sets the level and animates the wave's horizontal shift (0..1 = one wave length).
 */
public class WaveView extends View {

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean waveEnabled;
    private float waveLevel = 0.5f;
    private float waveShift;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        frontPaint.setColor(Color.argb(200, 64, 160, 255));
        backPaint.setColor(Color.argb(100, 64, 160, 255));
    }

    public void setWaveEnabled(boolean enabled) {
        waveEnabled = enabled;
        invalidate();
    }

    public void setWaveLevel(float level) {
        waveLevel = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    /** The animated property: the wave's shift as a fraction of its length. */
    public void setWaveShift(float shift) {
        waveShift = shift;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || !waveEnabled) {
            return;
        }
        float surface = height * (1f - waveLevel);
        float amplitude = height * 0.05f;
        drawWave(canvas, backPaint, width, height, surface, amplitude, waveShift + 0.5f);
        drawWave(canvas, frontPaint, width, height, surface, amplitude, waveShift);
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float surface, float amplitude, float shift) {
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (surface + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
