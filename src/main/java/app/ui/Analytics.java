package app.ui;

import com.app.booster.app.BoostApplication;

import org.json.JSONObject;

/**
 * Sends the lock-screen module's one-off events to the app's usage reporter.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        UsageReporter.getInstance(BoostApplication.getInstance()).sendEvent(event, new JSONObject());
    }
}
