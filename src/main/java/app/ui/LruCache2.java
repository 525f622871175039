/*
 * Bounded key-value cache that evicts the least recently used entries once the summed entry sizes
 * exceed maxSize. The LinkedHashMap keeps access order, so lookups and puts move a key to the end
 * and trimToSize evicts from the front. size is kept in step by adding and subtracting sizeOf for
 * each entry. create, sizeOf and entryRemoved are hooks for subclasses; by default a miss yields
 * null and every entry weighs 1.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V>
{
    private final LinkedHashMap<K, V> map;
    private int createCount;

    private int evictionCount;
    private int hitCount;

    private int maxSize;
    private int missCount;

    private int putCount;
    /**
     * Sum of sizeOf over the current entries; with the default sizeOf it equals the entry count.
     */
    private int size;

    public LruCache2(int maxSize)
    {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.maxSize = maxSize;
        // The true flag selects access order, which makes the head of the iteration the least
        // recently used entry.
        this.map = new LinkedHashMap(0, 0.75F, true);
    }

    private synchronized int safeSizeOf(K key, V value)
    {
        int entrySize = sizeOf(key, value);
        if (entrySize < 0) {
            throw new IllegalStateException(StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        }
        return entrySize;
    }

    public final V get(K key)
    {
        synchronized (this) {
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                V cached = this.map.get(key);
                if (cached != null)
                {
                    this.hitCount += 1;
                    return cached;
                }
                this.missCount += 1;
            }
            // On a miss create may supply a value; null ends the lookup without touching the map.
            V created = create(key);
            if (created == null) {
                return null;
            }
            V oldValue;
            synchronized (this)
            {
                this.createCount += 1;
                oldValue = this.map.put(key, created);
                // If a value for the key reached the map while creating, that value is restored
                // and returned, and the created one goes to entryRemoved.
                if (oldValue != null) {
                    this.map.put(key, oldValue);
                } else {
                    this.size += safeSizeOf(key, created);
                }
            }
            if (oldValue != null)
            {
                entryRemoved(false, key, created, oldValue);
                return oldValue;
            }
            trimToSize(this.maxSize);
            return created;
        }
    }

    public final V put(K key, V value)
    {
        V oldValue=null;
        synchronized (this) {
            if ((key == null) || (value == null)) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                this.putCount += 1;
                // Example with default sizes and maxSize 3: after putting a, b and c and then
                // getting a, putting d evicts b.
                this.size += safeSizeOf(key, value);
                oldValue= this.map.put(key, value);
                if (oldValue != null) {
                    this.size -= safeSizeOf(key, oldValue);
                }
            }
            if (oldValue != null) {
                entryRemoved(false, key, oldValue, value);
            }
            trimToSize(this.maxSize);
        }

        return oldValue;

    }

    public final synchronized void evictAll()
    {
        // -1 is below any reachable size, so trimming continues until the map is empty.
        trimToSize(-1);
    }

    public void trimToSize(int maxSize)
    {
        synchronized (this) {
            while (true) {
                K key;
                V oldValue;
                synchronized (this) {
                    // A negative total, or a non-zero total with no entries, means sizeOf gave
                    // different results for the same entry.
                    if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                        throw new IllegalStateException(getClass().getName() + StringDecoder.decode(""));
                    }
                    if (this.size <= maxSize || this.map.isEmpty()) {
                        break;
                    }
                    Map.Entry<K, V> toEvict = this.map.entrySet().iterator().next();
                    key = toEvict.getKey();
                    oldValue = toEvict.getValue();
                    this.map.remove(key);
                    size -= safeSizeOf(key, oldValue);
                    evictionCount += 1;
                }
                entryRemoved(true, key, oldValue, null);
            }
        }
    }

    public synchronized void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public final synchronized int size()
    {
        return this.size;
    }

    /**
     * Override to weigh entries differently. The value must be non-negative and stay the same
     * while the entry is cached.
     */
    public synchronized int sizeOf(K key, V value)
    {
        return 1;
    }

    public final V remove(K key)
    {
        V oldValue;
        synchronized (this) {
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                oldValue = this.map.remove(key);
                if (oldValue != null) {
                    this.size -= safeSizeOf(key, oldValue);
                }
            }
            if(oldValue !=null) {
                entryRemoved(false, key, oldValue, null);
            }
        }
        return oldValue;
    }

    public final synchronized int maxSize()
    {
        return this.maxSize;
    }

    public synchronized V create(K key) {
        return null;
    }

    public final synchronized int hitCount()
    {
        return this.hitCount;
    }

    public final synchronized int missCount()
    {
        return this.missCount;
    }

    public final synchronized int createCount()
    {
        return this.createCount;
    }

    public final synchronized int putCount()
    {
        return this.putCount;
    }

    public final synchronized int evictionCount()
    {
        return this.evictionCount;
    }

    /**
     * Copy in current access order; changing it leaves the cache untouched.
     */
    public final synchronized Map<K, V> snapshot()
    {
        return new LinkedHashMap(this.map);
    }

    public final synchronized String toString()
    {
        // Integer division: 3 hits and 1 miss give 75, and no accesses give 0.
        int accesses = this.hitCount + this.missCount;
        int hitPercent;
        if (accesses != 0)
            hitPercent = this.hitCount * 100 / accesses;
        else
            hitPercent = 0;

        java.lang.Object[] formatArgs = new Object[4];
        formatArgs[0] = Integer.valueOf(maxSize);
        formatArgs[1] = Integer.valueOf(this.hitCount);
        formatArgs[2] = Integer.valueOf(this.missCount);
        formatArgs[3] = Integer.valueOf(hitPercent);
        return String.format(StringDecoder.decode(""), formatArgs);
    }
}
