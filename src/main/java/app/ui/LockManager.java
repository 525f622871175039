package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

// App-lock store: the password and its type (0 PIN, 1 pattern), hide-input, the time each package was last
// unlocked, and plain values. It shares SharedPrefs' file, so a value put here meets UsageMonitor's reads there.
public class LockManager {

    private static final String PREFS_NAME = "app_lock_prefs";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOCK_TYPE = "lock_type";
    private static final String KEY_NOT_SEE = "not_see";
    private static final String KEY_NOT_SEE_COUNT = "not_see_count";
    private static final String KEY_AD_COUNT = "ad_count";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";
    private static final String KEY_UNLOCK_TIME = "unlock_time_";

    private static LockManager instance;
    private final SharedPreferences prefs;

    private LockManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager(AppContextHolder.getContext());
        }
        return instance;
    }

    public static SharedPrefs getPrefs() {
        return SharedPrefs.getInstance();
    }

    public static Set<String> getLockedPackages(Context context) {
        return SharedPrefs.getLockedPackages(context);
    }

    // Locks the package again: it counts as never unlocked.
    public static void lockPackage(Context context, String packageName) {
        getInstance().prefs.edit().remove(KEY_UNLOCK_TIME + packageName).apply();
    }

    public static long getPackageTime(Context context, String packageName) {
        return getInstance().prefs.getLong(KEY_UNLOCK_TIME + packageName, 0);
    }

    public static void recordUnlock(Context context, String packageName) {
        if (packageName != null) {
            getInstance().prefs.edit().putLong(KEY_UNLOCK_TIME + packageName, System.currentTimeMillis()).apply();
        }
    }

    public static void markVerified(Context context, String packageName) {
        recordUnlock(context, packageName);
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        prefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public int getMode() {
        return prefs.getInt(KEY_LOCK_TYPE, 0);
    }

    public void setMode(int mode) {
        prefs.edit().putInt(KEY_LOCK_TYPE, mode).apply();
    }

    public boolean isNotSeeEnabled() {
        return prefs.getBoolean(KEY_NOT_SEE, false);
    }

    public void setNotSeeEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_NOT_SEE, enabled).apply();
    }

    public int getNotSeeCount() {
        return prefs.getInt(KEY_NOT_SEE_COUNT, 0);
    }

    public int getAdCount() {
        return prefs.getInt(KEY_AD_COUNT, 0);
    }

    public long getLastAdTime() {
        return prefs.getLong(KEY_LAST_AD_TIME, 0);
    }

    public void recordAdShown() {
        prefs.edit().putInt(KEY_AD_COUNT, getAdCount() + 1).apply();
    }

    public void resetAdState() {
        prefs.edit().putLong(KEY_LAST_AD_TIME, System.currentTimeMillis()).apply();
    }

    // A new day: the daily ad count starts again.
    public void reset() {
        prefs.edit().remove(KEY_AD_COUNT).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
