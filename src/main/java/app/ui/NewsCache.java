package app.ui;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// News items already loaded, per channel page, kept while the main screen lives so a page shows
// them again at once; the main screen clears it when it closes.
public class NewsCache {
    private static final NewsCache INSTANCE = new NewsCache();
    private final Map<String, List<IBasicCPUData>> items = new HashMap<>();

    public static NewsCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, List<IBasicCPUData> data) {
        items.put(key, data);
    }

    // Never null: an unknown page has an empty list.
    public synchronized List<IBasicCPUData> get(String key) {
        List<IBasicCPUData> data = items.get(key);
        return data != null ? data : new ArrayList<>();
    }

    public synchronized void remove(String key) {
        items.remove(key);
    }

    public synchronized void clear() {
        items.clear();
    }
}
