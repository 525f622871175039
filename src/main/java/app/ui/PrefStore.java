package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

// A named SharedPreferences file of the application context (AdvertisingIdStore keeps the advertising id in one).
public class PrefStore {

    private final String name;

    public PrefStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
