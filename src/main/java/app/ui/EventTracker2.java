package app.ui;

import java.util.Map;

// Analytics events. No analytics server here: events go to the debug log only.
public class EventTracker2 {

    private static final String TAG = "EventTracker2";
    private static final EventTracker2 INSTANCE = new EventTracker2();

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        Logger2.debug(TAG, "track " + event);
    }

    public void logEvent(String event) {
        Logger2.debug(TAG, "event " + event);
    }

    public void logEventWithParams(String event, Map params) {
        Logger2.debug(TAG, "event " + event + " " + params);
    }

    public void report(String event, Map params) {
        Logger2.debug(TAG, "report " + event + " " + params);
    }

    public void recordRiskKey(String key) {
        Logger2.debug(TAG, "risk key " + key);
    }

    public void onPhoneStateGranted() {
        Logger2.debug(TAG, "phone state granted");
    }

    public void flush() {
        Logger2.debug(TAG, "flush");
    }
}
