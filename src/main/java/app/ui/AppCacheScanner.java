/*
 * Scans installed apps for cache sizes on two worker tasks and blocks until both finish.
 * scanAllApps builds the shared state: an AtomicInteger cursor, a lock, a one-element total array
 * and a latch. Each scanAppsWorker pulls indexes from the cursor, reports progress, looks up the
 * app's cache size and, for positive sizes, dispatches a CacheItem and adds to the total under the
 * lock. The inherited cancelled flag stops the workers, and if it is set when they finish,
 * scanAllApps skips the final size report.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;


import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class AppCacheScanner extends BaseScanner {
    private static final String EMPTY_TAG = "";
    private static final int THREAD_COUNT = 2;

    public AppCacheScanner(Context context, BaseScanner2 callback) {
        super(context, callback);
    }

    public static void initStorage(Context context) {
        StorageUtils.a(context);
    }

    /**
     * Blocks the calling thread until both workers count down the latch, then returns the summed
     * cache bytes; if already cancelled it returns 0 at once.
     */
    private long scanAllApps(int progress) {
        System.currentTimeMillis();
        if (cancelled) {
            return 0L;
        }
        PackageManager packageManager = this.context.getPackageManager();
        List<ApplicationInfo> installedApplications = null;
        try {
            // A failure to list apps is swallowed, leaving null, which is then treated like an
            // empty list.
            installedApplications = packageManager.getInstalledApplications(0);
        } catch (Exception unused) {
        }
        // A one-element array lets the lambdas add to a total that this method reads after the
        // latch opens.
        long[] totalSize = new long[1];
        int size = installedApplications == null ? 0 : installedApplications.size();
        // With no apps, progress is reported once with a null label; the workers still start, draw
        // index 0, find it not below 0 and exit at once.
        if (size == 0) {
            this.listener.reportProgress(progress, null);
        }
        AtomicInteger atomicInteger = new AtomicInteger(0);
        Object lock = new Object();
        // The count matches THREAD_COUNT, and each worker counts down once after its loop, so
        // await returns when both have exited.
        CountDownLatch countDownLatch = new CountDownLatch(THREAD_COUNT);
        for (int i = 0; i < THREAD_COUNT; i++) {
            final List<ApplicationInfo> apps = installedApplications;
            Runnable r = () -> scanAppsWorker(atomicInteger, size, apps, progress, packageManager, lock, totalSize, countDownLatch);
            DelayedTasks.execute(r);
        }
        try {
            // An interrupt ends the wait early and is swallowed, so the returned total may then be
            // partial.
            countDownLatch.await();
        } catch (InterruptedException unused2) {
        }
        if (cancelled) {
            return totalSize[0];
        } else {
            // Setting cancelled after a complete scan also means a later call on this instance
            // returns 0 at its first check while the flag stays set.
            cancelled = true;
            this.listener.reportTypeSize(CacheType.APP_CACHE, totalSize[0]);
            return totalSize[0];
        }
    }

    public static long getCacheSize(Context context, String packageName) {
        return StorageUtils.e(context, packageName, true);
    }

    /**
     * Workers share nextIndex, so each index is claimed by exactly one worker; e.g. with 5 apps
     * the two workers together take 0 to 4, and each leaves the loop once it draws 5 or more.
     */
    private void scanAppsWorker(java.util.concurrent.atomic.AtomicInteger nextIndex, int count, List<ApplicationInfo> apps, int totalProgress, android.content.pm.PackageManager packageManager, java.lang.Object lock, long[] totalSize, java.util.concurrent.CountDownLatch doneLatch) {
        while (!cancelled) {
            int index = nextIndex.getAndIncrement();
            if (index >= count) {
                break;
            }
            ApplicationInfo applicationInfo = apps.get(index);
            // The package equal to a decoded constant is passed over with no progress report.
            if (!TextUtils.equals(StringDecoder.a(""), applicationInfo.packageName)) {
                int progress = BaseScanner.computeProgress(totalProgress, index, count);
                String label = applicationInfo.loadLabel(packageManager).toString();
                this.listener.reportProgress(progress, label);
                String packageName = applicationInfo.packageName;
                // isSkipped runs after the progress report, so skipped apps still advance the
                // displayed progress.
                if (isSkipped(packageName, applicationInfo.uid)) {
                    continue;
                } else {
                    long appCacheSize = getCacheSize(this.context, packageName);
                    // Rechecked after the size lookup, so a cancel during it drops this app's
                    // result.
                    if (cancelled) {
                        break;
                    }
                    // The two tests amount to size > 0: a result of -1 or 0 is dropped, while 2048
                    // is dispatched.
                    if (appCacheSize >= 0 && appCacheSize != 0) {
                        // The lock keeps the dispatch calls and total updates from the two workers
                        // from interleaving.
                        synchronized (lock) {
                            CacheItem dataItem = new CacheItem();
                            dataItem.type = CacheType.APP_CACHE;
                            dataItem.packageName = applicationInfo.packageName;
                            dataItem.appLabel = label;
                            dataItem.sourceDir = applicationInfo.sourceDir;
                            dataItem.cacheBytes = appCacheSize;
                            dataItem.size = appCacheSize;
                            this.dispatcher.dispatch(dataItem.type, dataItem);
                            totalSize[0] = totalSize[0] + appCacheSize;
                        }
                    }
                }
            }
        }
        // Reached after a break or when cancelled stops the loop; the await in scanAllApps depends
        // on it.
        doneLatch.countDown();
    }

    @Override
    public void startScan(int progress) {
        // scanning is true only while the blocking scan runs on the calling thread.
        scanning = true;
        scanAllApps(progress);
        scanning = false;
    }
}
