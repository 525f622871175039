package app.ui;

import android.view.MotionEvent;

// Touch steps of a pull gesture, and the pull offsets worked out from them (SwipeGestureHandler)
public interface GestureListener {
    boolean onActionDown(MotionEvent event);

    boolean onActionMove(MotionEvent event);

    boolean onActionUp(MotionEvent event);

    boolean onActionCancel(MotionEvent event);

    void onPull(int offset);

    void onPullReleased(int offset);
}
