/*
 * Keeps the app's settings, counters, timestamps, flags and string sets in one private
 * SharedPreferences file, reached through a single shared instance. init must run once with a
 * Context before anything else. Static accessors go through getInstance, and instance accessors
 * read the prefs field of the object getInstance returned. Each write opens an editor, puts its
 * value and ends in apply, so a read straight after a write on the same handle sees the new value.
 * Getters return a fixed default when a key is absent, and several differently named getter and
 * setter pairs share one key constant, so the pairing follows the key and not the method names.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.utils.AppTaskUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Construction is private, so the only object is the one init creates. Every accessor below ends
 * up on the prefs handle that object opened.
 */
public class PrefsStore {

    // Preference keys
    private static final String keyJ    = StringDecoder.decode("");
    /**
     * These key constants are set once when the class is initialized. Two accessors that name the
     * same constant read and write the same entry, whatever their method names suggest.
     */
    private static final String keyM    = StringDecoder.decode("");
    private static final String keyN    = StringDecoder.decode("");
    private static final String keyO    = StringDecoder.decode("");
    private static final String keyP    = StringDecoder.decode("");
    private static final String keyQ    = StringDecoder.decode("");
    private static final String keyR    = StringDecoder.decode("");
    private static final String keyS    = StringDecoder.decode("");
    private static final String keyT    = StringDecoder.decode("");
    private static final String keyU    = StringDecoder.decode("");
    private static final String keyV    = StringDecoder.decode("");
    private static final String keyW    = StringDecoder.decode("");
    private static final String keyX    = StringDecoder.decode("");
    private static final String keyY    = StringDecoder.decode("");
    private static final String keyZ    = StringDecoder.decode("");
    private static final String keyAUpper = StringDecoder.decode("");
    private static final String keyBUpper = StringDecoder.decode("");
    private static final String keyCUpper = StringDecoder.decode("");
    private static final String keyDUpper = StringDecoder.decode("");
    private static final String keyEUpper = StringDecoder.decode("");
    private static final String keyFUpper = StringDecoder.decode("");
    private static final String keyGUpper = StringDecoder.decode("");
    private static final String keyHUpper = StringDecoder.decode("");
    private static final String keyIUpper = StringDecoder.decode("");
    private static final String keyJUpper = StringDecoder.decode("");
    private static final String keyKUpper = StringDecoder.decode("");
    private static final String keyLUpper = StringDecoder.decode("");
    private static final String keyMUpper = StringDecoder.decode("");
    private static final String keyNUpper = StringDecoder.decode("");
    private static final String keyOUpper = StringDecoder.decode("");
    private static final String keyPUpper = StringDecoder.decode("");
    private static final String keyQUpper = StringDecoder.decode("");
    private static final String keyRUpper = StringDecoder.decode("");
    private static final String keySUpper = StringDecoder.decode("");
    private static final String keyTUpper = StringDecoder.decode("");
    private static final String keyUUpper = StringDecoder.decode("");
    private static final String keyVUpper = StringDecoder.decode("");
    private static final String keyWUpper = StringDecoder.decode("");
    private static final String keyXUpper = StringDecoder.decode("");
    private static final String keyYUpper = StringDecoder.decode("");
    private static final String keyZUpper = StringDecoder.decode("");
    private static final String keyA0    = StringDecoder.decode("");
    private static final String keyB0    = StringDecoder.decode("");
    private static final String keyC0    = StringDecoder.decode("");
    private static final String keyD0    = StringDecoder.decode("");
    private static final String keyE0    = StringDecoder.decode("");
    private static final String keyF0    = StringDecoder.decode("");

    private static final String keyG0   = StringDecoder.decode("");
    private static final String keyH0   = StringDecoder.decode("");
    private static final String keyI0    = StringDecoder.decode("");
    private static final String keyJ0   = StringDecoder.decode("");
    /**
     * These keys are public, unlike the private ones above, so code outside this class can address
     * the same entries directly, for example through removeString.
     */
    public  static final String keyK0    = StringDecoder.decode("");
    public  static final String keyL0    = StringDecoder.decode("");
    public  static final String keyM0    = StringDecoder.decode("");
    public  static final String keyN0   = StringDecoder.decode("");
    public  static final String keyO0   = StringDecoder.decode("");
    public  static final String keyP0    = StringDecoder.decode("");
    public  static final String keyQ0   = StringDecoder.decode("");
    public  static final String keyR0   = StringDecoder.decode("");
    public  static final String keyS0    = StringDecoder.decode("");
    private static final String keyT0 = StringDecoder.decode("");
    private static final String keyU0       = StringDecoder.decode("");
    /**
     * These keys are static but not final. Every accessor reads the field at call time, so the
     * field's current value is the key that is used.
     */
    private static String keyV0 = StringDecoder.decode("");
    private static String keyW0 = StringDecoder.decode("");
    private static String keyX0     = StringDecoder.decode("");
    private static String keyY0       = StringDecoder.decode("");
    private static String keyZ0   = StringDecoder.decode("");
    private static String keyAZero       = StringDecoder.decode("");

    /**
     * Instance keys are initialized when the singleton is built, before the constructor body opens
     * the file. Only instance methods use them.
     */
    private final String keyInstB = StringDecoder.decode("");
    private final String keyInstC = StringDecoder.decode("");
    private final String keyInstD = StringDecoder.decode("");
    private final String keyInstE = StringDecoder.decode("");
    private final String keyInstF = StringDecoder.decode("");
    private final String keyInstG = StringDecoder.decode("");
    private final String keyInstH = StringDecoder.decode("");
    private final String keyInstI = StringDecoder.decode("");

    // Keys of the named accessors that have no hidden counterpart
    private static final String KEY_LAST_BOOST_TIME = "last_boost_time";
    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_LAST_JUNK_CLEAN_TIME = "last_junk_clean_time";
    private static final String KEY_LAST_OPTIMIZE_TIME = "last_optimize_time";
    /**
     * Both getLastBatterySaveTime and getLastPowerSaveTime read this key, so they always return
     * the same value.
     */
    private static final String KEY_LAST_BATTERY_SAVE_TIME = "last_battery_save_time";
    private static final String KEY_LAST_BOOST_SCREEN_TIME = "last_boost_screen_time";
    private static final String KEY_LAST_LAUNCH_TIME = "last_launch_time";
    private static final String KEY_LAST_UPLOAD_TIME = "last_upload_time";
    private static final String KEY_LAST_TIPS_TIME = "last_tips_time";
    private static final String KEY_LAUNCH_TIME = "launch_time";
    private static final String KEY_TIME = "time";
    private static final String KEY_COOL_START_TIME = "cool_start_time";
    /**
     * getLastCoolTime reads this end-time key, not the start time written by setCoolStartTime.
     */
    private static final String KEY_COOL_END_TIME = "cool_end_time";
    private static final String KEY_COOL_ABORTED = "cool_aborted";
    private static final String KEY_COOL_COUNT = "cool_count";
    private static final String KEY_COOLED_DEGREES = "cooled_degrees";
    private static final String KEY_CPU_TEMPERATURE = "cpu_temperature";
    private static final String KEY_BOOST_COUNT = "boost_count";
    private static final String KEY_CLEAN_COUNT = "clean_count";
    private static final String KEY_JUNK_CLEAN_COUNT = "junk_clean_count";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";
    private static final String KEY_DAILY_LAUNCH_COUNT = "daily_launch_count";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_INTERSTITIAL_COUNT = "interstitial_count";
    private static final String KEY_INTERSTITIAL_SUPPRESSED = "interstitial_suppressed";
    private static final String KEY_WALLPAPER_COUNT = "wallpaper_count";
    private static final String KEY_WALLPAPER_TIME = "wallpaper_time";
    private static final String KEY_EXIT_AD_COUNT = "exit_ad_count";
    /**
     * setExitAdCount writes this key together with the count. It is never written on its own.
     */
    private static final String KEY_EXIT_AD_DATE = "exit_ad_date";
    private static final String KEY_EXIT_AD_SHOWN = "exit_ad_shown";
    private static final String KEY_EXIT_DIALOG_INDEX = "exit_dialog_index";
    private static final String KEY_EXIT_DIALOG_TIME = "exit_dialog_time";
    private static final String KEY_NOTIFICATION_GUIDE_TIME = "notification_guide_time";
    private static final String KEY_NOTIFICATION_CLEAN_ENABLED = "notification_clean_enabled";
    private static final String KEY_POSTED_NOTIFICATIONS = "posted_notifications";
    private static final String KEY_IGNORED_PACKAGES = "ignored_packages";
    /**
     * Both getTotalCleanedSize and getCleanedSize read this key.
     */
    private static final String KEY_TOTAL_CLEANED_SIZE = "total_cleaned_size";
    private static final String KEY_CLEANED_SIZE_TEXT = "cleaned_size_text";
    /**
     * setPendingJunkSize writes this key and getTrashSize reads it back.
     */
    private static final String KEY_TRASH_SIZE = "trash_size";
    /**
     * setJunkCleaned writes this key, and isCleanDone and isTrashCleaned both read it.
     */
    private static final String KEY_JUNK_CLEANED = "junk_cleaned";
    private static final String KEY_SCAN_CANCELLED = "scan_cancelled";
    private static final String KEY_TOTAL_FREED_MEMORY = "total_freed_memory";
    /**
     * setUsedMemory writes this key and getFreedMemory reads it.
     */
    private static final String KEY_USED_MEMORY = "used_memory";
    private static final String KEY_LAST_USED_MEMORY = "last_used_memory";
    private static final String KEY_SAVED_SPACE = "saved_space";
    private static final String KEY_CELSIUS = "celsius";
    private static final String KEY_APP_LOCK_ON = "app_lock_on";
    private static final String KEY_APP_LOCK_CLICKED = "app_lock_clicked";
    /**
     * setBoostLaunched writes this key and isBoostScreenShown reads it.
     */
    private static final String KEY_BOOST_LAUNCHED = "boost_launched";
    private static final String KEY_DEVICE_MANAGER_DIALOG_SHOWN = "device_manager_dialog_shown";
    /**
     * setPermissionGuideShown writes this key and hasPermissionPrompted reads it.
     */
    private static final String KEY_PERMISSION_GUIDE_SHOWN = "permission_guide_shown";
    private static final String KEY_PERMISSION_SETUP_DONE = "permission_setup_done";
    private static final String KEY_PERMISSION_TIP_SHOWN = "permission_tip_shown";
    private static final String KEY_PERMISSION_DENIED = "permission_denied";
    private static final String KEY_PERMISSION_DENIED_FOREVER = "permission_denied_forever";
    private static final String KEY_STORAGE_PERMISSION_REJECTED = "storage_permission_rejected";
    private static final String KEY_TIP_POPUP_SHOWN = "tip_popup_shown";
    private static final String KEY_FIRST_TIP_SHOWN = "first_tip_shown";
    private static final String KEY_TIPS_ENABLED = "tips_enabled";
    private static final String KEY_HOME_VISIBLE = "home_visible";
    private static final String KEY_GUIDE_ENABLED = "guide_enabled";
    private static final String KEY_GUIDE_PENDING = "guide_pending";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_LAUNCH_FLAG = "launch_flag";
    private static final String KEY_PUSH_TIME_CHANGED = "push_time_changed";
    private static final String KEY_PUSH_HOUR = "push_hour";
    private static final String KEY_PUSH_MINUTE = "push_minute";
    private static final String KEY_CONFIG_ENABLED = "config_enabled";
    private static final String KEY_RESTRICTED = "restricted";
    private static final String KEY_ACTIVE_REPORTED = "active_reported";

    /**
     * The Context handed to init, held in a static field for the life of the process. getSetY0 and
     * reload use it.
     */
    private static Context appContext;

    /**
     * Set by the first init call and never replaced afterwards.
     */
    private static PrefsStore instance;
    /**
     * The file handle opened once in the constructor. Every read and write in the class goes
     * through it.
     */
    private final SharedPreferences prefs;

    /**
     * Opens the file in MODE_PRIVATE, so only this app's processes can read it.
     */
    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    // ── Singleton access ──────────────────────────────────────────────

    public static synchronized void init(Context context) {
        // Only the first call has any effect. A later call with a different Context does not
        // reopen the file and does not replace appContext. The method is synchronized on the
        // class, as getInstance is, so the instance can't be created twice.
        if (instance == null) {
            instance = new PrefsStore(context);
            // appContext is assigned in the same guarded block as instance. Once getInstance
            // succeeds, appContext is therefore non-null.
            appContext = context;
        }
    }

    public static synchronized PrefsStore getInstance() {
        // Calling any accessor before init ends up here. The message starts with the class's
        // simple name.
        if (instance == null) {
            throw new IllegalStateException(PrefsStore.class.getSimpleName() + StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * Reads the entry setSyncTime writes. Returns 0 until something is stored.
     */
    public static long getSyncTime() {
        return getInstance().prefs.getLong(keyAZero, 0);
    }

    /**
     * getTimeW reads this entry back, and so does getCheckTime, which delegates to it.
     */
    public static void setCheckTime(long time) {
        getInstance().prefs.edit().putLong(keyW0, time).apply();
    }

    public static boolean isFlagZ() {
        return getInstance().prefs.getBoolean(keyZ, false);
    }

    /**
     * getTimeX reads this entry back, and so does getLastRunTime, which delegates to it.
     */
    public static void setLastRunTime(long time) {
        getInstance().prefs.edit().putLong(keyX0, time).apply();
    }

    public static int getCounterY() {
        return getInstance().prefs.getInt(keyY, 0);
    }

    /**
     * getTimeZ reads this entry back, with 0 as its default.
     */
    public static void setRetryTime(long time) {
        getInstance().prefs.edit().putLong(keyZ0, time).apply();
    }

    /**
     * getIntervalY reads this entry back. It returns 120000 until this setter has run.
     */
    public static void setIntervalMs(int interval) {
        getInstance().prefs.edit().putInt(keyY0, interval).apply();
    }

    /**
     * The key is a decoded prefix with the index appended as decimal text, so each index gets its
     * own entry. For example, index 3 gets prefix plus "3", and index -1 gets prefix plus "-1".
     * getIndexedLong builds the key the same way.
     */
    public static void setIndexedLong(int index, long value) {
        getInstance().prefs.edit().putLong(StringDecoder.decode("") + index, value).apply();
    }

    /**
     * The default of -1, not 0, lets a caller tell "never set" apart from a stored zero.
     */
    public static int getCountA() {
        return getInstance().prefs.getInt(keyAUpper, -1);
    }

    public static void setSyncTime(long time) {
        getInstance().prefs.edit().putLong(keyAZero, time).apply();
    }

    /**
     * getLong returns a primitive that is boxed here, so this method never returns null.
     */
    public static Long getBaseTimestamp() {
        return getInstance().prefs.getLong(keyBUpper, 0);
    }

    /**
     * isFlagZ reads this entry back.
     */
    public static void setFlagZ(boolean value) {
        getInstance().prefs.edit().putBoolean(keyZ, value).apply();
    }

    /**
     * Reads the current value through getCounterX (0 when absent) and stores it plus one, so the
     * first call stores 1. At Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE.
     */
    public static void incrementCounterX() {
        getInstance().prefs.edit().putInt(keyX, getCounterX() + 1).apply();
    }

    /**
     * getCountA reads this entry back. Any stored value replaces the -1 default.
     */
    public static void setCountA(int count) {
        getInstance().prefs.edit().putInt(keyAUpper, count).apply();
    }

    /**
     * Same read-then-store step as incrementCounterX, on the entry getCounterY reads: 0 becomes 1,
     * 1 becomes 2.
     */
    public static void incrementCounterY() {
        getInstance().prefs.edit().putInt(keyY, getCounterY() + 1).apply();
    }

    /**
     * The Long is unboxed for putLong, so the argument must not be null.
     */
    public static void setBaseTimestamp(Long timestamp) {
        getInstance().prefs.edit().putLong(keyBUpper, timestamp).apply();
    }

    public static int getCounterX() {
        return getInstance().prefs.getInt(keyX, 0);
    }

    /**
     * The boolean entries read by isFlagU, T, O, R, Q, P, V, S, N and W default to false. In this
     * class each is written only by its matching mark method, which only ever stores true, so once
     * set they stay true.
     */
    public static boolean isFlagU() {
        return getInstance().prefs.getBoolean(keyU, false);
    }

    public static boolean isFlagT() {
        return getInstance().prefs.getBoolean(keyT, false);
    }

    public static boolean isFlagO() {
        return getInstance().prefs.getBoolean(keyO, false);
    }

    public static boolean isFlagR() {
        return getInstance().prefs.getBoolean(keyR, false);
    }

    public static boolean isFlagQ() {
        return getInstance().prefs.getBoolean(keyQ, false);
    }

    public static boolean isFlagP() {
        return getInstance().prefs.getBoolean(keyP, false);
    }

    public static boolean isFlagV() {
        return getInstance().prefs.getBoolean(keyV, false);
    }

    public static boolean isFlagS() {
        return getInstance().prefs.getBoolean(keyS, false);
    }

    public static boolean isFlagN() {
        return getInstance().prefs.getBoolean(keyN, false);
    }

    /**
     * Stores true only. Nothing in this class sets this entry back to false.
     */
    public static void markFlagU() {
        getInstance().prefs.edit().putBoolean(keyU, true).apply();
    }

    public static void markFlagT() {
        getInstance().prefs.edit().putBoolean(keyT, true).apply();
    }

    public static boolean isFlagW() {
        return getInstance().prefs.getBoolean(keyW, false);
    }

    public static void markFlagO() {
        getInstance().prefs.edit().putBoolean(keyO, true).apply();
    }

    public static void markFlagR() {
        getInstance().prefs.edit().putBoolean(keyR, true).apply();
    }

    public static long getTimeW() {
        return getInstance().prefs.getLong(keyW0, 0);
    }

    public static void markFlagQ() {
        getInstance().prefs.edit().putBoolean(keyQ, true).apply();
    }

    public static long getTimeX() {
        return getInstance().prefs.getLong(keyX0, 0);
    }

    public static void markFlagP() {
        getInstance().prefs.edit().putBoolean(keyP, true).apply();
    }

    public static void markFlagV() {
        getInstance().prefs.edit().putBoolean(keyV, true).apply();
    }

    public static void markFlagS() {
        getInstance().prefs.edit().putBoolean(keyS, true).apply();
    }

    /**
     * Despite the name, this sets the same entry that isFlagN reads.
     */
    public static void markFlagN2() {
        getInstance().prefs.edit().putBoolean(keyN, true).apply();
    }

    /**
     * When the entry is absent, the default is the clock at call time. An elapsed time computed
     * from an unset index therefore comes out near zero, and two reads of the same unset index can
     * differ.
     */
    public static long getIndexedLong(int index) {
        return getInstance().prefs.getLong(StringDecoder.decode("") + index, System.currentTimeMillis());
    }

    public static long getTimeZ() {
        return getInstance().prefs.getLong(keyZ0, 0);
    }

    /**
     * Returns 120000 until setIntervalMs stores a value.
     */
    public static int getIntervalY() {
        return getInstance().prefs.getInt(keyY0, 120000);
    }

    public static void markFlagW() {
        getInstance().prefs.edit().putBoolean(keyW, true).apply();
    }

    /**
     * From here on the methods are instance methods. They use the prefs field of the object
     * getInstance returned, and any key built inline is decoded again on every call.
     */
    public boolean isFlagA() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * getTimeM2 reads this entry back.
     */
    public void setTimeM(long value) {
        prefs.edit().putLong(keyMUpper, value).apply();
    }

    /**
     * setTimeY writes this entry.
     */
    public long getTimeY() {
        return prefs.getLong(keyYUpper, 0);
    }

    /**
     * getTimeR0 reads this entry back.
     */
    public void setTimeR(long value) {
        prefs.edit().putLong(keyRUpper, value).apply();
    }

    public int getCountC() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    public long getTimeC() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * isFlagR3 reads this entry back. The key is public, so other code can address it too.
     */
    public void setFlagR0(boolean value) {
        prefs.edit().putBoolean(keyR0, value).apply();
    }

    /**
     * getTimeO2 reads this entry back.
     */
    public void setTimeO(long value) {
        prefs.edit().putLong(keyOUpper, value).apply();
    }

    public long getTimeD() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * setFlagI0 writes this entry. It reads as false until then.
     */
    public boolean isFlagI0() {
        return prefs.getBoolean(keyI0, false);
    }

    /**
     * getCountS reads this entry back.
     */
    public void setCountS0(int value) {
        prefs.edit().putInt(keyS0, value).apply();
    }

    /**
     * getTimeK0 reads this entry back.
     */
    public void setTimeK(long value) {
        prefs.edit().putLong(keyKUpper, value).apply();
    }

    public float getRateE() {
        return prefs.getFloat(StringDecoder.decode(""), 0f);
    }

    public long getTimeE0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * getCountQ reads this entry back. getCountQ5 reads a different one.
     */
    public void setCountQ0(int value) {
        prefs.edit().putInt(keyQ0, value).apply();
    }

    /**
     * getTimeJ2 reads this entry back.
     */
    public void setTimeJ(long value) {
        prefs.edit().putLong(keyJUpper, value).apply();
    }

    /**
     * Unlike most flags here, this one defaults to true when absent.
     */
    public boolean isFlagF() {
        return prefs.getBoolean(StringDecoder.decode(""), true);
    }

    /**
     * setTimeG2b writes this entry.
     */
    public long getTimeG() {
        return prefs.getLong(keyGUpper, 0);
    }

    /**
     * Stores the current clock value. getTimeD1 reads it back and returns -1 until this has run.
     */
    public void stampF() {
        prefs.edit().putLong(keyD0, System.currentTimeMillis()).apply();
    }

    /**
     * Despite the name, this writes the entry that getCountQ5 reads, whose default is 5, not the
     * one getCountQ reads.
     */
    public void setCountQ(int value) {
        prefs.edit().putInt(keyQUpper, value).apply();
    }

    public long getTimeG2() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * isFlagP2 reads this entry back.
     */
    public void setFlagP0(boolean value) {
        prefs.edit().putBoolean(keyP0, value).apply();
    }

    public int getCountH() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * setCountD2 writes this entry.
     */
    public int getCountD() {
        return prefs.getInt(keyDUpper, 0);
    }

    /**
     * isFlagG reads this instance-key entry back.
     */
    public void setFlagG(boolean value) {
        prefs.edit().putBoolean(keyInstG, value).apply();
    }

    public int getCountI() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Returns null until setStringM stores a value.
     */
    public String getStringM() {
        return prefs.getString(keyM, null);
    }

    /**
     * getCountL reads this entry back.
     */
    public void setCountL(int value) {
        prefs.edit().putInt(keyLUpper, value).apply();
    }

    public String getStringJ() {
        return prefs.getString(StringDecoder.decode(""), null);
    }

    public long getTimeH() {
        return prefs.getLong(keyHUpper, 0);
    }

    /**
     * getCountA2 reads this entry back.
     */
    public void setCountA0(int value) {
        prefs.edit().putInt(keyA0, value).apply();
    }

    /**
     * getTimeS0 reads this entry back.
     */
    public void setTimeS(long value) {
        prefs.edit().putLong(keySUpper, value).apply();
    }

    public boolean isFlagK() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void setSetK(Set<String> set) {
        prefs.edit().putStringSet(StringDecoder.decode(""), set).apply();
    }

    /**
     * setTimeX1 writes this entry. setTimeX1b uses an inline key instead.
     */
    public long getTimeX2() {
        return prefs.getLong(keyXUpper, 0);
    }

    /**
     * isFlagL2 reads this entry back, and it defaults to true when absent.
     */
    public void setFlagF(boolean value) {
        prefs.edit().putBoolean(keyFUpper, value).apply();
    }

    public float getRateM() {
        return prefs.getFloat(StringDecoder.decode(""), 0f);
    }

    /**
     * Defaults to -1, so an index that was never set can't be mistaken for index 0.
     */
    public int getIndexM0() {
        return prefs.getInt(StringDecoder.decode(""), -1);
    }

    public void setIndexM1(int value) {
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public void setIndexM2(int value) {
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public long getTimeN() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * setCountC2 writes this entry. setCountC writes the entry getCountC2 reads.
     */
    public int getCountN0() {
        return prefs.getInt(keyInstC, 0);
    }

    public void setTimeN1(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setFlagN2(boolean value) {
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    /**
     * setTimeL0 writes this entry. The key is public.
     */
    public long getTimeL0() {
        return prefs.getLong(keyL0, 0);
    }

    /**
     * Defaults to 3 until setCountB stores a value.
     */
    public int getCountB() {
        return prefs.getInt(keyInstB, 3);
    }

    public void setRateO1(float value) {
        prefs.edit().putFloat(StringDecoder.decode(""), value).apply();
    }

    public void setTimeY(long value) {
        prefs.edit().putLong(keyYUpper, value).apply();
    }

    /**
     * setCountT writes this entry.
     */
    public int getCountT() {
        return prefs.getInt(keyTUpper, 0);
    }

    /**
     * Unlike getIgnoredPackages, the result is not wrapped in a new HashSet here. The default is a
     * fresh empty set on each call.
     */
    public Set<String> getSetP0() {
        return prefs.getStringSet(StringDecoder.decode(""), new HashSet<>());
    }

    public void setFlagP1(boolean value) {
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public void setTimeP2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public long getTimeQ() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Stores true only. isFlagU0 reads it back.
     */
    public void markFlagU0() {
        prefs.edit().putBoolean(keyU0, true).apply();
    }

    public void setTimeQ1(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * Despite the name, this writes the entry isFlagK0 reads, whose default is true.
     */
    public void setFlagQ2(boolean value) {
        prefs.edit().putBoolean(keyK0, value).apply();
    }

    public Set<String> getSetR() {
        return prefs.getStringSet(StringDecoder.decode(""), new HashSet<>());
    }

    /**
     * setFlagN0 writes this entry.
     */
    public boolean isFlagN0() {
        return prefs.getBoolean(keyN0, false);
    }

    public void setIndexR1(int value) {
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    /**
     * isFlagI1 reads this entry back. isFlagI reads a different entry.
     */
    public void setFlagI(boolean value) {
        prefs.edit().putBoolean(keyInstI, value).apply();
    }

    /**
     * setCountG0 writes this entry.
     */
    public int getCountG0() {
        return prefs.getInt(keyG0, 0);
    }

    /**
     * setFlagF0 writes this entry.
     */
    public boolean isFlagF0() {
        return prefs.getBoolean(keyF0, false);
    }

    public void setIndexS1(int value) {
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    /**
     * isFlagH1 reads this entry back. isFlagH0 reads a different entry.
     */
    public void setFlagH(boolean value) {
        prefs.edit().putBoolean(keyInstH, value).apply();
    }

    /**
     * setCountJ0 writes this entry.
     */
    public int getCountJ0() {
        return prefs.getInt(keyJ0, 0);
    }

    public void setStringT(String value) {
        prefs.edit().putString(StringDecoder.decode(""), value).apply();
    }

    public void setFlagI0(boolean value) {
        prefs.edit().putBoolean(keyI0, value).apply();
    }

    /**
     * Defaults to true when absent. setFlagH0 writes this entry.
     */
    public boolean isFlagH0() {
        return prefs.getBoolean(keyH0, true);
    }

    /**
     * setFlagF3 writes this entry.
     */
    public boolean isFlagF2() {
        return prefs.getBoolean(keyInstF, false);
    }

    public void setFlagU1(boolean value) {
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public void setTimeU2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * incrementCountV adds to this entry.
     */
    public int getCountE0() {
        return prefs.getInt(keyE0, 0);
    }

    // Returns the stored flag and clears it
    public boolean consumeFlagE() {
        // The default is true and this method only ever writes false. So it returns true while the
        // entry is absent and false on every call after the first, unless the entry is removed
        // again.
        boolean result = prefs.getBoolean(keyInstE, true);
        prefs.edit().putBoolean(keyInstE, false).apply();
        return result;
    }

    public void setTimeX1(long value) {
        prefs.edit().putLong(keyXUpper, value).apply();
    }

    /**
     * getTimeG reads this entry back.
     */
    public void setTimeG2b(long value) {
        prefs.edit().putLong(keyGUpper, value).apply();
    }

    /**
     * setCountC writes this entry. setCountC2 writes a different one.
     */
    public int getCountC2() {
        return prefs.getInt(keyCUpper, 0);
    }

    /**
     * setFlagO2 writes this entry.
     */
    public boolean isFlagO0() {
        return prefs.getBoolean(keyO0, false);
    }

    public void setRateW1(float value) {
        prefs.edit().putFloat(StringDecoder.decode(""), value).apply();
    }

    public void setCountD2(int value) {
        prefs.edit().putInt(keyDUpper, value).apply();
    }

    /**
     * Returns -1 while the entry is absent. stampFirstX treats -1 as "not yet recorded".
     */
    public long getTimeC0() {
        return prefs.getLong(keyC0, -1);
    }

    public boolean isFlagP2() {
        return prefs.getBoolean(keyP0, false);
    }

    public void setTimeX1b(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setFlagN0(boolean value) {
        prefs.edit().putBoolean(keyN0, value).apply();
    }

    public boolean isFlagG() {
        return prefs.getBoolean(keyInstG, false);
    }

    public void setTimeL0(long value) {
        prefs.edit().putLong(keyL0, value).apply();
    }

    public void setFlagF0(boolean value) {
        prefs.edit().putBoolean(keyF0, value).apply();
    }

    /**
     * setFlagZ2 writes this entry.
     */
    public boolean isFlagZ0() {
        return prefs.getBoolean(keyZUpper, false);
    }

    /**
     * Reads the entry setFlagF writes. It is true until setFlagF stores false.
     */
    public boolean isFlagL2() {
        return prefs.getBoolean(keyFUpper, true);
    }

    public void setCountT(int value) {
        prefs.edit().putInt(keyTUpper, value).apply();
    }

    public void setTimeH(long value) {
        prefs.edit().putLong(keyHUpper, value).apply();
    }

    /**
     * setFlagI2 writes this entry.
     */
    public boolean isFlagI() {
        return prefs.getBoolean(keyIUpper, false);
    }

    public boolean isFlagA1() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void setTimeA2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * setFlagM0 writes this entry.
     */
    public boolean isFlagM0() {
        return prefs.getBoolean(keyM0, false);
    }

    /**
     * Defaults to true. setFlagQ2 writes this entry.
     */
    public boolean isFlagK0() {
        return prefs.getBoolean(keyK0, true);
    }

    public void setSetB2(Set<String> set) {
        prefs.edit().putStringSet(StringDecoder.decode(""), set).apply();
    }

    /**
     * Defaults to true. setFlagN3 writes this entry.
     */
    public boolean isFlagN1() {
        return prefs.getBoolean(keyNUpper, true);
    }

    public boolean isFlagI1() {
        return prefs.getBoolean(keyInstI, false);
    }

    public void setCountG0(int value) {
        prefs.edit().putInt(keyG0, value).apply();
    }

    public void setIndexC3(int value) {
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    public boolean isFlagD0() {
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public boolean isFlagH1() {
        return prefs.getBoolean(keyInstH, false);
    }

    public void setCountJ0(int value) {
        prefs.edit().putInt(keyJ0, value).apply();
    }

    public void setSetD3(Set<String> set) {
        prefs.edit().putStringSet(StringDecoder.decode(""), set).apply();
    }

    /**
     * setFlagV2 writes this entry.
     */
    public boolean isFlagV0() {
        return prefs.getBoolean(keyVUpper, false);
    }

    /**
     * markFlagD writes this entry, and it only ever stores true.
     */
    public boolean isFlagD1() {
        return prefs.getBoolean(keyInstD, false);
    }

    public void setFlagH0(boolean value) {
        prefs.edit().putBoolean(keyH0, value).apply();
    }

    public void markFlagTrue() {
        prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
    }

    /**
     * setFlagP4 writes this entry.
     */
    public boolean isFlagP3() {
        return prefs.getBoolean(keyPUpper, false);
    }

    public boolean isFlagU0() {
        return prefs.getBoolean(keyU0, false);
    }

    /**
     * Reads the count through getCountE0 (0 when absent) and stores one more, so the first call
     * stores 1. At Integer.MAX_VALUE the sum wraps to a negative value.
     */
    public void incrementCountV() {
        int current = getCountE0();
        prefs.edit().putInt(keyE0, current + 1).apply();
    }

    public long getTimeG0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * Removes an entry of any type, not only a string. Afterwards the matching getter falls back
     * to its default. For example, removing keyK0 makes isFlagK0 return true again.
     */
    public void removeString(String key) {
        prefs.edit().remove(key).apply();
    }

    public void setCountC(int value) {
        prefs.edit().putInt(keyCUpper, value).apply();
    }

    public int getIndexH0() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    public void markFlagD() {
        prefs.edit().putBoolean(keyInstD, true).apply();
    }

    // Records the current time only if none has been stored yet
    public void stampFirstX() {
        // Only the first call records anything. If called at 1000 and then at 2000, the stored
        // value stays 1000. A stored value of exactly -1 would be replaced as if unset.
        if (getTimeC0() == -1L) {
            prefs.edit().putLong(keyC0, System.currentTimeMillis()).apply();
        }
    }

    public long getTimeI0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * getTimeT0 reads this entry back.
     */
    public void setTimeT(long value) {
        prefs.edit().putLong(keyT0, value).apply();
    }

    public void setFlagZ2(boolean value) {
        prefs.edit().putBoolean(keyZUpper, value).apply();
    }

    public long getTimeJ0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    /**
     * getStringM reads this entry back.
     */
    public void setStringM(String value) {
        prefs.edit().putString(keyM, value).apply();
    }

    public void setFlagI2(boolean value) {
        prefs.edit().putBoolean(keyIUpper, value).apply();
    }

    /**
     * setTimeU4 writes this entry.
     */
    public long getTimeU() {
        return prefs.getLong(keyUUpper, 0);
    }

    /**
     * Despite the name, this writes the entry getCountN0 reads, not the one getCountC2 reads.
     */
    public void setCountC2(int value) {
        prefs.edit().putInt(keyInstC, value).apply();
    }

    public void setFlagM0(boolean value) {
        prefs.edit().putBoolean(keyM0, value).apply();
    }

    /**
     * setTimeB2 writes this entry.
     */
    public long getTimeB0() {
        return prefs.getLong(keyB0, 0);
    }

    /**
     * Replaces the default of 3 that getCountB returns until now.
     */
    public void setCountB(int value) {
        prefs.edit().putInt(keyInstB, value).apply();
    }

    public void setFlagN3(boolean value) {
        prefs.edit().putBoolean(keyNUpper, value).apply();
    }

    /**
     * setTimeW1 writes this entry.
     */
    public long getTimeW2() {
        return prefs.getLong(keyWUpper, 0);
    }

    public long getTimeM0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void setFlagM2(boolean value) {
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public long getTimeN2() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public long getTimeN0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void setFlagN4(boolean value) {
        prefs.edit().putBoolean(StringDecoder.decode(""), value).apply();
    }

    public long getTimeO0() {
        return prefs.getLong(StringDecoder.decode(""), 0);
    }

    public void setFlagV2(boolean value) {
        prefs.edit().putBoolean(keyVUpper, value).apply();
    }

    /**
     * stampZ1 writes the current time to this entry.
     */
    public long getTimeV() {
        return prefs.getLong(keyV0, 0);
    }

    /**
     * setTimeM writes this entry.
     */
    public long getTimeM2() {
        return prefs.getLong(keyMUpper, 0);
    }

    public void setFlagP4(boolean value) {
        prefs.edit().putBoolean(keyPUpper, value).apply();
    }

    /**
     * setTimeR writes this entry.
     */
    public long getTimeR0() {
        return prefs.getLong(keyRUpper, 0);
    }

    public void setFlagO2(boolean value) {
        prefs.edit().putBoolean(keyO0, value).apply();
    }

    /**
     * setTimeO writes this entry.
     */
    public long getTimeO2() {
        return prefs.getLong(keyOUpper, 0);
    }

    public void setTimeR2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * setFlagR0 writes this entry.
     */
    public boolean isFlagR3() {
        return prefs.getBoolean(keyR0, false);
    }

    public long getTimeK0() {
        return prefs.getLong(keyKUpper, 0);
    }

    public void setCountS2(int value) {
        prefs.edit().putInt(StringDecoder.decode(""), value).apply();
    }

    /**
     * setCountS0 writes this entry.
     */
    public int getCountS() {
        return prefs.getInt(keyS0, 0);
    }

    public long getTimeJ2() {
        return prefs.getLong(keyJUpper, 0);
    }

    public void setTimeT2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * setCountQ0 writes this entry.
     */
    public int getCountQ() {
        return prefs.getInt(keyQ0, 0);
    }

    /**
     * Returns 5 until setCountQ stores a value.
     */
    public int getCountQ5() {
        return prefs.getInt(keyQUpper, 5);
    }

    public void setTimeU3(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    /**
     * Returns -1 until stampF records the current time.
     */
    public long getTimeD1() {
        return prefs.getLong(keyD0, -1);
    }

    public void setTimeW1(long value) {
        prefs.edit().putLong(keyWUpper, value).apply();
    }

    public void setTimeU4(long value) {
        prefs.edit().putLong(keyUUpper, value).apply();
    }

    public long getTimeT0() {
        return prefs.getLong(keyT0, 0);
    }

    public void setFlagF3(boolean value) {
        prefs.edit().putBoolean(keyInstF, value).apply();
    }

    public void setTimeB2(long value) {
        prefs.edit().putLong(keyB0, value).apply();
    }

    public long getTimeS0() {
        return prefs.getLong(keySUpper, 0);
    }

    public void setTimeX3(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public void setTimeX4(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public int getCountL() {
        return prefs.getInt(keyLUpper, 0);
    }

    // Seeds the set on first access, then returns the stored one
    public Set<String> getSetY0() {
        // The presence check runs only on the first access. The seeded set is the default package
        // list plus the package names of the trackable apps AppTaskUtils reports, with true as the
        // second argument. appContext is non-null here because init set it together with the
        // instance. After seeding, apps installed later are not added unless the entry is removed.
        if (!prefs.contains(StringDecoder.decode(""))) {
            Set<String> defaults = new HashSet<>(PackageFilter.defaultPackages());
            defaults.addAll(PackageFilter.packageNames(
                    AppTaskUtils.getInstance(appContext).getTrackableApps(appContext, true)
            ));
            prefs.edit().putStringSet(StringDecoder.decode(""), defaults).apply();
        }

        // The read straight after apply already sees the seeded set, because apply updates the
        // in-memory copy before the disk write finishes.
        return prefs.getStringSet(StringDecoder.decode(""), new HashSet<>());
    }

    public void setTimeY2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    public int getCountA2() {
        return prefs.getInt(keyA0, 0);
    }

    public int getCountZ0() {
        return prefs.getInt(StringDecoder.decode(""), 0);
    }

    /**
     * Stores the current clock value in the entry getTimeV reads.
     */
    public void stampZ1() {
        prefs.edit().putLong(keyV0, System.currentTimeMillis()).apply();
    }

    public void setTimeZ2(long value) {
        prefs.edit().putLong(StringDecoder.decode(""), value).apply();
    }

    // ── Named accessors ───────────────────────────────────────────────

    // Re-reads the file in case another process (the notification listener) wrote it
    public void reload() {
        appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_MULTI_PROCESS);
    }

    /**
     * These named accessors use the plain-text keys above. Numeric getters default to 0 unless a
     * different default is given.
     */
    public long getLastBoostTime() {
        return prefs.getLong(KEY_LAST_BOOST_TIME, 0);
    }

    public void setLastBoostTime(long value) {
        prefs.edit().putLong(KEY_LAST_BOOST_TIME, value).apply();
    }

    public long getLastScanTime() {
        return prefs.getLong(KEY_LAST_SCAN_TIME, 0);
    }

    public void setLastScanTime(long value) {
        prefs.edit().putLong(KEY_LAST_SCAN_TIME, value).apply();
    }

    public void setLastCleanTime(long value) {
        prefs.edit().putLong(KEY_LAST_CLEAN_TIME, value).apply();
    }

    public int getBoostCount() {
        return prefs.getInt(KEY_BOOST_COUNT, 0);
    }

    public void setBoostCount(int value) {
        prefs.edit().putInt(KEY_BOOST_COUNT, value).apply();
    }

    /**
     * setTotalFreedMemory replaces the total rather than adding to it, so any summing is the
     * caller's job.
     */
    public long getTotalFreedMemory() {
        return prefs.getLong(KEY_TOTAL_FREED_MEMORY, 0);
    }

    public void setTotalFreedMemory(long value) {
        prefs.edit().putLong(KEY_TOTAL_FREED_MEMORY, value).apply();
    }

    // Memory in use when the boost scan ended: what the boost frees
    public void setUsedMemory(int value) {
        prefs.edit().putInt(KEY_USED_MEMORY, value).apply();
    }

    /**
     * Reads the entry setUsedMemory writes, so the freed figure is the used-memory value stored at
     * the end of the scan.
     */
    public int getFreedMemory() {
        return prefs.getInt(KEY_USED_MEMORY, 0);
    }

    public int getLastUsedMemory() {
        return prefs.getInt(KEY_LAST_USED_MEMORY, 0);
    }

    public void setLastUsedMemory(int value) {
        prefs.edit().putInt(KEY_LAST_USED_MEMORY, value).apply();
    }

    public boolean isDeviceManagerDialogShown() {
        return prefs.getBoolean(KEY_DEVICE_MANAGER_DIALOG_SHOWN, false);
    }

    public void setDeviceManagerDialogShown(boolean value) {
        prefs.edit().putBoolean(KEY_DEVICE_MANAGER_DIALOG_SHOWN, value).apply();
    }

    public void setExitAdShown(boolean value) {
        prefs.edit().putBoolean(KEY_EXIT_AD_SHOWN, value).apply();
    }

    /**
     * Returns a new HashSet, so a caller can change it freely. Changes persist only once passed
     * back to setIgnoredPackages.
     */
    public Set<String> getIgnoredPackages() {
        return new HashSet<>(prefs.getStringSet(KEY_IGNORED_PACKAGES, new HashSet<>()));
    }

    public void setIgnoredPackages(Set<String> set) {
        prefs.edit().putStringSet(KEY_IGNORED_PACKAGES, set).apply();
    }

    public long getLastBoostScreenTime() {
        return prefs.getLong(KEY_LAST_BOOST_SCREEN_TIME, 0);
    }

    public void setBoostLaunched(boolean value) {
        prefs.edit().putBoolean(KEY_BOOST_LAUNCHED, value).apply();
    }

    /**
     * Reads the entry setBoostLaunched writes.
     */
    public boolean isBoostScreenShown() {
        return prefs.getBoolean(KEY_BOOST_LAUNCHED, false);
    }

    public void setCoolStartTime(long value) {
        prefs.edit().putLong(KEY_COOL_START_TIME, value).apply();
    }

    public void setCoolEndTime(long value) {
        prefs.edit().putLong(KEY_COOL_END_TIME, value).apply();
    }

    /**
     * Returns the cool end time, so a cool that was started but never ended doesn't update it.
     */
    public long getLastCoolTime() {
        return prefs.getLong(KEY_COOL_END_TIME, 0);
    }

    public void setLastOptimizeTime(long value) {
        prefs.edit().putLong(KEY_LAST_OPTIMIZE_TIME, value).apply();
    }

    public int getCoolCount() {
        return prefs.getInt(KEY_COOL_COUNT, 0);
    }

    public void setCoolCount(int value) {
        prefs.edit().putInt(KEY_COOL_COUNT, value).apply();
    }

    public void setCoolAborted(boolean value) {
        prefs.edit().putBoolean(KEY_COOL_ABORTED, value).apply();
    }

    public float getCooledDegrees() {
        return prefs.getFloat(KEY_COOLED_DEGREES, 0f);
    }

    public void setCooledDegrees(float value) {
        prefs.edit().putFloat(KEY_COOLED_DEGREES, value).apply();
    }

    public void setCpuTemperature(float value) {
        prefs.edit().putFloat(KEY_CPU_TEMPERATURE, value).apply();
    }

    public long getLastBatterySaveTime() {
        return prefs.getLong(KEY_LAST_BATTERY_SAVE_TIME, 0);
    }

    public void setLastBatterySaveTime(long value) {
        prefs.edit().putLong(KEY_LAST_BATTERY_SAVE_TIME, value).apply();
    }

    /**
     * Same entry as getLastBatterySaveTime.
     */
    public long getLastPowerSaveTime() {
        return prefs.getLong(KEY_LAST_BATTERY_SAVE_TIME, 0);
    }

    public int getCleanCount() {
        return prefs.getInt(KEY_CLEAN_COUNT, 0);
    }

    public void setCleanCount(int value) {
        prefs.edit().putInt(KEY_CLEAN_COUNT, value).apply();
    }

    public int getJunkCleanCount() {
        return prefs.getInt(KEY_JUNK_CLEAN_COUNT, 0);
    }

    public void setJunkCleanCount(int value) {
        prefs.edit().putInt(KEY_JUNK_CLEAN_COUNT, value).apply();
    }

    public long getTotalCleanedSize() {
        return prefs.getLong(KEY_TOTAL_CLEANED_SIZE, 0);
    }

    public void setTotalCleanedSize(long value) {
        prefs.edit().putLong(KEY_TOTAL_CLEANED_SIZE, value).apply();
    }

    /**
     * Same entry as getTotalCleanedSize.
     */
    public long getCleanedSize() {
        return prefs.getLong(KEY_TOTAL_CLEANED_SIZE, 0);
    }

    public String getCleanedSizeText() {
        return prefs.getString(KEY_CLEANED_SIZE_TEXT, null);
    }

    public void setCleanedSizeText(String value) {
        prefs.edit().putString(KEY_CLEANED_SIZE_TEXT, value).apply();
    }

    public void setPendingJunkSize(long value) {
        prefs.edit().putLong(KEY_TRASH_SIZE, value).apply();
    }

    /**
     * Reads the entry setPendingJunkSize writes.
     */
    public long getTrashSize() {
        return prefs.getLong(KEY_TRASH_SIZE, 0);
    }

    public void setJunkCleaned(boolean value) {
        prefs.edit().putBoolean(KEY_JUNK_CLEANED, value).apply();
    }

    /**
     * isCleanDone and isTrashCleaned both read the entry setJunkCleaned writes, so they always
     * agree.
     */
    public boolean isCleanDone() {
        return prefs.getBoolean(KEY_JUNK_CLEANED, false);
    }

    public boolean isTrashCleaned() {
        return prefs.getBoolean(KEY_JUNK_CLEANED, false);
    }

    public void setLastJunkCleanTime(long value) {
        prefs.edit().putLong(KEY_LAST_JUNK_CLEAN_TIME, value).apply();
    }

    public void setScanCancelled(boolean value) {
        prefs.edit().putBoolean(KEY_SCAN_CANCELLED, value).apply();
    }

    public boolean isPermissionDenied() {
        return prefs.getBoolean(KEY_PERMISSION_DENIED, false);
    }

    public void setPermissionDenied(boolean value) {
        prefs.edit().putBoolean(KEY_PERMISSION_DENIED, value).apply();
    }

    public boolean isPermissionDeniedForever() {
        return prefs.getBoolean(KEY_PERMISSION_DENIED_FOREVER, false);
    }

    public void setPermissionDeniedForever(boolean value) {
        prefs.edit().putBoolean(KEY_PERMISSION_DENIED_FOREVER, value).apply();
    }

    public boolean isStoragePermissionRejected() {
        return prefs.getBoolean(KEY_STORAGE_PERMISSION_REJECTED, false);
    }

    public void setStoragePermissionRejected(boolean value) {
        prefs.edit().putBoolean(KEY_STORAGE_PERMISSION_REJECTED, value).apply();
    }

    /**
     * Defaults to true, so notification cleaning counts as on until it is switched off.
     */
    public boolean isNotificationCleanEnabled() {
        return prefs.getBoolean(KEY_NOTIFICATION_CLEAN_ENABLED, true);
    }

    public void setNotificationCleanEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_NOTIFICATION_CLEAN_ENABLED, value).apply();
    }

    /**
     * Returns a copy, as getIgnoredPackages does. Saving changes takes a call to
     * setPostedNotifications.
     */
    public Set<String> getPostedNotifications() {
        return new HashSet<>(prefs.getStringSet(KEY_POSTED_NOTIFICATIONS, new HashSet<>()));
    }

    public void setPostedNotifications(Set<String> set) {
        prefs.edit().putStringSet(KEY_POSTED_NOTIFICATIONS, set).apply();
    }

    public int getNotificationCount() {
        return prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public void setNotificationCount(int value) {
        prefs.edit().putInt(KEY_NOTIFICATION_COUNT, value).apply();
    }

    public long getNotificationGuideTime() {
        return prefs.getLong(KEY_NOTIFICATION_GUIDE_TIME, 0);
    }

    public void setNotificationGuideTime(long value) {
        prefs.edit().putLong(KEY_NOTIFICATION_GUIDE_TIME, value).apply();
    }

    public long getLastLaunchTime() {
        return prefs.getLong(KEY_LAST_LAUNCH_TIME, 0);
    }

    public void setLastLaunchTime(long value) {
        prefs.edit().putLong(KEY_LAST_LAUNCH_TIME, value).apply();
    }

    public int getDailyLaunchCount() {
        return prefs.getInt(KEY_DAILY_LAUNCH_COUNT, 0);
    }

    public void setDailyLaunchCount(int value) {
        prefs.edit().putInt(KEY_DAILY_LAUNCH_COUNT, value).apply();
    }

    public void setLaunchFlag(boolean value) {
        prefs.edit().putBoolean(KEY_LAUNCH_FLAG, value).apply();
    }

    public int getInterstitialCount() {
        return prefs.getInt(KEY_INTERSTITIAL_COUNT, 0);
    }

    public void setInterstitialCount(int value) {
        prefs.edit().putInt(KEY_INTERSTITIAL_COUNT, value).apply();
    }

    public boolean isInterstitialSuppressed() {
        return prefs.getBoolean(KEY_INTERSTITIAL_SUPPRESSED, false);
    }

    public void setInterstitialSuppressed(boolean value) {
        prefs.edit().putBoolean(KEY_INTERSTITIAL_SUPPRESSED, value).apply();
    }

    public int getWallpaperCount() {
        return prefs.getInt(KEY_WALLPAPER_COUNT, 0);
    }

    public void setWallpaperCount(int value) {
        prefs.edit().putInt(KEY_WALLPAPER_COUNT, value).apply();
    }

    public long getWallpaperTime() {
        return prefs.getLong(KEY_WALLPAPER_TIME, 0);
    }

    public void setWallpaperTime(long value) {
        prefs.edit().putLong(KEY_WALLPAPER_TIME, value).apply();
    }

    public int getExitDialogIndex() {
        return prefs.getInt(KEY_EXIT_DIALOG_INDEX, 0);
    }

    public void setExitDialogIndex(int value) {
        prefs.edit().putInt(KEY_EXIT_DIALOG_INDEX, value).apply();
    }

    public long getExitDialogTime() {
        return prefs.getLong(KEY_EXIT_DIALOG_TIME, 0);
    }

    public void setExitDialogTime(long value) {
        prefs.edit().putLong(KEY_EXIT_DIALOG_TIME, value).apply();
    }

    public int getExitAdCount() {
        return prefs.getInt(KEY_EXIT_AD_COUNT, 0);
    }

    // The count belongs to the day it was written on
    public void setExitAdCount(int value) {
        // Both puts go through one editor and one apply, so the count and its date are stored
        // together. Even storing 0 refreshes the date. For example, setExitAdCount(2) stores 2
        // along with the current clock value, which getExitAdDate then returns.
        prefs.edit().putInt(KEY_EXIT_AD_COUNT, value).putLong(KEY_EXIT_AD_DATE, System.currentTimeMillis()).apply();
    }

    public long getExitAdDate() {
        return prefs.getLong(KEY_EXIT_AD_DATE, 0);
    }

    public void setPermissionGuideShown(boolean value) {
        prefs.edit().putBoolean(KEY_PERMISSION_GUIDE_SHOWN, value).apply();
    }

    /**
     * Reads the entry setPermissionGuideShown writes.
     */
    public boolean hasPermissionPrompted() {
        return prefs.getBoolean(KEY_PERMISSION_GUIDE_SHOWN, false);
    }

    public void setHomeVisible(boolean value) {
        prefs.edit().putBoolean(KEY_HOME_VISIBLE, value).apply();
    }

    public boolean isGuideEnabled() {
        return prefs.getBoolean(KEY_GUIDE_ENABLED, false);
    }

    public boolean isGuidePending() {
        return prefs.getBoolean(KEY_GUIDE_PENDING, false);
    }

    public boolean isGuideShown() {
        return prefs.getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(boolean value) {
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, value).apply();
    }

    public boolean isPushTimeChanged() {
        return prefs.getBoolean(KEY_PUSH_TIME_CHANGED, false);
    }

    public void setPushTimeChanged(boolean value) {
        prefs.edit().putBoolean(KEY_PUSH_TIME_CHANGED, value).apply();
    }

    /**
     * The hour and minute both default to 0, so an unset push time reads as 00:00.
     */
    public int getPushHour() {
        return prefs.getInt(KEY_PUSH_HOUR, 0);
    }

    public int getPushMinute() {
        return prefs.getInt(KEY_PUSH_MINUTE, 0);
    }

    public void setTipPopupShown(boolean value) {
        prefs.edit().putBoolean(KEY_TIP_POPUP_SHOWN, value).apply();
    }

    /**
     * getLastTipsTime reads this entry back.
     */
    public void setTipsHiddenTime(long value) {
        prefs.edit().putLong(KEY_LAST_TIPS_TIME, value).apply();
    }

    public long getLastTipsTime() {
        return prefs.getLong(KEY_LAST_TIPS_TIME, 0);
    }

    /**
     * Defaults to true until something stores false under this key.
     */
    public boolean isTipsEnabled() {
        return prefs.getBoolean(KEY_TIPS_ENABLED, true);
    }

    public int getLaunchCount() {
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public boolean isFirstTipShown() {
        return prefs.getBoolean(KEY_FIRST_TIP_SHOWN, false);
    }

    /**
     * Stores true only. isFirstTipShown reads it back.
     */
    public void markFirstTipShown() {
        prefs.edit().putBoolean(KEY_FIRST_TIP_SHOWN, true).apply();
    }

    /**
     * This pair is static, so it goes through getInstance and fails the same way before init.
     */
    public static boolean isPermissionSetupDone() {
        return getInstance().prefs.getBoolean(KEY_PERMISSION_SETUP_DONE, false);
    }

    public static void setPermissionSetupDone(boolean value) {
        getInstance().prefs.edit().putBoolean(KEY_PERMISSION_SETUP_DONE, value).apply();
    }

    public void setPermissionTipShown(boolean value) {
        prefs.edit().putBoolean(KEY_PERMISSION_TIP_SHOWN, value).apply();
    }

    /**
     * Stores true only. No method in this class reads this key.
     */
    public void markAppLockClicked() {
        prefs.edit().putBoolean(KEY_APP_LOCK_CLICKED, true).apply();
    }

    public boolean isAppLockOn() {
        return prefs.getBoolean(KEY_APP_LOCK_ON, false);
    }

    /**
     * Defaults to true, so temperatures count as Celsius until setCelsius(false).
     */
    public boolean isCelsius() {
        return prefs.getBoolean(KEY_CELSIUS, true);
    }

    public void setCelsius(boolean value) {
        prefs.edit().putBoolean(KEY_CELSIUS, value).apply();
    }

    /**
     * The key is a literal repeated in both methods rather than a constant, so the two strings
     * must stay identical. Defaults to true.
     */
    public boolean isPersonalAdOn() {
        return prefs.getBoolean("personal_ad_on", true);
    }

    public void setPersonalAdOn(boolean value) {
        prefs.edit().putBoolean("personal_ad_on", value).apply();
    }

    // First-run time as stampFirstX() records it (-1 until then; the start does not call it: its hidden key is the
    // one the ad flags read as a boolean)
    public long getInstallTime() {
        return getTimeC0();
    }

    public long getSavedSpace() {
        return prefs.getLong(KEY_SAVED_SPACE, 0);
    }

    public void setSavedSpace(long value) {
        prefs.edit().putLong(KEY_SAVED_SPACE, value).apply();
    }

    public void setLaunchTime(long value) {
        prefs.edit().putLong(KEY_LAUNCH_TIME, value).apply();
    }

    public long getTime() {
        return prefs.getLong(KEY_TIME, 0);
    }

    public void setConfigEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_CONFIG_ENABLED, value).apply();
    }

    public boolean isRestricted() {
        return prefs.getBoolean(KEY_RESTRICTED, false);
    }

    public long getLastUploadTime() {
        return prefs.getLong(KEY_LAST_UPLOAD_TIME, 0);
    }

    /**
     * Stores the current clock value, which getLastUploadTime then returns.
     */
    public void updateUploadTime() {
        prefs.edit().putLong(KEY_LAST_UPLOAD_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * A static alias that returns the entry setCheckTime writes.
     */
    public static long getCheckTime() {
        return getTimeW();
    }

    /**
     * A static alias that returns the entry setLastRunTime writes.
     */
    public static long getLastRunTime() {
        return getTimeX();
    }

    /**
     * Defaults to false. markActiveReported only ever stores true, so once reported this stays
     * true.
     */
    public static boolean isActiveReported() {
        return getInstance().prefs.getBoolean(KEY_ACTIVE_REPORTED, false);
    }

    public static void markActiveReported() {
        getInstance().prefs.edit().putBoolean(KEY_ACTIVE_REPORTED, true).apply();
    }
}
