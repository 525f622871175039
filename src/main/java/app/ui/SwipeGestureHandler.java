/*
 * Turns vertical touch moves into pull callbacks. onActionDown records the start position and
 * which directions are allowed. onActionMove reports a halved offset through onPull while that
 * offset lies within bounds. Lifting or cancelling reports the last such offset once through
 * onPullReleased and then resets.
 */
package app.ui;

import android.view.MotionEvent;

public abstract class SwipeGestureHandler implements GestureListener {
    private int downY = 0;
    private int pendingOffset = 0;
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    private boolean upLocked = false;
    private boolean downLocked = false;

    public static final int MIN_OFFSET = 20;
    public static final int MAX_OFFSET = 300;

    public static final int DRAG_FACTOR = 2;

    public boolean canPullUp() {
        return true;
    }

    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean onActionDown(MotionEvent event) {
        canPullDown = canPullDown();
        canPullUp = canPullUp();
        downY = (int) event.getY();
        return false;
    }

    @Override
    public boolean onActionMove(MotionEvent event) {
        // Example: with a down event at y 500, moving to 420 gives delta 80 and move 40, so
        // onPull(40) is called. Moving on to 470 gives move 15, which is not above MIN_OFFSET, so
        // there is no callback, yet the event is still consumed and 40 stays pending. A positive
        // delta is blocked by downLocked and a negative one by upLocked.
        int delta = (int) (downY - event.getY());
        if ((!upLocked && canPullDown && delta < 0) || (!downLocked && canPullUp && delta > 0)) {
            int move = delta / DRAG_FACTOR;
            if (Math.abs(move) <= MAX_OFFSET && Math.abs(move) > MIN_OFFSET) {
                onPull(move);
                pendingOffset = move;
            }
            return true;
        } else {
            pendingOffset = 0;
            return false;
        }
    }

    @Override
    public boolean onActionUp(MotionEvent event) {
        return pendingOffset != 0 ? settlePending() : false;
    }

    @Override
    public boolean onActionCancel(MotionEvent event) {
        return pendingOffset != 0 ? settlePending() : false;
    }

    private boolean settlePending() {
        if (pendingOffset != 0) {
            onPullReleased(pendingOffset);
            reset();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the gesture state but not the locks set through setUpLocked and setDownLocked.
     */
    public void reset() {
        downY = 0;
        pendingOffset = 0;
        canPullDown = false;
        canPullUp = false;
    }

    public void setUpLocked(boolean locked) {
        upLocked = locked;
    }

    public void setDownLocked(boolean locked) {
        downLocked = locked;
    }
}
