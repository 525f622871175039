package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.booster.app.QuickCleanDataStartup;

import java.io.File;
import java.util.List;

/**
 * Finds the folders that the rules of the CLEAN_CACHE table (loaded by QuickCleanDataStartup) name for each app:
 * those of installed apps are app trash (APP_TRASH_FILE), those of apps no longer installed are residual junk
 * (UNINSTALLED_APP).
 */
public class CleanCacheScanner extends BaseScanner {

    public CleanCacheScanner(Context context, BaseScanner2 listener) {
        super(context, listener);
    }

    @Override
    public void startScan(int progress) {
        scanning = true;
        long trashSize = 0;
        long residualSize = 0;
        String[] roots = listener.getRoots();
        List<CleanCacheEntity> rules = QuickCleanDataStartup.cacheList;
        int count = rules.size();
        if (count == 0 || roots.length == 0) {
            listener.reportProgress(progress, null);
        } else {
            PackageManager packageManager = context.getPackageManager();
            for (int i = 0; i < count && !cancelled; i++) {
                CleanCacheEntity rule = rules.get(i);
                int share = computeProgress(progress, i, count);
                if (TextUtils.isEmpty(rule.getData())) {
                    listener.reportProgress(share, null);
                    continue;
                }
                for (String root : roots) {
                    File dir = new File(root, rule.getData());
                    if (!dir.exists()) {
                        continue;
                    }
                    CacheItem item = new CacheItem();
                    item.path = dir.getAbsolutePath();
                    item.folder = dir.isDirectory();
                    item.packageName = rule.getPackageName();
                    item.name = rule.getLabel();
                    String appLabel = appLabel(packageManager, rule.getPackageName());
                    item.type = appLabel != null ? CacheType.APP_TRASH_FILE : CacheType.UNINSTALLED_APP;
                    item.appLabel = appLabel;
                    long[] stats = FileUtils3.getDirStats(dir, Integer.MAX_VALUE);
                    item.count = (int) stats[0];
                    item.size = stats[1];
                    if (item.size > 0 && !cancelled) {
                        if (item.type == CacheType.APP_TRASH_FILE) {
                            trashSize += item.size;
                        } else {
                            residualSize += item.size;
                        }
                        dispatcher.dispatch(item.type, item);
                    }
                }
                listener.reportProgress(share, rule.getData());
            }
        }
        listener.reportTypeSize(CacheType.APP_TRASH_FILE, trashSize);
        listener.reportTypeSize(CacheType.UNINSTALLED_APP, residualSize);
        scanning = false;
    }

    /** The app's label, or null when the package is not installed. */
    private static String appLabel(PackageManager packageManager, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
