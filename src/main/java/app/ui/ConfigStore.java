package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

// Stored results read by the home screen (e.g. the last antivirus scan), kept by key.
public class ConfigStore {

    private static final String PREFS_NAME = "config_store";
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    ConfigStore(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore(AppContextHolder.getContext(), PREFS_NAME);
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
