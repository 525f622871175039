/*
 * Animates a child view's alpha when it appears in or leaves a parent, and is meant to be plugged
 * in wherever a ViewTransitionAnimator is expected. Both factory methods build their animator
 * through animateAlpha. animateAlpha drives a 0 to 1 ValueAnimator and hands each fraction to
 * AlphaInterpolator along with a fraction window. Appearing uses the window from DIM_ALPHA to 1.0,
 * and disappearing uses the window from 0 to DIM_ALPHA. Each animator ends by writing back the
 * alpha the view had beforehand.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class FadeTransition implements ViewTransitionAnimator {
    /**
     * Fraction of the animation where the fade windows split: appearing fades during 0.35 to 1.0,
     * and disappearing fades during 0.0 to 0.35.
     */
    public static final float DIM_ALPHA = 0.35f;

    // Moves alpha from fromAlpha to toAlpha between the two fractions; endAlpha is restored when done.
    private static Animator animateAlpha(final View view, final float fromAlpha, final float toAlpha,
                                         @FloatRange(from = 0.0, to = 1.0) final float startFraction,
                                         @FloatRange(from = 0.0, to = 1.0) final float endFraction,
                                         final float endAlpha) {
        // The animator runs only over a 0 to 1 fraction, and the real alpha values are carried in
        // the listener's captured arguments, so one animator shape serves both directions.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                view.setAlpha(AlphaInterpolator.interpolate(fromAlpha, toAlpha, startFraction, endFraction, fraction));
            }
        });
        // On Android, cancel() also calls onAnimationEnd, so endAlpha is written back even when
        // the transition is cut short.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(endAlpha);
            }
        });

        return animator;
    }

    @Nullable
    @Override
    public Animator createAppearAnimator(@NonNull ViewGroup parent, @NonNull View child) {
        // A child that is already fully transparent is treated as opaque. For example, alpha 0
        // gives startAlpha 1, while alpha 0.8 stays 0.8 and the view fades in from 0 to 0.8.
        float startAlpha = child.getAlpha() == 0.0f ? 1f : child.getAlpha();
        float endAlpha = startAlpha;
        float dimAlpha = 0f;

        return animateAlpha(child , dimAlpha, startAlpha, DIM_ALPHA, 1.0f , endAlpha);
    }

    @Nullable
    @Override
    public Animator createDisappearAnimator(@NonNull ViewGroup parent, @NonNull View child) {
        // Same fallback as the appear path. For example, alpha 0.8 fades to 0 within the first 35%
        // of the run, and then end sets it back to 0.8 rather than leaving it at 0.
        float startAlpha = child.getAlpha() == 0.0f ? 1f : child.getAlpha();
        float endAlpha = startAlpha;
        float dimAlpha = 0f;

        return animateAlpha(child , startAlpha, dimAlpha, 0.0f, DIM_ALPHA , endAlpha);
    }
}
