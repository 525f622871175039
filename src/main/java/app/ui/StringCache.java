/*
 * A CacheBase keyed and valued by String, holding 512 entries by default or a capacity chosen by
 * the caller.
 */
package app.ui;

public final class StringCache extends CacheBase<String, String> {

    private static final int DEFAULT_CAPACITY = 512;

    public StringCache() {
        super(DEFAULT_CAPACITY);
    }

    public StringCache(int capacity) {
        super(capacity);
    }
}
