/*
 * Groups CacheItems by CacheType in lists that are created on first add. A running totalSize is
 * increased by add and decreased by the size that callers pass to detach. Each item has two flags,
 * pending and synced: hasUnsettled reports any item that is pending but not synced, and syncFlags
 * copies pending into synced for every item.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskStore {
    private static final String TAG = StringDecoder.decode("");
    private static boolean loggingEnabled = false;

    private long totalSize;
    /**
     * getEntries hands out this same map, so changes callers make to it bypass totalSize.
     */
    private final Map<CacheType, List<CacheItem>> entries = new HashMap<>();

    public long getTotalSize() {
        return totalSize;
    }

    public long getSizeOf(CacheType type) {
        final List<CacheItem> items = getItems(type);
        // A type that was never added, or has an empty list, sums to 0.
        if (items == null || items.isEmpty()) {
            return 0L;
        }

        long size = 0L;
        for (CacheItem item : items) {
            size += item.size;
        }
        return size;
    }

    public List<CacheItem> getItems(CacheType type) {
        return entries.get(type);
    }

    public Map<CacheType, List<CacheItem>> getEntries() {
        return entries;
    }

    public boolean hasUnsettled() {
        boolean has = false;
        Set<CacheType> keys = entries.keySet();
        // The label lets the first unsettled item end both loops at once.
        innerLoop:
        for (CacheType key : keys) {
            List<CacheItem> list = entries.get(key);
            for (CacheItem entry : list) {
                if (entry.pending && !entry.synced) {
                    has = true;
                    break innerLoop;
                }
            }
        }
        return has;
    }

    public void syncFlags() {
        Set<CacheType> keys = entries.keySet();
        for (CacheType key : keys) {
            List<CacheItem> list = entries.get(key);
            for (CacheItem entry : list) {
                // After this runs, hasUnsettled returns false until some item's flags change.
                entry.synced = entry.pending;
            }
        }
    }

    public void add(CacheType type, CacheItem item) {
        // Items of zero or negative size are ignored and never counted.
        if (item.size <= 0) {
            return;
        }

        List<CacheItem> list = getItems(type);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(type, list);
        }

        list.add(item);
        totalSize += item.size;
    }

    public boolean remove(CacheItem item) {
        if (item == null) {
            return false;
        }

        List<CacheItem> list = entries.get(item.type);
        if (list == null) {
            return false;
        }
        return list.remove(item);
    }

    public List<CacheItem> detach(CacheType type, long size) {
        List<CacheItem> list = entries.get(type);

        // The size passed by the caller is subtracted, not the sum of the list. The list stays in
        // the map and is returned as is, or null for an unknown type.
        totalSize -= size;
        return list;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + totalSize + StringDecoder.decode("") + entries + '}';
    }
}
