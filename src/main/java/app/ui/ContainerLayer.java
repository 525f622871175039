package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {
  private final LayerGroup containerGroup;

  public ContainerLayer(LottieDrawable lottieDrawable, LayerData layerData) {
    super(lottieDrawable, layerData);

    LayerInfo shapeLayer = new LayerInfo(
        "__container", layerData.getContents(), false);
    containerGroup = new LayerGroup(lottieDrawable, this, shapeLayer);
    containerGroup.setContents(Collections.emptyList(), Collections.emptyList());
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    containerGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
  }

  @Override public void getBounds(
      RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    containerGroup.getBounds(outBounds, boundsMatrix, applyParents);
  }

  @Override
  public void drawLayer(
      @NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    containerGroup.draw(canvas, parentMatrix, parentAlpha);
  }
}
