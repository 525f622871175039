package app.ui;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.google.android.material.transition.MaterialContainerTransform;

public class TransformClipHelper {

    private final Path combinedPath = new Path();
    private final Path startShapePath = new Path();
    private final Path endShapePath = new Path();
    private final ShapePathFactory pathBuilder = ShapePathFactory.getInstance();
    private ShapeModel currentShape;

    public void clip(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 23) {
            canvas.clipPath(combinedPath);
        } else {
            canvas.clipPath(startShapePath);
            canvas.clipPath(endShapePath, Region.Op.UNION);
        }
    }

    public void calculate(
            float progress,
            ShapeModel startShape,
            ShapeModel endShape,
            RectF startBounds,
            RectF localStartBoundsIn,
            RectF endBounds,
            MaterialContainerTransform.c progressThresholds) {

        currentShape = ShapeTransitions.lerpShape(startShape, endShape,
                startBounds, endBounds,
                progressThresholds.d(),
                progressThresholds.c(),
                progress);

        pathBuilder.buildPath(currentShape, 1f, localStartBoundsIn, startShapePath);

        pathBuilder.buildPath(currentShape, 1f, endBounds, endShapePath);

        if (Build.VERSION.SDK_INT >= 23) {
            combinedPath.op(startShapePath, endShapePath, Path.Op.UNION);
        }
    }

    public ShapeModel getCurrentShape() {
        return currentShape;
    }

    public Path getPath() {
        return combinedPath;
    }
}
