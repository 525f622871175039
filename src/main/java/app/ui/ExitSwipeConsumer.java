package app.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe to exit: dragging in an enabled direction moves the content with the finger (times the move factor); let go
 * past a third of the width, the activity finishes, otherwise the content springs back.
 */
public class ExitSwipeConsumer {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    private final Activity activity;
    private float moveFactor = 1f;
    private int directions;
    private float downX;

    public ExitSwipeConsumer(Activity activity) {
        this.activity = activity;
    }

    public ExitSwipeConsumer setMoveFactor(float moveFactor) {
        this.moveFactor = moveFactor;
        return this;
    }

    public ExitSwipeConsumer enableDirection(int direction) {
        directions |= direction;
        return this;
    }

    public <T extends ExitSwipeConsumer> T asType(Class<T> type) {
        return type.cast(this);
    }

    /** The swipe starts from the left edge and moves right (DIRECTION_LEFT) or the other way (DIRECTION_RIGHT). */
    private float allowed(float dx) {
        if (dx > 0 && (directions & DIRECTION_LEFT) != 0) return dx;
        if (dx < 0 && (directions & DIRECTION_RIGHT) != 0) return dx;
        return 0;
    }

    boolean onTouch(View content, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = allowed(event.getRawX() - downX);
                content.setTranslationX(dx * moveFactor);
                return dx != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = allowed(event.getRawX() - downX);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > content.getWidth() / 3f) {
                    activity.finish();
                } else {
                    content.animate().translationX(0).start();
                }
                return moved != 0;
            default:
                return false;
        }
    }
}
