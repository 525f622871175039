package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

// Launch bookkeeping of the main screen: launch count, permission request, shortcut request.
public class LaunchPrefs {

    private static final String PREFS_NAME = "launch_prefs";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";
    private static final String KEY_PERMISSION_REQUEST_TIMES = "permission_request_times";
    private static final String KEY_LAST_SHORTCUT_REQUEST_TIME = "last_shortcut_request_time";
    private static final String KEY_PENDING_CHECK_KEY = "pending_check_key";
    private static final String KEY_EXTRA_CHECK_KEY = "extra_check_key";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLaunchTimes() {
        return prefs().getLong(KEY_LAUNCH_TIMES, 0);
    }

    public static void setLaunchTimes(long times) {
        prefs().edit().putLong(KEY_LAUNCH_TIMES, times).apply();
    }

    public static boolean isPermissionRequested() {
        return prefs().getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    public static void setPermissionRequested(boolean requested) {
        prefs().edit().putBoolean(KEY_PERMISSION_REQUESTED, requested).apply();
    }

    public static void increasePermissionRequestTimes() {
        prefs().edit().putInt(KEY_PERMISSION_REQUEST_TIMES, prefs().getInt(KEY_PERMISSION_REQUEST_TIMES, 0) + 1).apply();
    }

    public static long getLastShortcutRequestTime() {
        return prefs().getLong(KEY_LAST_SHORTCUT_REQUEST_TIME, 0);
    }

    public static void setLastShortcutRequestTime(long time) {
        prefs().edit().putLong(KEY_LAST_SHORTCUT_REQUEST_TIME, time).apply();
    }

    // Risk-control keys left to check at the next launch
    public static String getPendingCheckKey() {
        return prefs().getString(KEY_PENDING_CHECK_KEY, null);
    }

    public static String getExtraCheckKey() {
        return prefs().getString(KEY_EXTRA_CHECK_KEY, null);
    }
}
