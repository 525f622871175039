package app.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PrefStoreCache {

    private final Context context;
    private final Map<String, AdCacheDatabase> stores;

    public PrefStoreCache(Context context) {
        this.context = context;
        stores = new HashMap<>();
    }

    public AdCacheDatabase getStore(String id) {
        if (stores.containsKey(id)) {
            return stores.get(id);
        }
        AdCacheDatabase store = new AdCacheDatabase(context, id);
        stores.put(id, store);
        return store;
    }
}
