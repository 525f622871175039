/*
 * Moves a tab indicator between two tabs with sine easing. The leading edge moves faster than the
 * trailing edge, so the indicator stretches and then shrinks. Only the horizontal bounds are
 * interpolated.
 */
package app.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorAnimator extends TabIndicatorPositioner {

    private static float easeInSine(@FloatRange(from = 0.0, to = 1.0) float input) {
        return (float) (1 - Math.cos((input * Math.PI) / 2));
    }

    private static float easeOutSine(@FloatRange(from = 0.0, to = 1.0) float input) {
        return (float) Math.sin((input * Math.PI) / 2);
    }

    @Override
    public void updateIndicator(TabLayout layout, View startTitle, View endTitle, float fraction, @NonNull Drawable indicator) {
        RectF startRect = TabIndicatorPositioner.getIndicatorRect(layout, startTitle);
        RectF endRect = TabIndicatorPositioner.getIndicatorRect(layout, endTitle);
        float leftFraction, rightFraction;
        // Moving right, the left edge uses ease-in (slow start) and the right edge ease-out (fast
        // start); moving left swaps them, so the leading edge always leads. At fraction 0.5,
        // ease-out gives about 0.707 and ease-in about 0.293.
        boolean isDirectionRight = startRect.left < endRect.left;
        if (isDirectionRight) {
            leftFraction = easeInSine(fraction);
            rightFraction = easeOutSine(fraction);
        } else {
            leftFraction = easeOutSine(fraction);
            rightFraction = easeInSine(fraction);
        }
        // Rectangle edges are truncated to int before lerp, and top and bottom keep the
        // indicator's current bounds.
        indicator.setBounds(InterpolatorConstants.lerp((int) startRect.left, (int) endRect.left, leftFraction),
                indicator.getBounds().top,
                InterpolatorConstants.lerp((int) startRect.right, (int) endRect.right, rightFraction),
                indicator.getBounds().bottom);
    }
}
