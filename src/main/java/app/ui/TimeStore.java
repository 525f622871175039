package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

// Time of the last ad shown, for the interval check.
public class TimeStore {

    private static final String PREFS_NAME = "time_store";
    private static final String KEY_LAST_TIME = "last_time";
    private static TimeStore instance;
    private final SharedPreferences prefs;

    private TimeStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized TimeStore getInstance() {
        if (instance == null) {
            instance = new TimeStore(AppContextHolder.getContext());
        }
        return instance;
    }

    public long getLastTime() {
        return prefs.getLong(KEY_LAST_TIME, 0);
    }
}
