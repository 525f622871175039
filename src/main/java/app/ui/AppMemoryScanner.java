package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the running apps (CacheType.APP_MEM) and the memory their processes hold.
 */
public class AppMemoryScanner extends BaseScanner {

    public AppMemoryScanner(Context context, BaseScanner2 listener) {
        super(context, listener);
    }

    @Override
    public void startScan(int progress) {
        scanning = true;
        long total = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null
                : activityManager.getRunningAppProcesses();
        int count = processes == null ? 0 : processes.size();
        if (count == 0) {
            listener.reportProgress(progress, null);
        }
        PackageManager packageManager = context.getPackageManager();
        Map<String, CacheItem> byPackage = new HashMap<>();
        for (int i = 0; i < count && !cancelled; i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            int share = computeProgress(progress, i, count);
            long memory = processMemory(activityManager, process.pid);
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : packages) {
                ApplicationInfo info;
                try {
                    info = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                if (isSkipped(packageName, info.uid) || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                CacheItem item = byPackage.get(packageName);
                if (item == null) {
                    item = new CacheItem();
                    item.type = CacheType.APP_MEM;
                    item.packageName = packageName;
                    item.appLabel = info.loadLabel(packageManager).toString();
                    item.name = item.appLabel;
                    item.sourceDir = info.sourceDir;
                    item.count = 1;
                    byPackage.put(packageName, item);
                }
                item.size += memory;
                // a process shared by several packages is counted once
                memory = 0;
            }
            listener.reportProgress(share, process.processName);
        }
        for (CacheItem item : byPackage.values()) {
            if (!cancelled) {
                dispatcher.dispatch(CacheType.APP_MEM, item);
                total += item.size;
            }
        }
        listener.reportTypeSize(CacheType.APP_MEM, total);
        scanning = false;
    }

    private static long processMemory(ActivityManager activityManager, int pid) {
        try {
            Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                return infos[0].getTotalPss() * 1024L;
            }
        } catch (RuntimeException e) {
            // the process is gone
        }
        return 0;
    }
}
