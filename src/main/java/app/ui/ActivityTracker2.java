package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the app's live activities (created and not destroyed), newest last.
 */
public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityTracker2 instance;

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker2 getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker2.class) {
                if (instance == null) {
                    instance = new ActivityTracker2();
                    BoostApplication.getInstance().registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    public synchronized boolean isAliveComponent(ComponentName componentName) {
        for (Activity activity : activities) {
            if (activity.getComponentName().equals(componentName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public synchronized Activity getAliveActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
