package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

// Key/value store; the shared instance keeps plain values in a preferences file.
public class KeyValueStore {

    // Turns a value into stored bytes
    public interface Encoder<T> {
        byte[] encode(T value);
    }

    // Turns stored bytes back into a value
    public interface Decoder<T> {
        T decode(byte[] bytes);
    }

    private static final String PREFS_NAME = "key_value_store";
    private static KeyValueStore instance;
    private SharedPreferences prefs;

    protected KeyValueStore() {
    }

    public static synchronized KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore();
            instance.prefs = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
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
