package app.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts swipe consumers on an activity's content: {@link #wrap(Activity)} hands back the activity's wrapper, whose
 * content passes its touches to each consumer added.
 */
public class SwipeBuilder {
    private final List<ExitSwipeConsumer> consumers = new ArrayList<>();

    private SwipeBuilder(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildCount() > 0 ? decor.getChildAt(0) : decor;
        content.setOnTouchListener((v, event) -> {
            boolean handled = false;
            for (ExitSwipeConsumer consumer : consumers) {
                handled |= consumer.onTouch(v, event);
            }
            return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        });
    }

    public static SwipeBuilder wrap(Activity activity) {
        return new SwipeBuilder(activity);
    }

    public SwipeBuilder removeAllConsumers() {
        consumers.clear();
        return this;
    }

    public ExitSwipeConsumer addConsumer(ExitSwipeConsumer consumer) {
        consumers.add(consumer);
        return consumer;
    }
}
