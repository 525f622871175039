/*
 * Finds APK files through the MediaStore files table and turns each into a cache entry.
 * onSizeChanged starts scanMedia, which reads the query's first column as file paths and reports
 * progress for every row. It drops paths that no longer exist or that lie under an excluded name
 * inside any directory in the inherited columns array, and passes the rest to addApkItem.
 * addApkItem looks the path up in ApkInfoManager, adds the item's size to lastRowId and dispatches
 * the item as an APK_FILE entry unless the scan was cancelled.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.app.booster.app.BoostApplication;

import java.io.File;

public class ApkScanner extends AbstractTableCache {
    /**
     * Selection clause for the MediaStore query; its argument array is built inline in scanMedia.
     */
    private static final String MEDIA_SELECTION = StringDecoder.decode("");

    /**
     * Names joined to each entry of columns; a path that starts with any joined absolute path is
     * skipped.
     */
    private static final String[] EXCLUDED_DIRS = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    public ApkScanner(Context context, BaseScanner2 listener) {
        super(context, listener);
    }

    /**
     * Returns null, without touching lastRowId or dispatching, when ApkInfoManager has no entry
     * for the path or that entry yields no item.
     */
    private CacheItem addApkItem(File file, String apk) {
        CacheItem item = null;
        ApkInfo apkInfo = ApkInfoManager.getInstance().get(apk);
        if (apkInfo != null) {
            item = apkInfo.toCacheItem();
        }
        if (item == null) { return null; }

        // Item sizes still add up in lastRowId after cancellation; only the dispatch is
        // suppressed.
        lastRowId += item.size;
        if (!cancelled) {
            dispatcher.dispatch(CacheType.APK_FILE, item);
        }
        return item;
    }

    @SuppressLint("NewApi")
    private void scanMedia(final int scanned)
    {
        Cursor cursor = null;
        try {
            cursor = BoostApplication.getInstance().getContentResolver()
                    .query(MediaStore.Files.getContentUri(StringDecoder.decode("")),
                            new String[] { StringDecoder.decode("") }, MEDIA_SELECTION,
                            new String[] { StringDecoder.decode("") }, null);
            // A null cursor ends the scan without any progress report.
            if (cursor == null) { return; }

            final int total = cursor.getCount();

            // An empty result still reports progress once, at the scanned value with a null path.
            if (total == 0) { listener.reportProgress(scanned, null); return; }

            int count = 0;
            while (cursor.moveToNext()) {
                // Cancellation is checked before each row, so a cancelled scan stops at the next
                // row.
                if (cancelled) { return; }
                final String path = cursor.getString(0);
                // Progress comes from the base value, the row index before increment and the row
                // count, so the first row passes index 0.
                final int size = BaseScanner.computeProgress(scanned, count++, total);

                listener.reportProgress(size, path);

                File file = new File(path);

                if (file.exists()) {
                    boolean skip = false;
                    for (String dir : columns) {
                        for (String exclude : EXCLUDED_DIRS) {
                            if (path.startsWith(new File(dir, exclude).getAbsolutePath())) { skip = true; break; }
                        }
                        if (skip) { break; }
                    }

                    if (!skip) {
                        //通过文件列表获取apk
                        addApkItem(file, path);
                    }
                }
            }
        } catch (final Exception exc) {
        } finally {
            // Any exception from the query or the loop ends the scan quietly; the cursor is closed
            // here on every exit, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onSizeChanged(int scanned) {
        scanMedia(scanned);
    }

    @Override
    public CacheType getTable() {
        return CacheType.APK_FILE;
    }
}
