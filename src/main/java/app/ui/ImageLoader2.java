/*
 * Singleton that shows bitmaps in ImageViews through three tiers: a memory LruCache of
 * SoftReferences, a DiskLruCache of PNG files under the external cache directory, and
 * BitmapItem.getBitmap as the source. displayImage runs on the UI thread, serves memory hits at
 * once and otherwise records the view in pendingViews, tags it with a loading flag and key, and
 * queues a LoadTask on a background thread. LoadTask tries the disk, then the source, stores the
 * result in memory and posts a SetBitmapTask to the UI thread. It also queues a SaveBitmapTask,
 * but only for source-made bitmaps. Both tasks re-read the view tags, so a view rebound to another
 * key ignores older results.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader2 {

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the byte limit passed to DiskLruCache.open.
     */
    private final static long DISK_CACHE_SIZE = 20 * 1024 * 1024;
    private static final String DISK_CACHE_KEY = StringDecoder.decode("");
    private static final String CACHE_DIR_NAME = StringDecoder.decode("");
    /**
     * LruCache has no sizeOf override here, so it counts entries and keeps at most 100 keys; the
     * GC may still clear a SoftReference, which displayImage treats as a miss.
     */
    private final static int MAX_CACHE_SIZE = 100;
    /**
     * Value index 0, the only one, since the disk cache is opened with one value per entry.
     */
    private final static int DEFAULT_FLAG  =0;
    private DiskLruCache diskCache = null;
    private File diskCacheDir;
    /**
     * View tag keys must be resource ids, so setTag(int, Object) accepts these drawable and string
     * ids as keys.
     */
    public static int TAG_LOADING = R.drawable.ic_launcher_tiker;
    public static int TAG_URL = com.qq.e.R.string.app_name;

    /**
     * Written by displayImage on the UI thread and cleared by LoadTask on background threads,
     * hence a concurrent map.
     */
    private ConcurrentHashMap<ImageView, String> pendingViews = new ConcurrentHashMap<ImageView, String>();

    private LruCache<String, SoftReference<Bitmap>> memoryCache = new LruCache<String, SoftReference<Bitmap>>(MAX_CACHE_SIZE);

    private static ImageLoader2 instance = null;
    /**
     * Guards the lazy creation in getInstance.
     */
    private static Object lock = new Object();

    private ImageLoader2() {
        // 初始化磁盘缓存
        openDiskCache();
    }

    private void saveToDisk(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }

        DiskLruCache diskCache = this.diskCache;
        if (diskCache == null) {
            return;
        }

        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        try {
            // For an existing entry the snapshot stream is closed and the snapshot's editor is
            // used; a null editor means another edit holds the entry, and the write is skipped.
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot == null) {
                editor = this.diskCache.edit(key);
            } else {
                snapshot.getInputStream(0).close();
                editor = snapshot.edit();
            }
            if (editor != null) {
                out = editor.newOutputStream(DEFAULT_FLAG);
                // PNG is lossless, so Android ignores the quality argument of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                editor.commit();
            }
            // Flushing writes the journal so the new entry survives a later open.
            this.diskCache.flush();
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(out);
        }

    }

    /**
     * Returns null when the cache is not open, the key has no entry, or the bytes cannot be
     * decoded.
     */
    private Bitmap loadFromDisk(String key) {
        DiskLruCache diskCache = this.diskCache;
        if (diskCache == null) {
            return null;
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {

                in = snapshot.getInputStream(DEFAULT_FLAG);

                if (in != null) {
                    // decodeStream returns null rather than throwing for data it cannot decode.
                    bitmap = BitmapFactory.decodeStream(in);

                }
            }
        } catch (IOException e) {
        } finally {
            FileUtils.closeQuietly(in);
        }

        return bitmap;
    }

    /**
     * The constructor, and with it the single openDiskCache call, runs only once, under the lock.
     */
    public static ImageLoader2 getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ImageLoader2();
            }
        }
        return instance;
    }

    /**
     * 打开磁盘缓存
     */
    private void openDiskCache() {
        // When getExternalCacheDir returns null, for example because shared storage is
        // unavailable, diskCache stays null and both disk methods do nothing.
        if (diskCache == null || diskCache.isClosed()) {
            try {
                if (diskCacheDir == null) {
                    File cacheDir = BoostApplication.getInstance().getExternalCacheDir();
                    if (cacheDir == null) {
                        return;
                    }
                    FileUtils.ensureDirectory(cacheDir);
                    diskCacheDir = new File(cacheDir, CACHE_DIR_NAME);
                    FileUtils.ensureDirectory(diskCacheDir);
                }
                // App version 1 and one value per entry; DiskLruCache evicts the least recently
                // used files past DISK_CACHE_SIZE.
                diskCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
            } catch (Exception e) {
            }
        }
    }

    public void displayImage(ImageView imageView, Drawable defaultDrawable, BitmapItem iconInfo) {

        if (iconInfo == null || iconInfo.label == null || imageView == null) {
            return;
        }

        // The same key indexes the memory cache, the disk cache, the pending map and the URL tag.
        final String url = IoUtils.toKey(iconInfo.label);
        Bitmap bitmap = null;
        SoftReference<Bitmap> ref = memoryCache.get(url);
        if (ref != null) {
            bitmap = ref.get();
        }

        // On a hit, setting the loading tag to false makes any earlier task for this view skip it.
        // On a miss, a view already pending with the same key is left alone, so no duplicate task
        // is queued; a different key replaces the pending one.
        if (bitmap != null) {
            // 内存中存在不需要加载，设置完成TAG
            imageView.setImageBitmap(bitmap);
            imageView.setTag(TAG_LOADING, Boolean.FALSE);
            pendingViews.remove(imageView);
        } else if (!url.equals(pendingViews.get(imageView))) {
            // 更新加载数据，放入加载队列中
            pendingViews.put(imageView, url);
            // 设置正在加载TAG
            imageView.setTag(TAG_LOADING, Boolean.TRUE);
            // 设置URL TAG
            imageView.setTag(TAG_URL, url);
            // 设置默认图片
            if (defaultDrawable != null) {
                imageView.setImageDrawable(defaultDrawable);
            }

            // 执行加载任务
            DelayedTasks.runInBackground(new LoadTask(this, imageView, url, iconInfo));

        }
    }

    public class LoadTask implements Runnable {
        public final ImageLoader2 imageLoader;
        public final ImageView view;
        public final String key;
        public final BitmapItem item;

        public LoadTask(ImageLoader2 imageLoader, ImageView view, String key, BitmapItem item) {
            this.imageLoader = imageLoader;
            this.view = view;
            this.key = key;
            this.item = item;
        }

        @Override
        public void run() {
            // The tags are set on the UI thread by displayImage; the task only proceeds while the
            // view is still loading this exact key.
            if ((Boolean) view.getTag(TAG_LOADING) && key.equals(view.getTag(TAG_URL))) {
                Bitmap bitmap = imageLoader.loadFromDisk(key);
                Bitmap bitmap1;
                // bitmap1 is non-null only for a bitmap made by the source, so a bitmap read from
                // disk is never written back.
                if (bitmap == null) {
                    bitmap = item.getBitmap();
                    bitmap1 = bitmap;
                } else {
                    bitmap1 = null;
                }

                if (bitmap != null) {
                    imageLoader.memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
                    // ImageView may only be touched on the UI thread, so the bitmap is handed over
                    // there.
                    DelayedTasks.runOnUiThread(new SetBitmapTask(this, bitmap));
                }

                if (bitmap1 != null) {
                    DelayedTasks.runInBackground(new SaveBitmapTask(this, bitmap1));
                }
            }

            // Runs whether or not a bitmap was found, so a later displayImage call for the same
            // view and key can queue a new load.
            imageLoader.pendingViews.remove(view);
        }

        public class SaveBitmapTask implements Runnable {
            public final LoadTask loadTask;
            public final Bitmap bitmap;

            public SaveBitmapTask(LoadTask loadTask, Bitmap bitmap) {
                this.loadTask = loadTask;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                loadTask.imageLoader.saveToDisk(loadTask.key, bitmap);
            }
        }

        public class SetBitmapTask implements Runnable {
            public final LoadTask loadTask;
            public final Bitmap bitmap;

            public SetBitmapTask(LoadTask loadTask, Bitmap bitmap) {
                this.loadTask = loadTask;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                // Checked again because the view may have been rebound between the background load
                // and this UI-thread post.
                if ((Boolean) loadTask.view.getTag(TAG_LOADING) && loadTask.key.equals(loadTask.view.getTag(TAG_URL))) {
                    loadTask.view.setImageBitmap(bitmap);
                }
            }
        }
    }

}
