/*
 * Builds analytics events as key/value maps and hands them to an AdSdk event listener off the
 * calling thread. Each report method fills a fresh ArrayMap with decoded keys and the caller's
 * values, wraps it with an event name in an EventTask, and submits that task to
 * AsyncTask.THREAD_POOL_EXECUTOR. When the task runs, it turns the map into a JSONObject and,
 * depending on its type, calls reportJsonB, reportJsonC or both. These look up the listener from
 * the AdSdk singleton at that moment and pass the event to onEvent or onTrack. If no listener is
 * set, the event is dropped without error.
 */
package app.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上报工具
 */
public class EventTracker {

    /**
     * Public key and name constants, each produced by StringDecoder.decode when the class is
     * initialized and fixed for the life of the process; EVENT_PAIR, EVENT_OPTIONAL, EVENT_PAIR_C,
     * KEY_SLOT, KEY_SLOT_VALUE and VALUE_FLAG_SOURCE are the ones used by the report methods
     * below.
     */
    public static final String TRACK_KEY_01 = StringDecoder.decode("");
    public static final String TRACK_KEY_02 = StringDecoder.decode("");
    public static final String TRACK_KEY_03 = StringDecoder.decode("");
    public static final String TRACK_KEY_04 = StringDecoder.decode("");
    public static final String TRACK_KEY_05 = StringDecoder.decode("");
    public static final String TRACK_KEY_06 = StringDecoder.decode("");
    public static final String TRACK_KEY_07 = StringDecoder.decode("");
    public static final String TRACK_KEY_08 = StringDecoder.decode("");
    public static final String TRACK_KEY_09 = StringDecoder.decode("");
    public static final String TRACK_KEY_10 = StringDecoder.decode("");
    public static final String TRACK_KEY_11 = StringDecoder.decode("");
    public static final String TRACK_KEY_12 = StringDecoder.decode("");
    public static final String TRACK_KEY_13 = StringDecoder.decode("");
    public static final String TRACK_KEY_14 = StringDecoder.decode("");
    public static final String TRACK_KEY_15 = StringDecoder.decode("");
    public static final String TRACK_KEY_16 = StringDecoder.decode("");
    public static final String TRACK_KEY_17 = StringDecoder.decode("");
    public static final String TRACK_KEY_18 = StringDecoder.decode("");
    public static final String TRACK_KEY_19 = StringDecoder.decode("");
    public static final String TRACK_KEY_20 = StringDecoder.decode("");
    public static final String TRACK_KEY_21 = StringDecoder.decode("");
    public static final String TRACK_KEY_22 = StringDecoder.decode("");
    public static final String TRACK_KEY_23 = StringDecoder.decode("");
    public static final String TRACK_KEY_24 = StringDecoder.decode("");
    public static final String TRACK_KEY_25 = StringDecoder.decode("");
    /**
     * KEY_SLOT and KEY_SLOT_VALUE are the two map keys that reportWithSlot writes.
     */
    public static final String KEY_SLOT_VALUE = StringDecoder.decode("");
    public static final String KEY_SLOT = StringDecoder.decode("");
    public static final String TRACK_KEY_26 = StringDecoder.decode("");
    public static final String TRACK_KEY_27 = StringDecoder.decode("");
    public static final String TRACK_KEY_28 = StringDecoder.decode("");
    public static final String TRACK_KEY_29 = StringDecoder.decode("");
    public static final String TRACK_KEY_30 = StringDecoder.decode("");
    public static final String TRACK_KEY_31 = StringDecoder.decode("");
    public static final String TRACK_KEY_32 = StringDecoder.decode("");
    public static final String TRACK_KEY_33 = StringDecoder.decode("");
    public static final String TRACK_KEY_34 = StringDecoder.decode("");
    public static final String TRACK_KEY_35 = StringDecoder.decode("");
    public static final String TRACK_KEY_36 = StringDecoder.decode("");
    public static final String TRACK_KEY_37 = StringDecoder.decode("");
    public static final String TRACK_KEY_38 = StringDecoder.decode("");
    public static final String TRACK_KEY_39 = StringDecoder.decode("");
    public static final String TRACK_KEY_40 = StringDecoder.decode("");
    public static final String TRACK_KEY_41 = StringDecoder.decode("");
    public static final String TRACK_KEY_42 = StringDecoder.decode("");
    public static final String TRACK_KEY_43 = StringDecoder.decode("");
    public static final String TRACK_KEY_44 = StringDecoder.decode("");
    public static final String TRACK_KEY_45 = StringDecoder.decode("");
    public static final String TRACK_KEY_46 = StringDecoder.decode("");
    public static final String TRACK_KEY_47 = StringDecoder.decode("");
    public static final String TRACK_KEY_48 = StringDecoder.decode("");
    public static final String TRACK_KEY_49 = StringDecoder.decode("");
    public static final String TRACK_KEY_50 = StringDecoder.decode("");
    public static final String TRACK_KEY_51 = StringDecoder.decode("");
    public static final String TRACK_KEY_52 = StringDecoder.decode("");
    public static final String TRACK_KEY_53 = StringDecoder.decode("");
    public static final String TRACK_KEY_54 = StringDecoder.decode("");
    public static final String TRACK_KEY_55 = StringDecoder.decode("");
    public static final String TRACK_KEY_56 = StringDecoder.decode("");
    public static final String TRACK_KEY_57 = StringDecoder.decode("");
    public static final String TRACK_KEY_58 = StringDecoder.decode("");
    public static final String TRACK_KEY_59 = StringDecoder.decode("");
    public static final String TRACK_KEY_60 = StringDecoder.decode("");
    public static final String TRACK_KEY_61 = StringDecoder.decode("");
    public static final String TRACK_KEY_62 = StringDecoder.decode("");
    public static final String TRACK_KEY_63 = StringDecoder.decode("");
    public static final String TRACK_KEY_64 = StringDecoder.decode("");
    public static final String TRACK_KEY_65 = StringDecoder.decode("");
    public static final String TRACK_KEY_66 = StringDecoder.decode("");
    public static final String TRACK_KEY_67 = StringDecoder.decode("");
    public static final String TRACK_KEY_68 = StringDecoder.decode("");
    /**
     * Event names used by reportPair, reportOptional and reportPairC; VALUE_FLAG_SOURCE is the
     * fixed first value that reportWithFlag and reportWithFlagAndCount put in their maps.
     */
    public static final String EVENT_PAIR = StringDecoder.decode("");
    public static final String EVENT_OPTIONAL = StringDecoder.decode("");
    public static final String EVENT_PAIR_C = StringDecoder.decode("");
    public static final String VALUE_FLAG_SOURCE = StringDecoder.decode("");



    /**
     * 在线程池中执行的事件上报任务
     */
    public static class EventTask implements Runnable {
        /**
         * Event name, parameter map and routing type that an EventTask carries from the calling
         * thread to the pool thread; eventType selects the listener method in run.
         */
        private String     eventName;
        /**
         * Starts as an empty ArrayMap so the three-argument constructor has a map to copy into;
         * the two-argument constructor replaces it with the caller's map.
         */
        private Map<String, Object> params = new ArrayMap<>();
        private int eventType;

        /**
         * Keeps the caller's map itself, not a copy, and routes to onTrack only (type 0). The map
         * is read only when run builds the JSONObject, so changes made after submitting would
         * alter what is sent; every caller in this file builds a new map and never touches it
         * again.
         */
        public EventTask(String eventName, Map<String, Object> params) {
            this.eventName = eventName;
            this.params = params;
            eventType = 0;
        }
        
        /**
         * Copies the entries into this task's own map, so later changes to mapString do not reach
         * the event; type 1 routes to onEvent, 2 to both listener methods, and any other value to
         * neither.
         */
        public EventTask(String eventName, Map<String, Object> mapString, int type) {
            params.putAll(mapString);
            this.eventName = eventName;
            eventType = type;
        }
        
        @Override
        public void run() {
            // The JSONObject is built on the pool thread at run time from the stored map; the
            // local name shadows the params field.
            JSONObject params = new JSONObject(this.params);
            // Routing: 0 goes to reportJsonC (listener onTrack), 1 to reportJsonB (listener
            // onEvent), and 2 to both with the same JSONObject, onEvent first. Any other type,
            // such as 3, falls to default and nothing is reported.
            switch (eventType) {
                case 0:
                    reportJsonC(eventName, params);
                    break;
                case 1:
                    reportJsonB(eventName, params);
                    break;
                case 2:
                    reportJsonB(eventName, params);
                    reportJsonC(eventName, params);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports one value under a decoded key with type 1, so only the listener's onEvent sees it;
     * the empty-string concatenation turns the value into a String, and a null argument becomes
     * the text null.
     */
    public static void reportWithOne(String value) {
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), ""+value);
        Runnable r = new EventTask(StringDecoder.decode(""), map,1);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    /**
     * 简单事件b
     */
    public static void reportSimpleB(String eventName) {

        // Puts the given name as a value under one decoded key and submits a type 0 task, so the
        // listener's onTrack receives it; the event name itself is a decoded constant, not the
        // argument.
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), eventName);
        Runnable r = new EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    /**
     * 简单事件c
     */
    public static void reportSimpleC(String eventName) {

        // Same shape as reportSimpleB, with its own decoded key and event name.
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), eventName);
        Runnable r = new EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    /**
     * 简单事件d
     */
    public static void reportSimpleD(String eventName) {
        // Delegates to reportFlag with false, so it produces the same event as reportFlag(name,
        // false).
        EventTracker.reportFlag(eventName,false);
    }

    public static void reportFlag(String name, boolean flag) {
        // The boolean is stored boxed, so the JSON value is a boolean true or false rather than a
        // string.
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), name);
        map.put(StringDecoder.decode(""), flag);
        Runnable r = new EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    /**
     * Runs synchronously on the calling thread, unlike the report methods that queue an EventTask;
     * run calls it for types 0 and 2.
     */
    public static void reportJsonC(String eventName, JSONObject father) {
        dispatchJsonC(eventName, father);
    }

    /**
     * Synchronous like reportJsonC; run calls it for types 1 and 2.
     */
    public static void reportJsonB(String eventName, JSONObject params) {
        dispatchJsonB(eventName, params);
    }

    /**
     * 简单事件a
     */
    public static void reportSimpleA(String eventName) {

        // Same single-value pattern as reportSimpleB: one decoded key, a decoded event name, and
        // type 0 routing to onTrack.
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), eventName);
        Runnable r = new EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    /**
     * 简单事件e
     */
    public static void reportSimpleE(String eventName) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), eventName);
        Runnable r = new EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    private static void dispatchJsonB(final String eventName, JSONObject jsonParams) {

        // The AdSdk singleton and its listener are looked up at dispatch time, not when the task
        // was queued, so a listener that is set or cleared in between decides whether the event is
        // delivered.
        AdSdk.EventListener listener = AdSdk.getInstance(AppContextHolder.getContext()).getEventListener();
        // With no listener registered, the event is discarded; nothing is retried or buffered.
        if (listener != null) {
            listener.onEvent(eventName, jsonParams);
        }
    }

    private static void dispatchJsonC(final String eventName, JSONObject jsonParams) {
        // Same lookup as dispatchJsonB, but calls onTrack instead of onEvent.
        AdSdk.EventListener listener = AdSdk.getInstance(AppContextHolder.getContext()).getEventListener();
        if (listener != null) {
            listener.onTrack(eventName, jsonParams);
        }
    }

    public static void reportPair(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        // Besides the two caller values, the map gets a fixed decoded value under a decoded key,
        // and all three are sent under EVENT_PAIR with type 0.
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(EVENT_PAIR, map);
        // Tasks go to a pool that can run several at once, so two report calls made in a row are
        // not guaranteed to reach the listener in that order.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportTriple(String paramValue1, String paramValue2, String paramValue3) {

        Map<String, Object> map = new ArrayMap<>();
        // The third argument is put before the second; the map keeps no meaningful order, so only
        // the key each value is paired with matters.
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue3);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportTripleB(String paramValue1, String paramValue2, String paramValue3) {
        // The first argument becomes the event name rather than a map value; only the second and
        // third arguments are sent as parameters.
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue3);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(paramValue1,map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairX(String eventName, String type, String reason, int times) {

        // Here the event name comes from the caller; times is stored as a boxed int, so it reaches
        // the JSON as a number, unlike reportIntPair, which sends strings.
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), reason);
        map.put(StringDecoder.decode(""), type);
        map.put(StringDecoder.decode(""), times);
        Runnable r = new EventTracker.EventTask(eventName,map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }


    public static void reportPairB(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairC(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(EVENT_PAIR_C, map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairD(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairE(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue2);
        // reportPairE and reportPairF both use their first argument as the event name and send the
        // second as the only parameter.
        Runnable r = new EventTracker.EventTask(paramValue1, map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairF(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(paramValue1, map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairG(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairH(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportPairI(String paramValue1, String paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportIntPair(int paramValue1, int paramValue2) {

        Map<String, Object> map = new ArrayMap<>();
        // Both ints are turned into strings, so for (3, 7) the JSON holds the strings "7" and "3"
        // rather than numbers; the second argument is put first.
        map.put(StringDecoder.decode(""), paramValue2 + "");
        map.put(StringDecoder.decode(""), paramValue1 + "");
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    /**
     * 第三个参数为空时不上报
     */
    public static void reportOptional(String paramValue1, String paramValue2, String paramValue3) {

        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), paramValue1);
        map.put(StringDecoder.decode(""), paramValue2);
        // TextUtils.isEmpty is true for null and for a zero-length string, so reportOptional("a",
        // "b", null) sends just two entries; the first two arguments are put even when they are
        // empty or null.
        if (!TextUtils.isEmpty(paramValue3)) {
            map.put(StringDecoder.decode(""), paramValue3);
        }
        Runnable r = new EventTracker.EventTask(EVENT_OPTIONAL, map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportWithSlot(String param, String param2) {

        Map<String, Object> map = new ArrayMap<>();
        // Uses the public KEY_SLOT and KEY_SLOT_VALUE constants as keys, with type 1, so only
        // onEvent receives this event.
        map.put(KEY_SLOT, param);
        map.put(KEY_SLOT_VALUE, param2);
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""), map,1);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportWithFlag(String param, boolean paramFlag, String paramValue) {
        String eventName;
        // The event name is a fixed decoded string, and VALUE_FLAG_SOURCE fills the first entry,
        // so every call carries the same source value alongside the caller's three arguments; type
        // 0 sends it to onTrack.
        eventName = StringDecoder.decode("");
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), VALUE_FLAG_SOURCE);
        map.put(StringDecoder.decode(""), param);
        map.put(StringDecoder.decode(""), paramFlag);
        map.put(StringDecoder.decode(""), paramValue);
        Runnable r = new EventTask(eventName, map);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    public static void reportWithFlagAndCount(String param, boolean paramFlag) {
        Map<String, Object> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), VALUE_FLAG_SOURCE);
        map.put(StringDecoder.decode(""), param);
        map.put(StringDecoder.decode(""), paramFlag);
        // Type 2 sends the same JSONObject to onEvent and then to onTrack, so this event reaches
        // both listener methods; the three-argument constructor copies the map.
        Runnable r = new EventTracker.EventTask(StringDecoder.decode(""),map,2);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }
    
    /**
     * Interface fields are implicitly public static final, so these decoded keys and values, like
     * those in NameKeys and ActionKeys, are constants initialized when each interface is first
     * used.
     */
    public interface EventKeys {
        interface ParamKeys {
            String KEY_01 = StringDecoder.decode("");
            String KEY_02 = StringDecoder.decode("");
            String KEY_03 = StringDecoder.decode("");
            String KEY_04 = StringDecoder.decode("");
            String KEY_05 = StringDecoder.decode("");
            String KEY_06 = StringDecoder.decode("");
        }

        interface ParamValues {
            String VALUE_01 = StringDecoder.decode("");
            String VALUE_02 = StringDecoder.decode("");
        }
    }

    public interface NameKeys {
        String NAME_01 = StringDecoder.decode("");
        String NAME_02 = StringDecoder.decode("");
        String NAME_03 = StringDecoder.decode("");
        String NAME_04 = StringDecoder.decode("");
        String NAME_05 = StringDecoder.decode("");
        String NAME_06 = StringDecoder.decode("");
        String NAME_07 = StringDecoder.decode("");
        String NAME_08 = StringDecoder.decode("");

    }

    public interface ActionKeys {
        String ACTION_01 = StringDecoder.decode("");
        String ACTION_02 = StringDecoder.decode("");
        String ACTION_03 = StringDecoder.decode("");
        String ACTION_04 = StringDecoder.decode("");
        String ACTION_05 = StringDecoder.decode("");
        String ACTION_06 = StringDecoder.decode("");
        String ACTION_07 = StringDecoder.decode("");
        String ACTION_08 = StringDecoder.decode("");
    }

    /**
     * TYPE_B and TYPE_C equal the eventType values 1 and 2 that EventTask.run switches on.
     */
    public static final int TYPE_B = 1;
    public static final int TYPE_C = 2;
    public static final int TYPE_D = 3;
}
