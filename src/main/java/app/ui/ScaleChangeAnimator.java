/*
 * Transition that pairs a scale provider with a fade provider, both handed to the
 * visibility-transition base. In the scale provider, outgoing views end and incoming views start
 * at 0.85 scale. reversed both configures the scale provider and is kept for callers.
 */
package app.ui;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * 添加缩放效果
 */


@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class ScaleChangeAnimator extends VisibilityTransition<ScaleAnimatorProvider> {

    private final boolean reversed;

    private static final float SCALE = 0.85f;

    public ScaleChangeAnimator(boolean reversed) {
        super(createScaleInterpolator(reversed), createDefaultInterpolator());
        this.reversed = reversed;
    }

    public boolean getReversed() {
        return reversed;
    }

    private static ScaleAnimatorProvider createScaleInterpolator(boolean reversed) {
        ScaleAnimatorProvider scaleChangeHandler = new ScaleAnimatorProvider(reversed);
        scaleChangeHandler.setOutgoingEndScale(SCALE);
        scaleChangeHandler.setIncomingStartScale(SCALE);
        return scaleChangeHandler;
    }

    private static TransitionAnimatorProvider createDefaultInterpolator() {
        return new FadeAnimatorProvider();
    }
}
