/*
 * Drives a WaveView: animateWave enables the wave, sets its level, and runs one endless linear
 * ObjectAnimator on a float property of the view between two bounds. Starting a new animation
 * cancels the one before it, and release drops the view so that later calls do nothing.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import com.app.booster.view.WaveView;

public class WaveAnimator {
    
    private static final float MIN_LEVEL=0;
    
    private static final float MAX_LEVEL=1f;
    private ObjectAnimator animator;
    
    private WaveView waveView;
    
    public WaveAnimator(final WaveView waveView) {
        this.waveView = waveView;
    }
    
    public void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }
    
    public void release() {
        if (this.waveView != null) {
            this.waveView = null;
        }
        // Cancelling stops the animator, which still holds its own reference to the view.
        this.cancelAnimator();
    }
    
    /**
     * Sets level n and loops the property from 0 to 1.
     */
    public void setLevel(final float n) {
        this.animateWave(MIN_LEVEL, MAX_LEVEL, n);
    }
    
    public void animateWave(final float n, final float n2, final float n3) {
        if (this.waveView == null) {
            return;
        }
        this.waveView.setWaveEnabled(true);
        this.waveView.setWaveLevel(n3);
        this.cancelAnimator();
        // Loops the wave property between the given bounds indefinitely.
        this.animator = ObjectAnimator.ofFloat(this.waveView, StringDecoder.decode(""), new float[] { n, n2 });
        // A repeat count of -1 is ValueAnimator.INFINITE, so the one-second cycles restart from
        // the start value until cancelAnimator runs.
        this.animator.setRepeatCount(-1);
        this.animator.setDuration(1000);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.start();
    }
}
