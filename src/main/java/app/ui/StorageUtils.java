package app.ui;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Storage paths and per-app storage sizes.
public class StorageUtils {

    private static StorageStatsManager statsManager;

    // Gets the storage stats service ready
    public static void a(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && statsManager == null) {
            statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        }
    }

    // Cache size of a package in bytes (the stats count the external cache too)
    public static long e(Context context, String packageName, boolean withExternal) {
        return getCacheSize(context, packageName);
    }

    public static long getCacheSize(Context context, String packageName) {
        StorageStats stats = queryStats(context, packageName);
        return stats == null ? 0 : stats.getCacheBytes();
    }

    public static long getDataSize(Context context, String packageName) {
        StorageStats stats = queryStats(context, packageName);
        return stats == null ? 0 : stats.getDataBytes();
    }

    // Needs usage access for other packages; null when the size cannot be read
    private static StorageStats queryStats(Context context, String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        a(context);
        if (statsManager == null) {
            return null;
        }
        try {
            return statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
        } catch (Exception e) {
            return null;
        }
    }

    // Root paths of the mounted shared storages
    public static List<String> getStoragePaths(Context context) {
        Set<String> paths = new LinkedHashSet<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                if (index > 0) {
                    paths.add(path.substring(0, index));
                }
            }
        }
        return new ArrayList<>(paths);
    }

    // A directory of the app's own on shared storage, or the internal cache when that is unusable
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File base = context.getExternalCacheDir();
            if (base != null) {
                dir = new File(base, cacheDir);
            }
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
