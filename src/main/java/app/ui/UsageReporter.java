/*
 * Sends app usage analytics. Static report methods build a JSON payload and pass it to the shared
 * instance's sendEvent, while report and saveString record a name and value pair through
 * AnalyticsHelper.recordEvent. Both routes end in checkUploadInterval, which starts a fresh
 * analytics session once two hours have passed since the stored upload time. startSession also
 * starts a self-repeating Handler tick: each reportUsage run adds to the current day's minutes of
 * use in PrefsStore, reports the total at most once per thirty minutes, and posts itself again
 * five minutes later. The singleton keeps only the application context, and the static helpers
 * reach it through BoostApplication.getInstance(), so they need no Context argument.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.app.booster.app.BoostApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageReporter {
    private static final boolean DEBUG = false;
    /**
     * Created lazily under the class lock in getInstance. Contexts passed to later calls are
     * ignored.
     */
    private static UsageReporter instance = null;
    /**
     * 300,000 ms = 5 × 60,000. It is the delay between ticks, and, divided by 60,000, the 5-minute
     * cap on a gap that reportUsage counts as use.
     */
    public static final long FIVE_MINUTES_MS = 300000;
    public static final long ONE_MINUTE_MS = 60000;
    public static final int TYPE_NONE = 0;
    private Context context;
    /**
     * Handler(Callback) binds to the Looper of the thread that builds this object. The first
     * getInstance call must therefore come from a thread with a Looper, and every reportUsage tick
     * then runs on that thread.
     */
    private Handler handler = new Handler(new UsageTickCallback());
    public static final int MIN_INTERVAL_HOURS = 2;

    /**
     * These event names and JSON keys are computed once, when the class loads, through
     * StringDecoder.decode. Several methods below share one event name and tell their payloads
     * apart only by a key's value.
     */
    private static final String REPORT_NAME_0 = StringDecoder.decode("");
    private static final String TAG = StringDecoder.decode("");
    public static final String EVENT_DURATION_SUMMARY = StringDecoder.decode("");
    public static final String KEY_SOURCE = StringDecoder.decode("");
    public static final String REPORT_NAME_1 = StringDecoder.decode("");
    public static final String REPORT_NAME_2 = StringDecoder.decode("");
    public static final String REPORT_NAME_3 = StringDecoder.decode("");
    public static final String REPORT_NAME_4 = StringDecoder.decode("");
    public static final String REPORT_NAME_5 = StringDecoder.decode("");
    public static final String REPORT_NAME_6 = StringDecoder.decode("");
    public static final String PARAM_KEY = StringDecoder.decode("");
    public static final String REPORT_NAME_7 = StringDecoder.decode("");
    public static final String EVENT_CLICK = StringDecoder.decode("");
    public static final String VALUE_KEY = StringDecoder.decode("");
    public static final String REPORT_NAME_8 = StringDecoder.decode("");
    public static final String REPORT_NAME_9 = StringDecoder.decode("");
    public static final String REPORT_NAME_10 = StringDecoder.decode("");
    public static final String VALUE_FINISH = StringDecoder.decode("");
    public static final String REPORT_NAME_11 = StringDecoder.decode("");
    public static final String REPORT_NAME_12 = StringDecoder.decode("");
    public static final String REPORT_NAME_13 = StringDecoder.decode("");
    public static final String REPORT_NAME_14 = StringDecoder.decode("");
    public static final String REPORT_NAME_15 = StringDecoder.decode("");
    public static final String REPORT_NAME_16 = StringDecoder.decode("");
    public static final String REPORT_NAME_17 = StringDecoder.decode("");
    public static final String REPORT_NAME_18 = StringDecoder.decode("");
    public static final String REPORT_NAME_19 = StringDecoder.decode("");
    public static final String REPORT_NAME_20 = StringDecoder.decode("");
    public static final String REPORT_NAME_21 = StringDecoder.decode("");
    public static final String VALUE_PAGE_START = StringDecoder.decode("");
    public static final String REPORT_NAME_22 = StringDecoder.decode("");
    public static final String REPORT_NAME_23 = StringDecoder.decode("");
    public static final String REPORT_NAME_24 = StringDecoder.decode("");
    public static final String REPORT_NAME_25 = StringDecoder.decode("");
    public static final String REPORT_NAME_26 = StringDecoder.decode("");
    public static final String REPORT_NAME_27 = StringDecoder.decode("");
    public static final String REPORT_NAME_28 = StringDecoder.decode("");
    public static final String REPORT_NAME_29 = StringDecoder.decode("");
    public static final String REPORT_NAME_30 = StringDecoder.decode("");
    public static final String REPORT_NAME_31 = StringDecoder.decode("");
    public static final String REPORT_NAME_32 = StringDecoder.decode("");
    public static final String REPORT_NAME_33 = StringDecoder.decode("");
    public static final String REPORT_NAME_34 = StringDecoder.decode("");
    public static final String REPORT_NAME_35 = StringDecoder.decode("");
    public static final String REPORT_NAME_36 = StringDecoder.decode("");
    public static final String REPORT_NAME_37 = StringDecoder.decode("");
    public static final String REPORT_NAME_38 = StringDecoder.decode("");
    public static final String REPORT_NAME_39 = StringDecoder.decode("");
    public static final String REPORT_NAME_40 = StringDecoder.decode("");
    public static final String REPORT_NAME_41 = StringDecoder.decode("");
    public static final String REPORT_NAME_42 = StringDecoder.decode("");
    public static final String REPORT_NAME_43 = StringDecoder.decode("");
    public static final String EVENT_ALERT = StringDecoder.decode("");
    public static final String REPORT_NAME_44 = StringDecoder.decode("");
    public static final String REPORT_NAME_45 = StringDecoder.decode("");
    public static final String VALUE_ERROR = StringDecoder.decode("");
    public static final String VALUE_ALERT = StringDecoder.decode("");
    public static final String REPORT_NAME_46 = StringDecoder.decode("");
    public static final String REPORT_NAME_47 = StringDecoder.decode("");
    public static final String REPORT_NAME_48 = StringDecoder.decode("");
    public static final String REPORT_NAME_49 = StringDecoder.decode("");
    public static final String REPORT_NAME_50 = StringDecoder.decode("");
    public static final String REPORT_NAME_51 = StringDecoder.decode("");
    public static final String EVENT_INSTALL = StringDecoder.decode("");
    public static final String REPORT_NAME_52 = StringDecoder.decode("");
    public static final String REPORT_NAME_53 = StringDecoder.decode("");
    public static final String REPORT_NAME_54 = StringDecoder.decode("");
    public static final String REPORT_NAME_55 = StringDecoder.decode("");
    public static final String REPORT_NAME_56 = StringDecoder.decode("");
    public static final String REPORT_NAME_57 = StringDecoder.decode("");
    public static final String REPORT_NAME_58 = StringDecoder.decode("");
    public static final String REPORT_NAME_59 = StringDecoder.decode("");
    public static final String REPORT_NAME_60 = StringDecoder.decode("");
    public static final String REPORT_NAME_61 = StringDecoder.decode("");
    public static final String REPORT_NAME_62 = StringDecoder.decode("");
    public static final String REPORT_NAME_63 = StringDecoder.decode("");
    public static final String REPORT_NAME_64 = StringDecoder.decode("");
    public static final String REPORT_NAME_65 = StringDecoder.decode("");
    public static final String REPORT_NAME_66 = StringDecoder.decode("");
    public static final String EVENT_STARTUP = StringDecoder.decode("");
    public static final String REPORT_NAME_67 = StringDecoder.decode("");
    public static final String REPORT_NAME_68 = StringDecoder.decode("");
    public static final String REPORT_NAME_69 = StringDecoder.decode("");
    public static final String EVENT_PAGE = StringDecoder.decode("");
    public static final String REPORT_NAME_70 = StringDecoder.decode("");
    public static final String REPORT_NAME_71 = StringDecoder.decode("");
    public static final String REPORT_NAME_72 = StringDecoder.decode("");
    public static final String KEY_PAGE_NAME = StringDecoder.decode("");
    public static final String EVENT_PAIR = StringDecoder.decode("");
    public static final String KEY_PAIR_VALUE = StringDecoder.decode("");
    public static final String REPORT_NAME_73 = StringDecoder.decode("");
    public static final String REPORT_NAME_74 = StringDecoder.decode("");
    public static final String REPORT_NAME_75 = StringDecoder.decode("");
    public static final String REPORT_NAME_76 = StringDecoder.decode("");
    public static final String REPORT_NAME_77 = StringDecoder.decode("");
    public static final String REPORT_NAME_78 = StringDecoder.decode("");
    public static final String REPORT_NAME_79 = StringDecoder.decode("");
    public static final String REPORT_NAME_80 = StringDecoder.decode("");
    public static final String REPORT_NAME_81 = StringDecoder.decode("");
    public static final String REPORT_NAME_82 = StringDecoder.decode("");
    public static final String REPORT_NAME_83 = StringDecoder.decode("");
    public static final String REPORT_NAME_84 = StringDecoder.decode("");
    public static final String REPORT_NAME_85 = StringDecoder.decode("");
    public static final String REPORT_NAME_86 = StringDecoder.decode("");
    public static final String REPORT_NAME_87 = StringDecoder.decode("");
    public static final String REPORT_NAME_88 = StringDecoder.decode("");
    public static final String REPORT_NAME_89 = StringDecoder.decode("");
    public static final String EVENT_SETTING = StringDecoder.decode("");
    public static final String REPORT_NAME_90 = StringDecoder.decode("");
    public static final String KEY_SETTING_VALUE = StringDecoder.decode("");
    public static final String KEY_SETTING_ENABLED = StringDecoder.decode("");
    public static final String REPORT_NAME_91 = StringDecoder.decode("");
    public static final String REPORT_NAME_92 = StringDecoder.decode("");
    public static final String REPORT_NAME_93 = StringDecoder.decode("");
    public static final String REPORT_NAME_94 = StringDecoder.decode("");
    private static final String EVENT_NOTICE = StringDecoder.decode("");
    public static final String REPORT_NAME_95 = StringDecoder.decode("");
    public static final String REPORT_NAME_96 = StringDecoder.decode("");
    public static final String REPORT_NAME_97 = StringDecoder.decode("");
    public static final String REPORT_NAME_98 = StringDecoder.decode("");
    public static final String REPORT_NAME_99 = StringDecoder.decode("");
    public static final String EVENT_MEMORY = StringDecoder.decode("");
    public static final String KEY_MEMORY_TYPE = StringDecoder.decode("");
    public static final String KEY_MEMORY_USED = StringDecoder.decode("");
    public static final String KEY_MEMORY_TOTAL = StringDecoder.decode("");
    public static final String EVENT_SCAN = StringDecoder.decode("");
    public static final String REPORT_NAME_100 = StringDecoder.decode("");
    public static final String EVENT_CLEAN = StringDecoder.decode("");
    public static final String REPORT_NAME_101 = StringDecoder.decode("");
    public static final String REPORT_NAME_102 = StringDecoder.decode("");
    public static final String REPORT_NAME_103 = StringDecoder.decode("");
    public static final String REPORT_NAME_104 = StringDecoder.decode("");
    public static final String REPORT_NAME_105 = StringDecoder.decode("");
    public static final String EVENT_FEATURE = StringDecoder.decode("");
    public static final String REPORT_NAME_106 = StringDecoder.decode("");
    public static final String REPORT_NAME_107 = StringDecoder.decode("");
    public static final String REPORT_NAME_108 = StringDecoder.decode("");
    public static final String[] REPORT_KEYS = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Turns message 0 into a reportUsage run and ignores every other message code. Returning false
     * in both branches lets the Handler also run its own handleMessage.
     */
    class UsageTickCallback implements Handler.Callback {
        UsageTickCallback() {
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                UsageReporter.this.reportUsage();
                return false;
            }
            return false;
        }
    }

    /**
     * Private, so instances come only from getInstance. Storing getApplicationContext() keeps the
     * singleton from holding on to a passed-in Activity or Service.
     */
    private UsageReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The null check and the construction both happen under the class lock, so concurrent first
     * calls still build a single instance.
     */
    public static UsageReporter getInstance(Context context) {
        synchronized (UsageReporter.class) {
            if (instance == null) {
                instance = new UsageReporter(context);
            }
        }
        return instance;
    }

    /**
     * Alias of getInstance, with the same lazy creation.
     */
    public static UsageReporter get(Context context) {
        return getInstance(context);
    }

    /**
     * Forwards the payload unchanged. Like every sendEvent call, it may also open a new session
     * through checkUploadInterval.
     */
    public void reportJson(String str, JSONObject jSONObject) {
        sendEvent(str, jSONObject);
    }

    /**
     * Goes through saveString rather than sendEvent, so the page and type are recorded as a plain
     * pair and no JSON is built.
     */
    public void report(String page, String type) {
        saveString(page, type);
    }

    // Starts the five-minute usage tick (see reportUsage) afresh
    public void startSession() {
        checkUploadInterval();
        // Dropping any pending tick first keeps a single chain of reportUsage calls. Each run
        // posts the next, so without this step a second startSession would double the ticks.
        this.handler.removeMessages(0);
        // Runs the first reportUsage as soon as the looper reaches it, not five minutes later.
        this.handler.sendEmptyMessage(0);
    }

    public void reportActive() {
        // Sends the install id under VALUE_KEY with the literal event name "active". If put
        // throws, the JSONException is swallowed and the event goes out without that field.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(VALUE_KEY, AnalyticsHelper.getInstallId(this.context));
        } catch (JSONException unused) {
        }
        sendEvent("active", jSONObject);
    }

    /**
     * Each static helper below follows one pattern: build a JSONObject, swallow or print any
     * JSONException, and send through the singleton obtained with the application object. This
     * lets callers report where no Context is at hand.
     */
    public static void reportStartup(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, str);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_STARTUP, jSONObject);
    }

    public static void reportInstall(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(VALUE_KEY, str);
        } catch (JSONException unused) {
        }
        // The value goes under the same VALUE_KEY that reportClick and reportPair use; only the
        // event name EVENT_INSTALL sets it apart.
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_INSTALL, jSONObject);
    }

    /**
     * The caller supplies both the event name and the single key, so this helper covers events
     * that have no dedicated method.
     */
    public static void reportKeyValue(String eventName, String key, String value) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(key, value);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(eventName, jSONObject);
    }

    /**
     * reportStartPage and reportEndPage share EVENT_PAGE and KEY_PAGE_NAME. Only the PARAM_KEY
     * value, VALUE_PAGE_START or VALUE_FINISH, tells them apart.
     */
    public static void reportStartPage(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, VALUE_PAGE_START);
            jSONObject.put(KEY_PAGE_NAME, str);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_PAGE, jSONObject);
    }

    public static void reportEndPage(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, VALUE_FINISH);
            jSONObject.put(KEY_PAGE_NAME, str);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_PAGE, jSONObject);
    }

    public static void reportLaunchSource(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_SOURCE, str);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(VALUE_FINISH, jSONObject);
    }

    public static void reportClick(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(VALUE_KEY, str);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_CLICK, jSONObject);
    }

    /**
     * Both values go out in one EVENT_PAIR event, under VALUE_KEY and KEY_PAIR_VALUE.
     */
    public static void reportPair(String value, String pairValue) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(VALUE_KEY, value);
            jSONObject.put(KEY_PAIR_VALUE, pairValue);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_PAIR, jSONObject);
    }

    /**
     * The payload is built from an ArrayMap with the JSONObject(Map) constructor, which throws no
     * checked exception, so this method and the next two need no try block. All three send
     * EVENT_ALERT and differ in the PARAM_KEY value and their extra fields.
     */
    public static void reportAlert(String str) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put(PARAM_KEY, VALUE_ALERT);
        arrayMap.put(StringDecoder.decode(""), str);
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_ALERT, new JSONObject(arrayMap));
    }

    public static void reportDuration(String str, long duration) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put(PARAM_KEY, VALUE_FINISH);
        arrayMap.put(StringDecoder.decode(""), str);
        // The duration is boxed to Long, so the JSON holds it as a number rather than text.
        arrayMap.put(StringDecoder.decode(""), Long.valueOf(duration));
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_ALERT, new JSONObject(arrayMap));
    }

    public static void reportError(String str) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put(PARAM_KEY, VALUE_ERROR);
        arrayMap.put(StringDecoder.decode(""), str);
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_ALERT, new JSONObject(arrayMap));
    }

    public static void reportMemory(int memoryType, long usedMemory, long totalMemory) {
        JSONObject jSONObject = new JSONObject();
        try {
            // Type, used and total go in as JSON numbers. If a put throws, the stack trace is
            // printed and the fields already added are still sent.
            jSONObject.put(KEY_MEMORY_TYPE, memoryType);
            jSONObject.put(KEY_MEMORY_USED, usedMemory);
            jSONObject.put(KEY_MEMORY_TOTAL, totalMemory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_MEMORY, jSONObject);
    }

    /**
     * reportScan and reportClean both put their single string under PARAM_KEY and differ only in
     * the event name.
     */
    public static void reportScan(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_SCAN, jSONObject);
    }

    public static void reportClean(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_CLEAN, jSONObject);
    }

    public static void reportFeature(String str) {
        // The feature is recorded in FeatureUsageStore first, before the event is built and sent.
        FeatureUsageStore.getInstance().recordFeature(str);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_FEATURE, jSONObject);
    }

    /**
     * Hour, minute and the enabled flag travel together in one EVENT_SETTING event, with the flag
     * stored as a JSON boolean.
     */
    public static void syncPushTime(int pushHour, int pushMinute, boolean enabled) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(VALUE_FINISH, pushHour);
            jSONObject.put(KEY_SETTING_VALUE, pushMinute);
            jSONObject.put(KEY_SETTING_ENABLED, enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_SETTING, jSONObject);
    }

    /**
     * EVENT_NOTICE is private, so only code in this class, here this method, can send notice
     * events.
     */
    public static void reportNotice(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(PARAM_KEY, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_NOTICE, jSONObject);
    }

    // Starts a new analytics session once at least two hours have passed since the last one.
    public void checkUploadInterval() {
        // Integer division by 3,600,000 ms (one hour) floors the elapsed time. For example,
        // 7,199,999 ms gives 1 and no session, while 7,200,000 ms gives 2 and starts one.
        if ((System.currentTimeMillis() - PrefsStore.getInstance().getLastUploadTime()) / 3600000 >= 2) {
            // The time is stored before the session starts, so calls made within the next two
            // hours skip this branch.
            PrefsStore.getInstance().updateUploadTime();
            AnalyticsHelper.startSession(this.context);
        }
    }

    // Runs every five minutes and adds the minutes of use of the current day.
    public void reportUsage() {
        long currentTimeMillis = System.currentTimeMillis();
        // The day is judged against the check time, which moves to now on each new day and after
        // each summary.
        boolean isSameDay = DateFormatter2.isSameDay(currentTimeMillis, PrefsStore.getCheckTime());
        Logger2.debug(TAG, StringDecoder.decode("") + isSameDay);
        if (isSameDay) {
            long sinceLastRun = currentTimeMillis - PrefsStore.getLastRunTime();
            // Whole minutes, floored: a gap of 5 min 59 s gives 5, and 6 min gives 6.
            long minutesSinceLastRun = sinceLastRun / 60000;
            Logger2.debug(TAG, StringDecoder.decode("") + sinceLastRun);
            Logger2.debug(TAG, StringDecoder.decode(""));
            Logger2.debug(TAG, StringDecoder.decode("") + minutesSinceLastRun);
            // Only gaps up to FIVE_MINUTES_MS / 60,000 = 5 minutes are added, so time when the
            // tick was not running is not counted as use. A 5 min 59 s gap adds 5, and a 6 min gap
            // adds nothing.
            if (minutesSinceLastRun <= FIVE_MINUTES_MS / 60000) {
                PrefsStore.setSyncTime(PrefsStore.getSyncTime() + minutesSinceLastRun);
                Logger2.debug(TAG, StringDecoder.decode("") + PrefsStore.getSyncTime());
                PrefsStore.getInstance();
                long sinceCheck = currentTimeMillis - PrefsStore.getCheckTime();
                long minutesSinceCheck = sinceCheck / 60000;
                Logger2.debug(TAG, StringDecoder.decode("") + minutesSinceCheck);
                // 1,800,000 ms is thirty minutes since the check time. Below that, the running
                // total keeps growing but is not reported.
                if (sinceCheck >= 1800000) {
                    // The flag is set before the events below go out, so they are attempted once
                    // while it stays set rather than on every later tick.
                    if (!PrefsStore.isActiveReported()) {
                        PrefsStore.markActiveReported();
                        HashMap hashMap = new HashMap();
                        hashMap.put(StringDecoder.decode(""), AnalyticsHelper.getInstallId(BoostApplication.getInstance()));
                        // Each of the two reports is sent twice: once with MobclickAgent.onEvent
                        // and a HashMap holding the install id, and once through sendEvent with
                        // the same id in JSON.
                        MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.decode(""), hashMap);
                        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put(StringDecoder.decode(""), AnalyticsHelper.getInstallId(BoostApplication.getInstance()));
                            getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.decode(""), jSONObject);
                        } catch (JSONException e) {
                        }
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put(StringDecoder.decode(""), AnalyticsHelper.getInstallId(BoostApplication.getInstance()));
                        MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.decode(""), hashMap2);
                        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        try {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put(StringDecoder.decode(""), AnalyticsHelper.getInstallId(BoostApplication.getInstance()));
                            getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.decode(""), jSONObject2);
                        } catch (JSONException e2) {
                        }
                    }
                    Logger2.debug(TAG, StringDecoder.decode("") + PrefsStore.getSyncTime());
                    // The day's total so far is recorded as decimal text under
                    // EVENT_DURATION_SUMMARY. It is a running total, not the increase since the
                    // previous summary, because it resets only on a new day.
                    getInstance(BoostApplication.getInstance()).saveString(EVENT_DURATION_SUMMARY, "" + PrefsStore.getSyncTime());
                    Logger2.debug(TAG, StringDecoder.decode("") + PrefsStore.getSyncTime());
                    // Moving the check time to now starts the next thirty-minute wait.
                    PrefsStore.setCheckTime(currentTimeMillis);
                }
            }
        } else {
            // On a new day the total restarts at zero and the check time moves to now. The minutes
            // of this tick are not added.
            PrefsStore.setSyncTime(0L);
            PrefsStore.setCheckTime(currentTimeMillis);
        }
        // Saved on every path, so the next tick measures its gap from this run.
        PrefsStore.setLastRunTime(currentTimeMillis);
        // Posts the next tick. This call keeps the five-minute chain alive, and startSession
        // removes it before starting a new chain.
        this.handler.sendEmptyMessageDelayed(0, FIVE_MINUTES_MS);
    }

    public void saveString(String page, String type) {
        // Records the pair through AnalyticsHelper.recordEvent, then checks whether two hours have
        // passed and a new session should open.
        AnalyticsHelper.recordEvent(this.context, page, type);
        checkUploadInterval();
    }

    public void sendEvent(String str, JSONObject jSONObject) {
        // Every JSON event passes through here, so sending any event can also open a new session.
        AnalyticsHelper.logEventWithParams(this.context, str, jSONObject);
        checkUploadInterval();
    }

    public void flush() {
        // Ends the session through AnalyticsHelper.endSession. No pending message is removed here,
        // so the usage tick keeps running.
        AnalyticsHelper.endSession(this.context);
    }
}
