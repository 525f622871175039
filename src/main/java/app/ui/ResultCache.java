/*
 * Keeps a process-wide map from non-empty keys to string values, each tagged with a positive
 * version. get and remove act only when the stored version matches the one given. put replaces any
 * earlier entry for the same key.
 */
package app.ui;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResultCache {

    /**
     * Every access synchronizes on this map. Nothing evicts entries apart from remove, so the map
     * grows with each distinct key.
     */
    private static Map<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>();

    public static String get(String key, int version) {
        CacheEntry entry;

        // Empty keys and non-positive versions return null at once, without locking.
        if (TextUtils.isEmpty(key) || version <= 0) {
            return null;
        }

        synchronized(entries) {
            entry = entries.get(key);
        }

        if (entry == null) {
            return null;
        } else if (!key.equals(entry.key) || version != entry.version) {
            return null;
        } else {
            return entry.value;
        }
    }

    /**
     * Returns false for an empty value, an empty key or a version of zero or less; otherwise it
     * stores the entry and returns true.
     */
    public static boolean put(String value, String key, int version) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (version <= 0) {
            return false;
        }

        CacheEntry entry = new CacheEntry();
        entry.value = value;
        entry.key = key;
        entry.version = version;

        synchronized (entries) {
            entries.put(key, entry);
            return true;
        }
    }

    public static void remove(String key, int version) {
        CacheEntry entry;

        if (TextUtils.isEmpty(key)) {
            return;
        }

        synchronized (entries) {
            entry = entries.get(key);

            // Removes the entry only when its version matches; a version of zero or less never
            // matches, because put rejects such versions.
            if (entry != null && key.equals(entry.key) && entry.version == version) {
                entries.remove(key);
            }
        }
    }

    public static class CacheEntry {
        public String key;
        public int version;

        public String value;

        private CacheEntry() {
        }
    }
}
