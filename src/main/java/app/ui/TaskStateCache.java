package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * State of one {@link HttpTask} by key; commit/markCached keep it in prefs under the task's key so a later
 * task for the same url starts from it.
 */
public class TaskStateCache {

    private static final String PREFS_NAME = "http_task_state";

    private final SharedPreferences prefs;
    private final Map<String, Object> values = new HashMap<>();

    public TaskStateCache(Context context, String taskKey) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String saved = prefs.getString(taskKey, null);
        if (saved != null) {
            try {
                JSONObject json = new JSONObject(saved);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.get(key));
                }
            } catch (JSONException ignored) {
            }
        }
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public synchronized String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Saves the state under taskKey. */
    public synchronized void commit(String taskKey) {
        prefs.edit().putString(taskKey, new JSONObject(values).toString()).apply();
    }

    public void markCached(String taskKey) {
        commit(taskKey);
    }
}
