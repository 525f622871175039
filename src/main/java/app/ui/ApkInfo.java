package app.ui;

/**
 * An APK file on storage and the app it installs.
 */
public class ApkInfo {
    public String path;
    public String packageName;
    public String label;
    public long size;

    /** The junk item for this file. */
    public CacheItem toCacheItem() {
        CacheItem item = new CacheItem();
        item.type = CacheType.APK_FILE;
        item.path = path;
        item.name = label;
        item.appLabel = label;
        item.packageName = packageName;
        item.size = size;
        item.count = 1;
        return item;
    }
}
