package app.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The junk scan: runs the scanners one after another on a worker thread, keeps what they find in its TaskStore
 * and deletes the selected items on clean.
 */
public class Scanner extends BaseScanner2 {
    private static final CacheType[] JUNK_TYPES = {
            CacheType.APP_MEM, CacheType.APP_CACHE, CacheType.APP_TRASH_FILE, CacheType.UNINSTALLED_APP,
            CacheType.EMPTY_FOLDER, CacheType.LOG_FILE, CacheType.TEMP_FILE, CacheType.THUMBNAIL,
            CacheType.APK_FILE};
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final List<ScanItem> items = new ArrayList<>();
    private final List<BaseScanner> handlers = new ArrayList<>();
    private final TaskStore store = new TaskStore();
    private volatile boolean stopped;
    private volatile boolean started;

    public Scanner(Context context) {
        super(context.getApplicationContext(), JUNK_TYPES);
    }

    @Override
    public List<ScanItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return handlers.size();
    }

    @Override
    public TaskStore getResult() {
        return store;
    }

    public TaskStore getStore() {
        return store;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void addItem(ScanItem item) {
        synchronized (items) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
    }

    /** Starts the scanners once. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        createHandlers();
        EXECUTOR.execute(this::runHandlers);
    }

    private void createHandlers() {
        String[] roots = getRoots();
        handlers.add(new AppMemoryScanner(context, this));
        handlers.add(new AppCacheScanner(context, this));
        handlers.add(new CleanCacheScanner(context, this));
        if (roots.length > 0) {
            handlers.add(new JunkScanner(context, this, CacheType.EMPTY_FOLDER));
            handlers.add(new JunkScanner(context, this, CacheType.LOG_FILE));
            handlers.add(new JunkScanner(context, this, CacheType.TEMP_FILE));
            handlers.add(new JunkScanner(context, this, CacheType.THUMBNAIL));
            handlers.add(new ApkScanner(context, this));
            handlers.add(new JunkFileScanner(context, this, new CacheType[]{CacheType.APK_FILE}));
        }
    }

    private void runHandlers() {
        notifyStarted();
        int count = handlers.size();
        for (int i = 0; i < count && !stopped; i++) {
            try {
                handlers.get(i).startScan(BaseScanner.computeProgress(TOTAL_PROGRESS, i, count));
            } catch (RuntimeException e) {
                // one scanner failing leaves the others' results
            }
        }
        if (stopped) {
            notifyCancelled();
        } else {
            notifyFinished();
        }
    }

    /** Two scanners may find the same file (media index and file walk); it is kept once. */
    @Override
    public void dispatch(CacheType type, CacheItem item) {
        if (item.path != null) {
            synchronized (store) {
                List<CacheItem> list = store.getItems(type);
                if (list != null) {
                    for (CacheItem found : list) {
                        if (item.path.equals(found.path)) {
                            return;
                        }
                    }
                }
            }
        }
        super.dispatch(type, item);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        if (stopped) {
            for (BaseScanner handler : handlers) {
                handler.cancel();
            }
        }
    }

    public void cancel(boolean cancel) {
        setStopped(cancel);
    }

    /**
     * Deletes the selected items on a worker thread: files and folders, app caches, background apps.
     * selectedCount is what the list shows; the items' own selected flags decide.
     */
    public void clean(Context context, int selectedCount) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> cleanSelected(appContext));
    }

    private void cleanSelected(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long cacheBytes = 0;
        synchronized (store) {
            for (Map.Entry<CacheType, List<CacheItem>> entry : store.getEntries().entrySet()) {
                long cleanedSize = 0;
                Iterator<CacheItem> iterator = entry.getValue().iterator();
                while (iterator.hasNext()) {
                    CacheItem item = iterator.next();
                    // items the scanners mark not deletable (thumbnail folders, large files) stay
                    if (!item.selected || !item.deletable) {
                        continue;
                    }
                    if (item.type == CacheType.APP_MEM) {
                        if (activityManager != null && item.packageName != null) {
                            activityManager.killBackgroundProcesses(item.packageName);
                        }
                        item.cleaned = true;
                    } else if (item.type == CacheType.APP_CACHE) {
                        cacheBytes += item.size;
                        item.cleaned = true;
                    } else {
                        item.clean();
                    }
                    cleanedSize += item.size;
                    iterator.remove();
                }
                store.detach(entry.getKey(), cleanedSize);
            }
        }
        if (cacheBytes > 0) {
            // asks the system to free app caches (a hidden call that only works where the system allows it)
            PackageHelper.freeStorageAndNotify(context, Long.MAX_VALUE, null);
        }
    }
}
