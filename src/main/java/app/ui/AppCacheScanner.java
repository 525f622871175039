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

    private long scanAllApps(int i) {
        System.currentTimeMillis();
        if (cancelled) {
            return 0L;
        }
        PackageManager packageManager = this.context.getPackageManager();
        List<ApplicationInfo> installedApplications = null;
        try {
            installedApplications = packageManager.getInstalledApplications(0);
        } catch (Exception unused) {
        }
        long[] jArr = new long[1];
        int size = installedApplications == null ? 0 : installedApplications.size();
        if (size == 0) {
            this.listener.reportProgress(i, null);
        }
        AtomicInteger atomicInteger = new AtomicInteger(0);
        Object obj = new Object();
        CountDownLatch countDownLatch = new CountDownLatch(THREAD_COUNT);
        for (int i3 = 0; i3 < THREAD_COUNT; i3++) {
            final int i4 = size;
            final List<ApplicationInfo> list = installedApplications;
            final CountDownLatch countDownLatch2 = countDownLatch;
            final AtomicInteger atomicInteger2 = atomicInteger;
            Runnable r = () -> scanAppsWorker(atomicInteger2, i4, list, i, packageManager, obj, jArr, countDownLatch2);
            DelayedTasks.execute(r);
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException unused2) {
        }
        if (cancelled) {
            return jArr[0];
        } else {
            cancelled = true;
            this.listener.reportTypeSize(CacheType.APP_CACHE, jArr[0]);
            return jArr[0];
        }
    }

    public static long getCacheSize(Context context, String str) {
        return StorageUtils.e(context, str, true);
    }

    private void scanAppsWorker(java.util.concurrent.atomic.AtomicInteger atomicInteger, int i, List<ApplicationInfo> list, int i3, android.content.pm.PackageManager packageManager, java.lang.Object obj, long[] jArr, java.util.concurrent.CountDownLatch countDownLatch) {
        while (!cancelled) {
            int andIncrement = atomicInteger.getAndIncrement();
            if (andIncrement >= i) {
                break;
            }
            ApplicationInfo applicationInfo = list.get(andIncrement);
            if (!TextUtils.equals(StringDecoder.a(""), applicationInfo.packageName)) {
                int progress = BaseScanner.computeProgress(i3, andIncrement, i);
                String charSequence = applicationInfo.loadLabel(packageManager).toString();
                this.listener.reportProgress(progress, charSequence);
                String str = applicationInfo.packageName;
                if (isSkipped(str, applicationInfo.uid)) {
                    continue;
                } else {
                    long appCacheSize = getCacheSize(this.context, str);
                    if (cancelled) {
                        break;
                    }
                    if (appCacheSize >= 0 && appCacheSize != 0) {
                        synchronized (obj) {
                            CacheItem dataItem = new CacheItem();
                            dataItem.type = CacheType.APP_CACHE;
                            dataItem.packageName = applicationInfo.packageName;
                            dataItem.appLabel = charSequence;
                            dataItem.sourceDir = applicationInfo.sourceDir;
                            dataItem.cacheBytes = appCacheSize;
                            dataItem.size = appCacheSize;
                            this.dispatcher.dispatch(dataItem.type, dataItem);
                            jArr[0] = jArr[0] + appCacheSize;
                        }
                    }
                }
            }
        }
        countDownLatch.countDown();
    }

    @Override
    public void startScan(int i) {
        scanning = true;
        scanAllApps(i);
        scanning = false;
    }
}
