package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

// Counters kept by key.
public class CounterStore {

    private static final String PREFS_NAME = "counter_store";
    private static CounterStore instance;
    private final SharedPreferences prefs;

    private CounterStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CounterStore getInstance() {
        if (instance == null) {
            instance = new CounterStore(AppContextHolder.getContext());
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
