/*
 * Sends analytics events through MobclickAgent, using one shared instance whose context is fetched
 * when the class is initialized. Each public method builds an event id and an optional string map
 * of parameters and passes both to MobclickAgent.onEvent. The methods with fixed event names use
 * "click" and "exit". The others take the id from the caller. One method checks its parameter
 * value against a fixed set, so any value outside that set is reported as a single fallback id.
 */
package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyticsTracker {
    /**
     * Read once, when INSTANCE is built during class initialization, so the context is whatever
     * BoostApplication.getInstance() returns at that moment; every event sent afterwards reuses
     * it.
     */
    private final Context appContext = BoostApplication.getInstance();
    /**
     * Besides being a public id for callers, eventIdN is the fallback value that filterEventId
     * returns for anything outside whitelistedEvents.
     */
    public static final String eventIdN = StringDecoder.decode("");
    public static final String eventIdO = StringDecoder.decode("");
    public static final String eventIdP = StringDecoder.decode("");
    public static final String eventIdQ = StringDecoder.decode("");
    public static final String eventIdR = StringDecoder.decode("");
    public static final String eventIdS = StringDecoder.decode("");
    public static final String eventIdC = StringDecoder.decode("");
    public static final String eventIdD = StringDecoder.decode("");
    public static final String eventIdE = StringDecoder.decode("");
    public static final String eventIdF = StringDecoder.decode("");
    public static final String eventIdG = StringDecoder.decode("");
    public static final String eventIdH = StringDecoder.decode("");
    public static final String eventIdI = StringDecoder.decode("");
    public static final String eventIdJ = StringDecoder.decode("");
    public static final String eventIdK = StringDecoder.decode("");
    public static final String eventIdL = StringDecoder.decode("");
    public static final String eventIdM = StringDecoder.decode("");

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    /**
     * Filled only by the static block below and only read by filterEventId, so its membership is
     * fixed once class initialization finishes.
     */
    private static final Set<String> whitelistedEvents = new HashSet<>();

    static {
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
        whitelistedEvents.add(StringDecoder.decode(""));
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns eventId unchanged only when it is non-null and present in whitelistedEvents; for
     * example null, or any string not added in the static block, yields eventIdN.
     */
    private String filterEventId(String eventId) {
        return (eventId != null && whitelistedEvents.contains(eventId)) ? eventId : eventIdN;
    }

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(appContext, eventId);
    }

    public void trackEventWithLabel(String eventId, String label) {
        MobclickAgent.onEvent(appContext, eventId);
    }

    /**
     * Sends a one-entry parameter map whose value is filtered first, so a caller passing key k and
     * an unlisted value v reports k -> eventIdN; the singleton map is immutable.
     */
    public void trackEventWithParams(String eventId, String key, String value, String unused) {
        Map<String, String> params = Collections.singletonMap(key, filterEventId(value));
        MobclickAgent.onEvent(appContext, eventId, params);
    }

    public void trackEventWithFlag(String eventId, String key, boolean flag) {
        // The boolean is sent as the text "true" or "false" under the caller's key.
        Map<String, String> params = Collections.singletonMap(key, String.valueOf(flag));
        MobclickAgent.onEvent(appContext, eventId, params);
    }

    public void trackClick(String label) {
        // Every click shares the one event id "click" and is told apart only by its "label"
        // parameter.
        MobclickAgent.onEvent(appContext, "click", Collections.singletonMap("label", label));
    }

    public void trackExit(String label, String page) {
        // A HashMap is used because two entries are needed; a null label or page is stored as a
        // null value rather than rejected here.
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        params.put("page", page);
        MobclickAgent.onEvent(appContext, "exit", params);
    }

    /**
     * The dialog argument becomes the event id itself, while the action, button text and page
     * travel as three parameters of that event.
     */
    public void trackDialogClick(String dialog, String action, String buttonText, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("button", buttonText);
        params.put("page", page);
        MobclickAgent.onEvent(appContext, dialog, params);
    }
}
