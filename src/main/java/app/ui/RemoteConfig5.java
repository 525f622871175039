package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

/**
 * Remote config as last received, and the usage counters and switches the app keeps beside it (prefs).
 * Without a received config every switch is off and every counter starts at 0.
 */
public final class RemoteConfig5 {
    private static final String PREFS_NAME = "remote_config";

    private RemoteConfig5() {
    }

    private static SharedPreferences prefs() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getMainConfig() {
        return getString("main_config");
    }

    public static void saveMainConfig(String config) {
        putString("main_config", config);
    }

    public static String getPackageConfig() {
        return getString("package_config");
    }

    public static void savePackageConfig(String config) {
        putString("package_config", config);
    }

    public static String getStateConfig() {
        return getString("state_config");
    }

    public static void saveStateConfig(String config) {
        putString("state_config", config);
    }

    /** The main config as saved before this start. */
    public static String getSavedMainConfig() {
        return getMainConfig();
    }

    /** True once a main config has been received. */
    public static boolean isReady() {
        return !TextUtils.isEmpty(getMainConfig());
    }

    public static int getElapsedLevel() {
        return getInt("elapsed_level");
    }

    public static void setElapsedLevel(int value) {
        putInt("elapsed_level", value);
    }

    public static int getAccumulatedLevel() {
        return getInt("accumulated_level");
    }

    public static void setAccumulatedLevel(int value) {
        putInt("accumulated_level", value);
    }

    public static int getActionCount() {
        return getInt("action_count");
    }

    public static void setActionCount(int value) {
        putInt("action_count", value);
    }

    public static long getUsageTime() {
        return getLong("usage_time");
    }

    public static void setUsageTime(long value) {
        putLong("usage_time", value);
    }

    public static long getPeriodStartTime() {
        return getLong("period_start_time");
    }

    public static void setPeriodStartTime(long value) {
        putLong("period_start_time", value);
    }

    public static long getAccumulatedTime() {
        return getLong("accumulated_time");
    }

    public static void setAccumulatedTime(long value) {
        putLong("accumulated_time", value);
    }

    public static long getAccessRequestTime() {
        return getLong("access_request_time");
    }

    public static void setAccessRequestTime(long value) {
        putLong("access_request_time", value);
    }

    public static int getAccessDialogCount() {
        return getInt("access_dialog_count");
    }

    public static void increaseAccessDialogCount() {
        putInt("access_dialog_count", getInt("access_dialog_count") + 1);
    }

    public static int getAccessDeniedCount() {
        return getInt("access_denied_count");
    }

    public static void increaseAccessDeniedCount() {
        putInt("access_denied_count", getInt("access_denied_count") + 1);
    }

    public static void setModeEnabled(boolean enabled) {
        putBoolean("mode_enabled", enabled);
    }

    public static boolean isEnabled() {
        return getBoolean("mode_enabled");
    }

    public static void setExtraFlag(boolean flag) {
        putBoolean("extra_flag", flag);
    }

    public static boolean isCompactMode() {
        return getBoolean("extra_flag");
    }

    public static void setFromSplash(boolean fromSplash) {
        putBoolean("from_splash", fromSplash);
    }

    public static boolean isMoreMenuHidden() {
        return getBoolean("more_menu_hidden");
    }

    public static boolean isNewsTabEnabled() {
        return getBoolean("news_tab_enabled");
    }

    /** The location permission is asked once. */
    public static boolean isLocationRequestEnabled() {
        return !getBoolean("location_requested");
    }

    public static void markLocationRequested() {
        putBoolean("location_requested", true);
    }

    /** A granted location permission is reported once. */
    public static boolean isLocationReportEnabled() {
        return !getBoolean("location_reported");
    }

    public static void reportLocationGranted() {
        putBoolean("location_reported", true);
    }
}
