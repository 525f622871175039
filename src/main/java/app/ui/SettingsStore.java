package app.ui;

import android.content.Context;

// Plain key/value settings file: ConfigStore's getters over its own file, with set* for put*.
public class SettingsStore extends ConfigStore {

    private static final String PREFS_NAME = "settings_store";
    private static SettingsStore instance;

    private SettingsStore(Context context) {
        super(context.getApplicationContext(), PREFS_NAME);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public void setInt(String key, int value) {
        putInt(key, value);
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }
}
