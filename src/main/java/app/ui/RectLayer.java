package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class RectLayer extends BaseLayer {

    private final RectF rect = new RectF();
    private final Paint paint = new PaintCompat();
    private final LayerData layerData;
    private final float[] points = new float[8];
    private final Path path = new Path();

    @Nullable
    private KeyframeAnimation<ColorFilter, ColorFilter> colorFilter;

    public RectLayer(LottieDrawable lottieDrawable, LayerData layerData) {
        super(lottieDrawable, layerData);
        this.layerData = layerData;
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(layerData.getSolidColor());
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == PropertyKeys.COLOR_FILTER) {
            colorFilter = callback == null ? null : new ValueCallbackAdapter<>(callback);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        rect.set(0, 0, layerData.getSolidWidth(), layerData.getSolidHeight());
        boundsMatrix.mapRect(rect);
        outBounds.set(rect);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
        int alpha = Color.alpha(layerData.getSolidColor());
        if (alpha == 0) {
            // Solid is invisible.
            return;
        }
        float opacity = parentAlpha / 255f * (alpha / 255f
                * (transform.getOpacity() == null ? 100 : (Integer) transform.getOpacity().getValue()) / 100f);
        int paintAlpha = (int) (opacity * 255);
        paint.setAlpha(paintAlpha);
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter.getValue());
        }

        if (paintAlpha > 0) {
            points[0] = 0;
            points[1] = 0;
            points[2] = layerData.getSolidWidth();
            points[3] = 0;
            points[4] = layerData.getSolidWidth();
            points[5] = layerData.getSolidHeight();
            points[6] = 0;
            points[7] = layerData.getSolidHeight();
            matrix.mapPoints(points);

            path.reset();
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
            path.lineTo(points[4], points[5]);
            path.lineTo(points[6], points[7]);
            path.lineTo(points[0], points[1]);
            path.close();

            canvas.drawPath(path, paint);
        }
    }
}
