package app.ui;

/**
 * The type String lru cache.
 */
public final class StringLruCache extends LruCache2<String, String> {
    public StringLruCache(int maxItems) {
        super(maxItems);
    }
}
