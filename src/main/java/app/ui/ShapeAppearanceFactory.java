package app.ui;

import android.graphics.RectF;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface ShapeAppearanceFactory {
    void calculatePath(RectF bounds, float bottomEdgeOffset, CornerPath shapePath);
    CornerPath createCornerPath(float left, float top, float right, float bottom, float leftEdge, float rightEdge, float interpolation);
    boolean isValidPath(CornerPath shapePath);
}
