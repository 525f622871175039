package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

// Makes a view pulse (grow and shrink) until stopped; the home clean button uses it.
public class PulseHelper {
    private ObjectAnimator animator;
    private View target;

    public void start(View view) {
        stop();
        target = view;
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (target != null) {
            target.setScaleX(1f);
            target.setScaleY(1f);
            target = null;
        }
    }
}
