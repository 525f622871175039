package app.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
    private Camera camera;
    private final float centerX;
    private final float centerY;
    private UpdateListener listener;
    private final boolean reverse;

    public interface UpdateListener {
        void update(float f);
    }

    public Flip3dAnimation(float f, float f2, boolean z) {
        this.centerX = f;
        this.centerY = f2;
        this.reverse = z;
        setDuration(800L);
    }

    public void setListener(UpdateListener updateListener) {
        this.listener = updateListener;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float f, Transformation transformation) {
        UpdateListener updateListener = this.listener;
        if (updateListener != null) {
            updateListener.update(f);
        }
        boolean reverse = this.reverse;
        float f2;
        float f3;
        if (reverse) {
            f2 = 0.0f;
            f3 = 180.0f;
        } else if (reverse) {
            f2 = 0.0f;
            f3 = 0.0f;
        } else {
            f2 = 360.0f;
            f3 = 180.0f;
        }
        float f4 = f2 + ((f3 - f2) * f);
        // Past the midpoint the view is turned by half a revolution so its front stays visible.
        if (f > 0.5f) {
            f4 -= 180.0f;
        }
        Matrix matrix = transformation.getMatrix();
        this.camera.save();
        this.camera.translate(0.0f, 0.0f, 0.0f);
        this.camera.rotateY(f4);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }

    @Override // android.view.animation.Animation
    public void initialize(int i, int i2, int i3, int i4) {
        super.initialize(i, i2, i3, i4);
        this.camera = new Camera();
    }
}
