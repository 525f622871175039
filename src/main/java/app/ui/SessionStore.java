package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the lock-screen module was first switched on (0 until then).
 */
public class SessionStore {
    private static volatile SessionStore instance;

    private final SharedPreferences prefs;

    private SessionStore(Context context) {
        prefs = context.getSharedPreferences("session_store", Context.MODE_PRIVATE);
    }

    public static SessionStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public long getStartTime() {
        return prefs.getLong("start_time", 0L);
    }

    public void setStartTime(long time) {
        prefs.edit().putLong("start_time", time).apply();
    }
}
