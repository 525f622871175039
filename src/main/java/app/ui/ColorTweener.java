/*
 * Combines two separate jobs. The static getColor2 picks one of fifteen cached colors by comparing
 * a value against four thresholds and taking one of three tiers, and it loads all the colors from
 * resources on first use. Instances tween a color: animateTo starts a 1200 ms ArgbEvaluator
 * interpolation, driven by handler messages every 20 ms, and reports each frame to a
 * ColorTweenListener. While an animation runs, at most one later target is queued.
 * Integer.MIN_VALUE marks "no target" for targetValue and pendingValue and "not loaded" for
 * backgroundBlue.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

public class ColorTweener {
    private static final String TAG =  StringDecoder.decode("");
    private static final int  ANIMATION_DURATION_MS = 1200;
    public static final long FRAME_DELAY_MS = 20;
    private static final int  MSG_ANIMATE = 0;

    public static final int TIER_ONE = 1;
    public static final int TIER_TWO = 2;
    public static final int TIER_THREE = 3;
    public static final int TIER_DEFAULT = TIER_TWO;

    private int targetValue = Integer.MIN_VALUE;
    private int currentValue;
    private int pendingValue = Integer.MIN_VALUE;
    private long startTime = 0;
    private ColorTweenListener listener;

    private static int backgroundRed;
    private static int shaderRed;
    private static int innerRed;

    private static int backgroundOrange;
    private static int shaderOrange;
    private static int innerOrange;

    private static int backgroundYellow;
    private static int shaderYellow;
    private static int innerYellow;

    private static int backgroundGreen;
    private static int shaderGreen;
    private static int innerGreen;

    private static int backgroundBlue = Integer.MIN_VALUE;
    private static int shaderBlue;
    private static int innerBlue;

    public ColorTweener(int val, ColorTweenListener listenerImpl) {
        this.currentValue = val;
        this.listener = listenerImpl;
    }

    /**
     * Thresholds are multiples of 2^20, checked from the highest down. For example, value 120 <<
     * 20 (125829120) fails the 200 and 150 checks, passes 100 << 20 and picks the yellow set.
     * tierParam selects background (TIER_ONE), shader (TIER_TWO) or inner circle (TIER_THREE); any
     * other tier falls out of the switch and returns 0. context is not read, because colors come
     * from the application instance.
     */
    public static int getColor2(Context context, long value, int tierParam) {
        if (backgroundBlue == Integer.MIN_VALUE) {
            loadColors();
        }
        if (value >= (200 << 20)) {
            switch (tierParam) {
                case TIER_ONE:
                    return backgroundRed;
                case TIER_TWO:
                    return shaderRed;
                case TIER_THREE:
                    return innerRed;
            }
        } else if (value >= (150 << 20)) {
            switch (tierParam) {
                case TIER_ONE:
                    return backgroundOrange;
                case TIER_TWO:
                    return shaderOrange;
                case TIER_THREE:
                    return innerOrange;
            }
        } else if (value >= (100 << 20)) {
            switch (tierParam) {
                case TIER_ONE:
                    return backgroundYellow;
                case TIER_TWO:
                    return shaderYellow;
                case TIER_THREE:
                    return innerYellow;
            }
        } else if (value >= (50 << 20)) {
            switch (tierParam) {
                case TIER_ONE:
                    return backgroundGreen;
                case TIER_TWO:
                    return shaderGreen;
                case TIER_THREE:
                    return innerGreen;
            }
        } else {
            switch (tierParam) {
                case TIER_ONE:
                    return backgroundBlue;
                case TIER_TWO:
                    return shaderBlue;
                case TIER_THREE:
                    return innerBlue;
            }
        }

        return 0;
    }

    /**
     * backgroundBlue is assigned last, so once it is no longer Integer.MIN_VALUE, every color has
     * been loaded.
     */
    private static void loadColors() {
        Context ctx = BoostApplication.getInstance();

        backgroundRed = ctx.getResources().getColor(
                R.color.common_background_red);
        shaderRed = ctx.getResources().getColor(
                R.color.shader_red);
        innerRed = ctx.getResources().getColor(
                R.color.inner_circle_red);

        backgroundOrange = ctx.getResources().getColor(
                R.color.common_background_orange);
        shaderOrange = ctx.getResources().getColor(
                R.color.shader_orange);
        innerOrange = ctx.getResources().getColor(
                R.color.inner_circle_orange);

        backgroundYellow = ctx.getResources().getColor(
                R.color.common_background_yellow);
        shaderYellow = ctx.getResources().getColor(
                R.color.shader_yellow);
        innerYellow = ctx.getResources().getColor(
                R.color.inner_circle_yellow);

        backgroundGreen = ctx.getResources().getColor(
                R.color.common_background_green);
        shaderGreen = ctx.getResources().getColor(
                R.color.shader_green);
        innerGreen = ctx.getResources().getColor(
                R.color.inner_circle_green);

        backgroundBlue = ctx.getResources().getColor(
                R.color.common_background_blue);
        shaderBlue = ctx.getResources().getColor(
                R.color.shader_blue);
        innerBlue = ctx.getResources().getColor(
                R.color.inner_circle_blue);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the instance, so
     * frames and listener calls run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ANIMATE) {
                long now = System.currentTimeMillis();
                // The fraction is elapsed/1200, so 600 ms after start gives 0.5, halfway from
                // currentValue to targetValue. currentValue holds the start color until the end,
                // which keeps the interpolation anchored.
                if (now < startTime + ANIMATION_DURATION_MS) {
                    listener.onColor(
                            (int) evaluator.evaluate(
                                    (float)(now - startTime) / ANIMATION_DURATION_MS,
                                    currentValue,
                                    targetValue));
                    handler.sendEmptyMessageDelayed(MSG_ANIMATE, FRAME_DELAY_MS);
                } else {
                    // The final frame reports the exact target rather than an interpolated value.
                    listener.onColor(targetValue);
                    currentValue = targetValue;

                    // Animation finished; continue with a queued target if it differs.
                    if (pendingValue != Integer.MIN_VALUE) {
                        // A queued target equal to the color just reached needs no further
                        // animation, so the tween stops.
                        if (pendingValue == targetValue) {
                            targetValue = Integer.MIN_VALUE;

                        } else {
                            // targetValue must be cleared first; otherwise animateTo would see an
                            // animation still running and only queue the value again.
                            targetValue = Integer.MIN_VALUE;
                            animateTo(pendingValue);
                        }
                        pendingValue = Integer.MIN_VALUE;
                    } else {
                        targetValue = Integer.MIN_VALUE;
                    }
                }
            }
        }
    };
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Stops the frames and reports the end color at once. A queued target wins over the running
     * one, and with neither set nothing is reported.
     */
    public void finishAnimation() {
        handler.removeMessages(MSG_ANIMATE);

        if (pendingValue != Integer.MIN_VALUE) {
            listener.onColor(pendingValue);
            currentValue = pendingValue;
        } else if (targetValue != Integer.MIN_VALUE) {
            listener.onColor(targetValue);
            currentValue = targetValue;
        }

        pendingValue = Integer.MIN_VALUE;
        targetValue = Integer.MIN_VALUE;
    }

    /**
     * Resets state to color without notifying the listener; the next animateTo starts from this
     * color.
     */
    public void jumpTo(int color) {
        handler.removeMessages(MSG_ANIMATE);
        currentValue = color;
        pendingValue = Integer.MIN_VALUE;
        targetValue = Integer.MIN_VALUE;
    }

    public void animateTo(int target) {
        // A target equal to the current color is ignored. While an animation runs, a new target
        // only replaces the queued one, so of several calls only the last is played after the
        // current animation ends.
        if (target != currentValue) {
            if (targetValue == Integer.MIN_VALUE) {
                startTime = System.currentTimeMillis();
                targetValue = target;
                pendingValue = Integer.MIN_VALUE;
                handler.sendEmptyMessage(MSG_ANIMATE);
            } else {
                pendingValue = target;
            }
        }
    }

    public interface ColorTweenListener {
        void onColor(int color);
    }
}
