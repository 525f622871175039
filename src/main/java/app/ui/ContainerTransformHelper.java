/*
 * Keeps the clip region for a container transform between two shapes. updateShapes interpolates a
 * shape for the given progress and builds one path over endRect and one over endMaskRect. On API
 * 23 and later it merges them into a single union path. clipCanvas then clips to that union, or on
 * older APIs clips to the first path and unions the second. Call updateShapes before clipCanvas on
 * each frame, since the paths start empty.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.android.material.transition.platform.MaterialContainerTransform;

import app.ui.iY;

@RequiresApi(21)
public class ContainerTransformHelper {
  private final Path clipPathApi;
  private final Path startPath;
  private final Path endPath;

  private final ShapePathFactory shapeProvider;
  /**
   * Result of the latest updateShapes call; null before the first call.
   */
  private iY currentShape;

  public ContainerTransformHelper() {
    clipPathApi = new Path();
    startPath = new Path();
    endPath = new Path();
    shapeProvider = ShapePathFactory.getInstance();
  }

  public void clipCanvas(Canvas canvas) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      canvas.clipPath(clipPathApi);
    } else {
      canvas.clipPath(startPath);
      canvas.clipPath(endPath, Region.Op.UNION);
    }
  }

  public void updateShapes(
      float progress,
      iY startModel,
      iY endModel,
      RectF startRect,
      RectF endRect,
      RectF endMaskRect,
      MaterialContainerTransform.c helper) {
    currentShape = AlphaInterpolator.interpolateShape(
            startModel,
            endModel,
            startRect,
            endMaskRect,
            helper.d(),
            helper.c(),
            progress);
    shapeProvider.buildPath(currentShape, 1.0f, endRect, startPath);
    shapeProvider.buildPath(currentShape, 1.0f, endMaskRect, endPath);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      clipPathApi.op(startPath, endPath, Path.Op.UNION);
    }
  }


  public iY getShape() {
    return currentShape;
  }

  public Path getClipPath() {
    return clipPathApi;
  }
}
