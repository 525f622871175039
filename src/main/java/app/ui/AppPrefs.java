package app.ui;

import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import java.util.HashSet;
import java.util.Set;

// What the push registration keeps of its own: the token, the time it was last told, and the names whose
// message notification is still showing (active).
public class AppPrefs {
    private static final String PREFS_NAME = "push_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_THIRD_RUN_TIME = "third_run_time";
    private static final String KEY_ACTIVE_KEYS = "active_keys";

    private static SharedPreferences getPrefs() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, 0);
    }

    public static String getToken() {
        return getPrefs().getString(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        getPrefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setThirdRunTime(long time) {
        getPrefs().edit().putLong(KEY_THIRD_RUN_TIME, time).apply();
    }

    public static boolean containsActiveKey(String name) {
        return getPrefs().getStringSet(KEY_ACTIVE_KEYS, new HashSet<>()).contains(name);
    }

    public static void removeActiveKey(String name) {
        Set<String> keys = new HashSet<>(getPrefs().getStringSet(KEY_ACTIVE_KEYS, new HashSet<>()));
        keys.remove(name);
        getPrefs().edit().putStringSet(KEY_ACTIVE_KEYS, keys).apply();
    }
}
