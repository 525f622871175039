/*
 * Animates a view turning about its vertical axis through a half turn, using an
 * android.graphics.Camera to build a 3D rotation matrix for each frame. The framework calls
 * initialize, which creates the Camera, and then calls applyTransformation once per frame. That
 * method first passes the frame's time to an optional listener, then writes a rotation centred on
 * the given point into the Transformation's matrix.
 */
package app.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
    /**
     * Created in initialize, so applyTransformation needs initialize to have run first.
     */
    private Camera camera;
    /**
     * Pivot point, in the view's own pixels, about which the rotation turns.
     */
    private final float centerX;
    private final float centerY;
    private UpdateListener listener;
    /**
     * True selects the sweep from 0 up to 180 degrees; false selects the sweep from 360 down to
     * 180.
     */
    private final boolean reverse;

    public interface UpdateListener {
        void update(float interpolatedTime);
    }

    public Flip3dAnimation(float centerX, float centerY, boolean reverse) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        // Every instance runs for a fixed 800 ms.
        setDuration(800L);
    }

    public void setListener(UpdateListener updateListener) {
        this.listener = updateListener;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The listener is optional and sees each frame's time before the matrix is built.
        if (this.listener != null) {
            this.listener.update(interpolatedTime);
        }
        float fromDegrees;
        float toDegrees;
        if (this.reverse) {
            fromDegrees = 0.0f;
            toDegrees = 180.0f;
        } else if (this.reverse) {
            fromDegrees = 0.0f;
            toDegrees = 0.0f;
        } else {
            fromDegrees = 360.0f;
            toDegrees = 180.0f;
        }
        // Linear sweep, then the midpoint shift. With reverse, t=0.25 gives 45° and t=0.75 gives
        // 135−180=−45°. Without it, t=0.25 gives 315° and t=0.75 gives 225−180=45°.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        // Past the midpoint the view is turned by half a revolution so its front stays visible.
        if (interpolatedTime > 0.5f) {
            degrees -= 180.0f;
        }
        Matrix matrix = transformation.getMatrix();
        // save and restore leave the reused Camera unrotated for the next frame.
        this.camera.save();
        this.camera.translate(0.0f, 0.0f, 0.0f);
        this.camera.rotateY(degrees);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // Moving the pivot to the origin before the rotation and back after it turns the view
        // about (centerX, centerY) instead of its top-left corner.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }

    @Override // android.view.animation.Animation
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
