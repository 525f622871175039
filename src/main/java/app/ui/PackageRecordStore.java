package app.ui;

/**
 * Records of DownloadLauncher's downloads, keyed by package name + url as DownloadLauncher looks them up:
 * a started download (added), the package a finished one installs (saved), or that of an update (updated).
 */
public class PackageRecordStore {

    public static void addRecord(String packageName, String url) {
        String key = CacheFiles.joinNonEmpty(packageName, url);
        if (key != null) {
            LocalStore.getPrimaryStore().edit().putString(key, "").apply();
        }
    }

    public static void removeRecord(String packageName, String url) {
        String key = CacheFiles.joinNonEmpty(packageName, url);
        if (key != null) {
            LocalStore.getPrimaryStore().edit().remove(key).apply();
            LocalStore.getSecondaryStore().edit().remove(key).apply();
        }
    }

    public static void saveRecord(String packageName, String url, String installedPackage) {
        String key = CacheFiles.joinNonEmpty(packageName, url);
        if (key != null) {
            LocalStore.getPrimaryStore().edit().putString(key, installedPackage).apply();
        }
    }

    public static void updateRecord(String packageName, String url, String installedPackage) {
        String key = CacheFiles.joinNonEmpty(packageName, url);
        if (key != null) {
            LocalStore.getSecondaryStore().edit().putString(key, installedPackage).apply();
        }
    }
}
