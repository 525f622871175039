package app.ui;

import java.io.File;

/**
 * One piece of junk found by a scanner: a file or folder (path), an app's cache or a running app (packageName).
 */
public class CacheItem {
    public CacheType type;
    public String path;
    public String name;
    public String packageName;
    public String appLabel;
    public String sourceDir;
    public boolean folder;
    public long size;
    public long cacheBytes;
    public int count;
    public boolean deletable = true;
    public boolean selected = true;
    public boolean pending;
    public boolean synced;
    public boolean cleaned;

    /**
     * Deletes the file or folder this item stands for.
     */
    public void clean() {
        if (path != null) {
            PackageHelper.deleteRecursively(new File(path));
        }
        cleaned = true;
    }

    @Override
    public String toString() {
        return type + " " + (path != null ? path : packageName) + " " + size;
    }
}
