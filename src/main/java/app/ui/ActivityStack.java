package app.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity4 adds each one on create and removes it
 * on destroy.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** True if an activity of exactly this class (or a subclass of it) is open. */
    public static synchronized boolean contains(Class<? extends Activity> clazz) {
        return getActivity(clazz) != null;
    }

    public static synchronized boolean hasActivity(Class<? extends Activity> clazz) {
        return contains(clazz);
    }

    /** The most recent open activity of this class, or null. */
    public static synchronized Activity getActivity(Class<? extends Activity> clazz) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (clazz.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
