package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

// App-lock settings: the locked packages, the relock mode, the lock count and plain values.
public class SharedPrefs {

    private static final String PREFS_NAME = "app_lock_prefs";
    private static final String KEY_LOCKED_PACKAGES = "locked_packages";
    private static final String KEY_LOCK_MODE = "lock_mode";
    private static final String KEY_LOCK_COUNT = "lock_count";

    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs(AppContextHolder.getContext());
        }
        return instance;
    }

    private static SharedPrefs get(Context context) {
        synchronized (SharedPrefs.class) {
            if (instance == null) {
                instance = new SharedPrefs(context);
            }
        }
        return instance;
    }

    public static Set<String> getLockedPackages(Context context) {
        return new HashSet<>(get(context).prefs.getStringSet(KEY_LOCKED_PACKAGES, new HashSet<>()));
    }

    public static void addLockedPackage(Context context, String packageName) {
        Set<String> packages = getLockedPackages(context);
        packages.add(packageName);
        get(context).prefs.edit().putStringSet(KEY_LOCKED_PACKAGES, packages).apply();
    }

    public static void removeLockedPackage(Context context, String packageName) {
        Set<String> packages = getLockedPackages(context);
        packages.remove(packageName);
        get(context).prefs.edit().putStringSet(KEY_LOCKED_PACKAGES, packages).apply();
    }

    public static void lockPackage(Context context, String packageName) {
        addLockedPackage(context, packageName);
    }

    public static void unlockPackage(Context context, String packageName) {
        removeLockedPackage(context, packageName);
    }

    // Relock mode: 0 until screen off, 1 every launch, 2/3/4 after 5/30/60 minutes
    public int getMode() {
        return prefs.getInt(KEY_LOCK_MODE, 0);
    }

    public void setLockMode(int mode) {
        prefs.edit().putInt(KEY_LOCK_MODE, mode).apply();
    }

    public int getLockCount() {
        return prefs.getInt(KEY_LOCK_COUNT, 0);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
