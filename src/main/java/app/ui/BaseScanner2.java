package app.ui;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan made of several scanners (BaseScanner): holds the found items (TaskStore), the listeners (ScanItem)
 * and the progress, and tells the listeners what the scanners report.
 */
public abstract class BaseScanner2 {
    /** Progress of a whole scan; the scanners split it among them. */
    public static final int TOTAL_PROGRESS = 10000;

    protected final Context context;
    protected final CacheType[] cacheTypes;
    protected volatile boolean scanFinished;
    private int progress;
    private String[] roots;

    public BaseScanner2(Context context, CacheType[] cacheTypes) {
        this.context = context;
        this.cacheTypes = cacheTypes;
    }

    public abstract List<ScanItem> getItems();

    public abstract int getCount();

    public abstract TaskStore getResult();

    public abstract void addItem(ScanItem item);

    public void removeListener(ScanItem item) {
        synchronized (getItems()) {
            getItems().remove(item);
        }
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    /** Storage roots the file scanners walk. */
    public String[] getRoots() {
        if (roots == null) {
            List<String> list = new ArrayList<>();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
            roots = list.toArray(new String[0]);
        }
        return roots;
    }

    protected List<ScanItem> listeners() {
        synchronized (getItems()) {
            return new ArrayList<>(getItems());
        }
    }

    protected int getPercent() {
        synchronized (this) {
            return (int) Math.min(100, (long) progress * 100 / TOTAL_PROGRESS);
        }
    }

    /** A scanner walked path and used up amount of its progress. */
    public void reportProgress(int amount, String path) {
        synchronized (this) {
            progress += amount;
        }
        int percent = getPercent();
        long total = getResult().getTotalSize();
        for (ScanItem item : listeners()) {
            if (path != null) {
                item.onItemFound(path, percent, total);
            }
            item.onScanProgress(percent, total, null);
        }
    }

    /** A scanner found item. */
    public void dispatch(CacheType type, CacheItem item) {
        if (item.type == null) {
            item.type = type;
        }
        TaskStore store = getResult();
        synchronized (store) {
            store.add(type, item);
        }
    }

    /** A scanner is done with one kind of junk and found size bytes of it. */
    public void reportTypeSize(CacheType type, long size) {
        long total = getResult().getTotalSize();
        for (ScanItem item : listeners()) {
            item.onItemSizeChanged(type, size);
            item.onProgress(type, size);
            item.onTotalSizeChanged(total);
        }
    }

    protected void notifyStarted() {
        for (ScanItem item : listeners()) {
            item.onScanStarted();
        }
    }

    protected void notifyFinished() {
        scanFinished = true;
        for (ScanItem item : listeners()) {
            item.onScanFinished();
            item.onScanDone();
        }
    }

    protected void notifyCancelled() {
        for (ScanItem item : listeners()) {
            item.onScanCancelled();
        }
    }
}
