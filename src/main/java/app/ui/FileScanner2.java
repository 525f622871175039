/*
 * Collects scan items and, for each newly added item, builds a scanner for each listed cache type
 * it recognises and starts them on DelayedTasks. Each scanner is given this object so it can
 * report back. getCount returns the size of the handler list. The result store is created lazily
 * on its first request.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FileScanner2 extends BaseScanner2 {
    private Context context;
    private List<ScanItem> items = new ArrayList<>();
    private List<BaseScanner> handlers = new ArrayList<>();
    private int count;

    public FileScanner2(Context context, CacheType[] sub) {
        super(context, sub);
        this. context = context;
    }

    @Override
    public List<ScanItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return count;
    }

    private TaskStore result;

    @Override
    public TaskStore getResult() {
        if (result == null){
            result = new TaskStore();
        }
        return result;
    }

    @Override
    public void addItem(ScanItem item) {
        scanFinished = false;
        // Duplicates are found with List.contains, so ScanItem equality decides whether an item is
        // already queued; a duplicate starts no new scan.
        boolean b = items.contains(item);
        if (b) {
            return;
        }
        items.add(item);
        dispatchStart();
    }

    private void dispatchStart() {
        createHandlers();
        DelayedTasks.execute(new Runnable() {
            @Override
            public void run() {
                for (BaseScanner handler : handlers) {
                    // Handlers are started with argument 0 through the task executor rather than
                    // on the caller's thread.
                    handler.startScan(0);
                }
            }
        });
    }

    private void createHandlers() {
        for (CacheType cacheType : cacheTypes) {
            BaseScanner handler = null;
            // Cache types other than image, video and large file produce no handler and are
            // skipped.
            if (cacheType == CacheType.IMAGE_FILE) {
                handler = new ImageScanHandler(context, this);
            }else if (cacheType == CacheType.VIDEO_FILE) {
                handler = new VideoFileScanner(context, this);
            }else if (cacheType == CacheType.LARGE_FILE) {
                handler = new LargeFileScanHandler(context, this);
            }
            if (handler != null) {
                handlers.add(handler);
            }
        }
        count = handlers.size();
    }

}
