package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from any context (in a new task when the context is no activity).
 */
public class Notifier {
    private static final Notifier INSTANCE = new Notifier();

    public static Notifier getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Class<?> activityClass, Intent intent) {
        if (activityClass != null) {
            intent.setClass(context, activityClass);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts are made at once; none is held back to clear. */
    public void clearPending() {
    }
}
