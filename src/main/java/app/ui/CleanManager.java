package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the short-video scan (a FileScanner over its rule table) and the clean on a worker thread and reports
 * both on the main thread: the scan groups the files by category; the clean deletes the chosen ones and drops
 * them from their groups.
 */
public class CleanManager {
    private static final CleanManager INSTANCE = new CleanManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileScanner<PairItem> scanner;
    private ScanCallback callback;
    private final List<CleanCallback> cleanCallbacks = new ArrayList<>();
    private CleanTask cleanTask;
    private List<ItemGroup> groups = new ArrayList<>();
    private volatile boolean scanStopped;
    private volatile boolean cleanCancelled;

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    public void setScanner(FileScanner<PairItem> scanner) {
        this.scanner = scanner;
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void addCallback(CleanCallback cleanCallback) {
        if (!cleanCallbacks.contains(cleanCallback)) {
            cleanCallbacks.add(cleanCallback);
        }
    }

    public void setCleanTask(CleanTask cleanTask) {
        this.cleanTask = cleanTask;
    }

    public List<ItemGroup> getGroups() {
        return groups;
    }

    public void startScan() {
        final FileScanner<PairItem> current = scanner;
        if (current == null) {
            return;
        }
        scanStopped = false;
        new Thread(() -> {
            current.run();
            Map<String, ItemGroup> byType = new LinkedHashMap<>();
            for (PairItem item : current.getFiles()) {
                ItemGroup group = byType.get(item.getType());
                if (group == null) {
                    group = new ItemGroup(item.getType());
                    byType.put(item.getType(), group);
                }
                group.getItems().add(item);
            }
            final List<ItemGroup> found = new ArrayList<>(byType.values());
            final long totalSize = current.getTotalSize();
            MAIN.post(() -> {
                if (scanStopped) {
                    return;
                }
                groups = found;
                if (callback != null) {
                    callback.onScanResult(found, totalSize);
                }
            });
        }).start();
    }

    public void stopScan() {
        scanStopped = true;
    }

    public void startClean() {
        final CleanTask task = cleanTask;
        if (task == null) {
            return;
        }
        cleanCancelled = false;
        new Thread(() -> {
            task.run();
            MAIN.post(() -> {
                for (ItemGroup group : groups) {
                    group.getItems().removeAll(task.getItems());
                }
                if (cleanCancelled) {
                    return;
                }
                for (CleanCallback cleanCallback : new ArrayList<>(cleanCallbacks)) {
                    cleanCallback.markFinished();
                }
                cleanCallbacks.clear();
            });
        }).start();
    }

    public void cancelClean() {
        cleanCancelled = true;
        cleanCallbacks.clear();
    }
}
