package app.ui;

import androidx.annotation.NonNull;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class EdgeTreatment2 extends EdgeTreatment{
    private final float amplitude;
    private final boolean inward;

    public EdgeTreatment2(float amplitude, boolean inward) {
        this.amplitude = amplitude;
        this.inward = inward;
    }


    /**
     * Draws a triangular bump of the given amplitude around the center, then a straight line to the end.
     *
     * @param length end of the edge
     * @param center middle point of the bump
     * @param interpolation scale applied to the amplitude
     * @param shapePath path to append to
     */
    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        shapePath.lineTo(center - amplitude * interpolation, 0);
        shapePath.lineTo(center, (inward ? amplitude : -amplitude) * interpolation);
        shapePath.lineTo(center + amplitude * interpolation, 0);
        shapePath.lineTo(length, 0);
    }
}
