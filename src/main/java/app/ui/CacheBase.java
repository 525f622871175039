package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most capacity entries that drops the least recently used one when full (StringCache holds the
 * digests CryptoUtils3 made).
 */
public class CacheBase<K, V> {

    private final LinkedHashMap<K, V> map;

    public CacheBase(final int capacity) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        };
    }

    public V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public void clear() {
        map.clear();
    }
}
