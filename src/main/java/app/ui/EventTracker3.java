/*
 * Static event-reporting helpers that all end in the AdController singleton, which is looked up
 * from the application context. The string forms go through reportEvent, and the JSON forms go
 * through reportEventJson, which builds a JSONObject first in reportPair and reportBoolean.
 * reportScene accepts only scenes 2 to 6. For each one it reports a fixed event and then calls
 * flushEvents, so scene events ask for an immediate send instead of waiting for a later flush.
 * Debug logging happens only while DebugLog2.enabled is set, except for the failure message in
 * reportBoolean.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker3 {
    /**
     * Decoded once, when the class initializes; it is the log tag for every DebugLog2 and Log call
     * in this class.
     */
    public static final String TAG = StringDecoder.decode("");

    public static final int SCENE_2 = 2;
    public static final int SCENE_3 = 3;
    public static final int SCENE_4 = 4;
    public static final int SCENE_5 = 5;
    public static final int SCENE_6 = 6;

    public static final String KEY_FIRST = StringDecoder.decode("");
    public static final String KEY_SECOND = StringDecoder.decode("");
    public static final String KEY_THIRD = StringDecoder.decode("");
    public static final String KEY_FOURTH = StringDecoder.decode("");
    public static final String KEY_FIFTH = StringDecoder.decode("");
    public static final String KEY_SIXTH = StringDecoder.decode("");

    /**
     * 上报场景
     */
    public static void reportScene(Context context, final int scene) {
        // Values outside 2..6 throw before anything is reported, so every value that passes has
        // its own case below.
        if (scene < SCENE_2 || scene > SCENE_6) {
            throw new IllegalArgumentException(StringDecoder.decode("") + scene + StringDecoder.decode(""));
        }

        switch (scene) {
            case SCENE_2:
                reportEvent(context, StringDecoder.decode(""), StringDecoder.decode(""));
                // Each case pairs its report with flushEvents, so one reportScene call produces
                // one event plus one flush request.
                flushEvents(context);
                break;
            case SCENE_3:
                reportEvent(context, StringDecoder.decode(""), StringDecoder.decode(""));
                flushEvents(context);
                break;
            case SCENE_4:
                reportEvent(context, StringDecoder.decode(""), StringDecoder.decode(""));
                flushEvents(context);
                break;
            case SCENE_5:
                reportEvent(context, StringDecoder.decode(""), StringDecoder.decode(""));
                flushEvents(context);
                break;
            case SCENE_6:
                reportEvent(context, StringDecoder.decode(""), StringDecoder.decode(""));
                flushEvents(context);
                break;
            default:
                break;
        }
        if (DebugLog2.enabled) {
            // This runs after the report and the flush, and only while debug logging is on.
            DebugLog2.log(TAG, StringDecoder.decode("") + scene + StringDecoder.decode("") + "1");
        }
    }

    /**
     * 上报字符串键值对
     */
    public static void reportEvent(final Context context, final String event, final String value) {
        if (DebugLog2.enabled) {
            DebugLog2.log(TAG, StringDecoder.decode("") + event + StringDecoder.decode("") + value);
        }
        // The singleton is looked up with the application context, but the caller's own context is
        // what gets passed to trackEvent.
        AdController.getInstance(context.getApplicationContext()).trackEvent(context, event, value);
    }

    /**
     * 上报json
     */
    public static void reportEventJson(final Context context, final String event, final JSONObject value) {
        if (DebugLog2.enabled) {
            // value.toString() is evaluated only when debug logging is on.
            DebugLog2.log(TAG, StringDecoder.decode("") + event + StringDecoder.decode("") + value.toString());
        }
        AdController.getInstance(context.getApplicationContext()).trackJsonEvent(context, event, value);
    }

    /**
     * 上报键值对
     */
    public static void reportPair(final Context context, final String key, final String value) {
        // The event name and both field names are fixed, so every pair shares one event and
        // differs only in the two field values.
        String event = StringDecoder.decode("");
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), key);
            object.put(StringDecoder.decode(""), value);
            if (DebugLog2.enabled) {
                DebugLog2.log(TAG, StringDecoder.decode("") + key + StringDecoder.decode("") + value);
            }
            // Passes the application context on, so reportEventJson's lookup and its
            // trackJsonEvent call both receive it.
            reportEventJson(context.getApplicationContext(), event, object);
        } catch (JSONException e) {
        }
    }

    /**
     * 立刻触发事件上报
     */
    public static void flushEvents(final Context context) {
        if (DebugLog2.enabled) {
            DebugLog2.log(TAG, StringDecoder.decode(""));
        }
        // Like reportEvent, this resolves the singleton from the application context and passes
        // the original context to the flush.
        AdController.getInstance(context.getApplicationContext()).flushEvents(context);
    }

    public static void reportBoolean(Context context, boolean result) {
        JSONObject object = new JSONObject();
        try {
            // The boolean is stored as a JSON boolean, not a string.
            object.put(StringDecoder.decode(""), result);
            reportEventJson(context.getApplicationContext(), StringDecoder.decode(""), object);
        } catch (JSONException e) {
            // This failure line goes straight to Log.d and ignores DebugLog2.enabled, unlike the
            // rest of the class.
            Log.d(TAG, StringDecoder.decode(""));
        }
    }
}
