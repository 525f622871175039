/*
 * Forwards each activity lifecycle callback to one reporter, which it fetches once at
 * construction, and tags the activity with a fixed integer code per callback. It keeps no state of
 * its own and does no filtering, so every created, started, resumed, paused, stopped, save-state
 * and destroyed event goes straight through.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.market.sdk.LifecycleReporter;
import com.market.sdk.MarketManager;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Codes 0 to 6 are what the reporter receives; changing a value changes how the reporter sees
     * that callback, so keep each code unique.
     */
    private static final int STATE_CREATED = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_RESUMED = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_DESTROYED = 5;
    private static final int STATE_SAVE_INSTANCE = 6;

    /**
     * Set once in the constructor and shared by every callback, so the MarketManager chain must be
     * ready before this tracker is built.
     */
    private LifecycleReporter reporter;

    public ActivityLifecycleTracker() {
        this.reporter = MarketManager.k().j();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        reporter.onStateChanged(activity, STATE_CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        reporter.onStateChanged(activity, STATE_DESTROYED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        reporter.onStateChanged(activity, STATE_PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        reporter.onStateChanged(activity, STATE_RESUMED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        reporter.onStateChanged(activity, STATE_SAVE_INSTANCE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        reporter.onStateChanged(activity, STATE_STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        reporter.onStateChanged(activity, STATE_STOPPED);
    }

}
