/*
 * Finds groups of near-identical photos among the device's images and reports them to registered
 * listeners. startScan runs scanMediaStore on a new thread, which loads a hash cache from
 * SharedPreferences and reads image rows from MediaStore. It sorts those rows by taken time and
 * hands them to groupSimilarPhotos. That method splits the photos into bursts taken close
 * together, hashes each photo through computeHash and chains similar ones into PhotoGroups.
 * Progress, groups and the end of the scan are posted to ScanHandler, which calls the notify
 * methods on the handler's thread; the running flag blocks a second startScan until notifyFinished
 * clears it.
 */
package app.ui;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimilarPhotoFinder {
    /**
     * 1800000 ms is 30 minutes.
     */
    public static final long CACHE_EXPIRY_MS = 1800000;
    public static final int MAX_GROUP_COUNT = 10;
    public static final float SIMILARITY_RATIO_MIN = 0.8f;
    /**
     * Message codes for ScanHandler; MSG_PROGRESS carries current and total in arg1 and arg2 and
     * the path in obj, MSG_COUNT and MSG_GROUP carry their value in obj.
     */
    private static final int MSG_COUNT = 784;
    private static final int MSG_FINISH = 785;
    private static final int MSG_GROUP = 787;
    private static final int MSG_PROGRESS = 786;
    private static final int MSG_START = 783;
    private final Application app;
    private ContentResolver resolver;
    /**
     * Built with Handler's no-argument constructor in a field initializer, so it binds to the
     * Looper of the thread that constructs the finder. Every listener call runs on that thread,
     * not on the scan thread.
     */
    private final Handler handler = new ScanHandler();
    /**
     * Snapshot of the preferences taken in scanMediaStore; computeHash reads it and needs it to be
     * set.
     */
    private Map<String, ?> hashCache;
    private long lastScanTime;
    private final List<ScanListener> listeners;
    private final ImageHasher imageHasher = new ImageHasher();
    private boolean running = false;

    public interface ScanListener {
        void onStepProgress(int count);

        void onFinish();

        void onGroupFound(PhotoGroup photoGroup);

        void onProgress(int current, int total, String path);

        void onStart();
    }

    public SimilarPhotoFinder() {
        this.listeners = new ArrayList();
        this.app = BoostApplication.getInstance();
        this.resolver = this.app.getContentResolver();
    }

    /**
     * Expects a non-empty list sorted by ascending time; list.get(0) throws on an empty list.
     */
    private void groupSimilarPhotos(List<PhotoItem> list) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int size = list.size();
        // The count posted covers every photo found, including ones that end up outside any burst.
        this.handler.obtainMessage(MSG_COUNT, Integer.valueOf(size)).sendToTarget();
        PhotoItem photoItem = list.get(0);
        long lastTime = photoItem.getTime();
        // Photos taken within 90 seconds of the previous one are collected under the first photo of that run
        for (int i = 1; i < list.size(); i++) {
            // Returns without posting MSG_FINISH when running is cleared mid-scan.
            if (!this.running) {
                return;
            }
            PhotoItem nextItem = list.get(i);
            long nextTime = nextItem.getTime();
            // The gap is measured from the previous photo, not from the burst's first. Times 0,
            // 60, 120 and 300 seconds give one burst [0, 60, 120] keyed by the first photo and
            // make 300 the next key. A photo with no neighbour within 90 s never enters the map.
            if (Math.abs(lastTime - nextTime) > 90000) {
                photoItem = nextItem;
            } else {
                if (linkedHashMap.containsKey(photoItem)) {
                    ((List) linkedHashMap.get(photoItem)).add(nextItem);
                } else {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(photoItem);
                    arrayList.add(nextItem);
                    linkedHashMap.put(photoItem, arrayList);
                }
            }
            lastTime = nextTime;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        int progress = 0;
        // LinkedHashMap keeps insertion order, so bursts are visited in time order.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (!this.running) {
                return;
            }
            List burst = (List) linkedHashMap.get(entry.getKey());
            // Marks photos already taken into an earlier chain of this burst, so each photo joins
            // at most one group.
            boolean[] grouped = new boolean[burst.size()];
            for (int index = 0; index < burst.size(); index++) {
                progress++;
                // progress counts every burst photo, grouped or not, against the total of all
                // photos, so it reaches that total only when every photo falls in some burst.
                this.handler.obtainMessage(MSG_PROGRESS, progress, size, ((PhotoItem) burst.get(index)).getPath()).sendToTarget();
                if (!grouped[index]) {
                    PhotoItem current = (PhotoItem) burst.get(index);
                    int[] hash = computeHash(current);
                    PhotoGroup photoGroup = new PhotoGroup();
                    ArrayList group = new ArrayList();
                    group.add(current);
                    PhotoItem last = current;
                    for (int otherIndex = index + 1; otherIndex < burst.size(); otherIndex++) {
                        if (!grouped[otherIndex]) {
                            PhotoItem candidate = (PhotoItem) burst.get(otherIndex);
                            int[] candidateHash = computeHash(candidate);
                            // The reference hash and time move to the last accepted photo, so each
                            // candidate is compared with the end of the chain. Because the list is
                            // sorted ascending, the time difference passed is zero or negative.
                            if (this.imageHasher.isSimilar(hash, candidateHash, last.getTime() - candidate.getTime())) {
                                grouped[otherIndex] = true;
                                group.add(candidate);
                                last = candidate;
                                hash = candidateHash;
                            }
                        }
                    }
                    // Chains of a single photo are dropped, so every group posted has at least two
                    // members.
                    if (group.size() >= 2) {
                        PhotoItem best = null;
                        for (int k = 0; k < group.size(); k++) {
                            PhotoItem item = (PhotoItem) group.get(k);
                            // Using >= lets a later photo win a tie in score.
                            if (best == null || item.getScore() >= best.getScore()) {
                                best = item;
                            }
                            try {
                                int orientation = new ExifInterface(item.getPath()).getAttributeInt(StringDecoder.decode(""), 0);
                                // Only the values 6, 3 and 8 are stored and get a thumbnail
                                // rebuilt with 140 and 0. Any other value, including the default 0
                                // when the attribute is missing, leaves the item as is, and an
                                // unreadable file is skipped.
                                if (orientation == 6 || orientation == 3 || orientation == 8) {
                                    item.setOrientation(orientation);
                                    item.setThumbnail(ImageUtils.createThumbnail(item.getPath(), 140, 0));
                                }
                            } catch (IOException unused) {
                            }
                        }
                        photoGroup.setItems(group);
                        // The group's date comes from its first, earliest photo.
                        photoGroup.setDate(simpleDateFormat.format(new Date(((PhotoItem) group.get(0)).getTime())));
                        // Every photo enters selected, so the best one is the single photo in its
                        // group left unselected.
                        best.setSelected(false);
                        best.setBest(true);
                        this.handler.obtainMessage(MSG_GROUP, photoGroup).sendToTarget();
                        // Pauses only when the cache read at scan start held entries: 400 ms for
                        // up to five photos, otherwise 60 ms each, so a group of 8 waits 480 ms
                        // and a group of 6 waits 360 ms.
                        if (this.hashCache != null && this.hashCache.size() > 0) {
                            try {
                                if (group.size() <= 5) {
                                    Thread.sleep(400L);
                                } else {
                                    Thread.sleep(group.size() * 60);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        this.handler.sendEmptyMessage(MSG_FINISH);
    }

    public static boolean isSimilar(ImageHash first, ImageHash second) {
        // Similar when the value ratio lies strictly between 0.8 and 1.25 and the hashes differ in
        // at most 10 bits. 0.800000011920929 is 0.8f widened to double. With values 100 and 90 the
        // ratio is about 1.11 and passes, but hashes 11 bits apart still fail.
        double ratio = first.value / second.value;
        return ratio < 1.25d && ratio > 0.800000011920929d && Long.bitCount(first.hash ^ second.hash) <= 10;
    }

    public static Cursor queryImages() {
        // Runs on the application's content resolver over external images; the caller owns the
        // returned cursor and must close it.
        return MediaStore.Images.Media.query(BoostApplication.getInstance().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""));
    }

    private void scanMediaStore() {
        SharedPreferences sharedPreferences = this.app.getSharedPreferences(StringDecoder.decode(""), 0);
        // Every entry is copied into hashCache before the preferences are wiped, so only paths
        // hashed during this scan are written again.
        this.hashCache = sharedPreferences.getAll();
        sharedPreferences.edit().clear().apply();
        this.handler.sendEmptyMessage(MSG_START);
        // A null cursor, or no usable rows, falls through to MSG_FINISH so listeners still see the
        // scan end.
        Cursor cursor = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""));
        if (cursor != null) {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                int mediaId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                long size = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                // Rows without a path, or for which readTakenTime gives 0, are skipped.
                if (path != null) {
                    long time = ImageUtils.readTakenTime(path);
                    if (time != 0) {
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setTime(time);
                        photoItem.setMediaId(mediaId);
                        photoItem.setPath(path);
                        photoItem.setSize(size);
                        // Every photo starts selected; groupSimilarPhotos later unselects the best
                        // of each group.
                        photoItem.setSelected(true);
                        arrayList.add(photoItem);
                    }
                }
            }
            cursor.close();
            if (arrayList.size() > 0) {
                Collections.sort(arrayList, new ByTimeComparator());
                groupSimilarPhotos(arrayList);
                return;
            }
        }
        this.handler.sendEmptyMessage(MSG_FINISH);
    }

    public void addListener(ScanListener scanListener) {
        // Null is rejected with an exception, and a listener already present is not added twice.
        if (scanListener == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        synchronized (this) {
            if (!this.listeners.contains(scanListener)) {
                this.listeners.add(scanListener);
            }
        }
    }

    // Listeners are called outside the lock, on a snapshot taken under it
    public void notifyCount(int count) {
        int size;
        ScanListener[] snapshot;
        synchronized (this) {
            size = this.listeners.size();
            snapshot = new ScanListener[size];
            this.listeners.toArray(snapshot);
        }
        for (int i = 0; i < size; i++) {
            snapshot[i].onStepProgress(count);
        }
    }

    public void notifyFinished() {
        // running is cleared before listeners are called, so a listener may start a new scan from
        // onFinish.
        this.running = false;
        int size;
        ScanListener[] snapshot;
        synchronized (this) {
            size = this.listeners.size();
            snapshot = new ScanListener[size];
            this.listeners.toArray(snapshot);
        }
        for (int i = 0; i < size; i++) {
            snapshot[i].onFinish();
        }
    }

    public void notifyGroup(PhotoGroup photoGroup) {
        int size;
        ScanListener[] snapshot;
        synchronized (this) {
            size = this.listeners.size();
            snapshot = new ScanListener[size];
            this.listeners.toArray(snapshot);
        }
        for (int i = 0; i < size; i++) {
            snapshot[i].onGroupFound(photoGroup);
        }
    }

    public void notifyProgress(int current, int total, String path) {
        int size;
        ScanListener[] snapshot;
        synchronized (this) {
            size = this.listeners.size();
            snapshot = new ScanListener[size];
            this.listeners.toArray(snapshot);
        }
        for (int i = 0; i < size; i++) {
            snapshot[i].onProgress(current, total, path);
        }
    }

    public void notifyStart() {
        // Records the start time on the handler's thread when MSG_START arrives.
        this.lastScanTime = SystemClock.elapsedRealtime();
        int size;
        ScanListener[] snapshot;
        synchronized (this) {
            size = this.listeners.size();
            snapshot = new ScanListener[size];
            this.listeners.toArray(snapshot);
        }
        for (int i = 0; i < size; i++) {
            snapshot[i].onStart();
        }
    }

    public synchronized void removeListener(ScanListener scanListener) {
        this.listeners.remove(scanListener);
    }

    public synchronized boolean startScan() {
        // Returns false while a scan is running; running stays true until MSG_FINISH reaches
        // notifyFinished.
        if (this.running) {
            return false;
        }
        this.running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimilarPhotoFinder.this.scanMediaStore();
            }
        }).start();
        return true;
    }

    private int[] computeHash(PhotoItem photoItem) {
        int[] hash = photoItem.getHash();
        // A hash already stored on the item is reused without touching the cache.
        if (hash != null && hash.length > 0) {
            return hash;
        }
        int[] result = new int[64];
        String path = photoItem.getPath();
        double score = 0.0d;
        // An empty path yields 64 zeros, which are neither cached nor stored on the item.
        if (TextUtils.isEmpty(path) || path.equals("")) {
            return result;
        }
        // A cache hit needs both the hash key and the score key for the path.
        if (this.hashCache.containsKey(path) && this.hashCache.containsKey(path + StringDecoder.decode(""))) {
            String cachedHash = (String) this.hashCache.get(path);
            char[] charArray = cachedHash.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // Each character is parsed as one cell, matching the write-back below that joins
                // cells with no separator, so the round trip holds only while every cell is a
                // single digit.
                result[i] = Integer.parseInt("" + charArray[i]);
            }
            try {
                // An unparsable score leaves score at 0.0.
                score = Double.parseDouble((String) this.hashCache.get(path + StringDecoder.decode("")));
            } catch (Exception unused) {
            }
        } else {
            Bitmap bitmap = this.imageHasher.loadBitmap(path);
            // When the bitmap cannot be loaded, the result is returned without being cached or
            // stored on the item, so a later call tries again.
            if (bitmap == null) {
                for (int i = 0; i < 64; i++) {
                    result[result[i]] = 3;
                }
                return result;
            }
            Bitmap scaled = this.imageHasher.scaleBitmap(bitmap);
            result = this.imageHasher.computeHash(scaled);
            score = this.imageHasher.computeScore(scaled);
        }
        // The cache was cleared when the scan started, so cached entries are written back too
        StringBuilder sb = new StringBuilder();
        SharedPreferences.Editor editor = this.app.getSharedPreferences(StringDecoder.decode(""), 0).edit();
        for (int bit : result) {
            sb.append(bit);
        }
        editor.putString(path, sb.toString());
        editor.putString(path + StringDecoder.decode(""), "" + score);
        editor.apply();
        // Storing the hash on the item makes later calls for it return at the top.
        photoItem.setHash(result);
        photoItem.setScore(score);
        return result;
    }

    public class ScanHandler extends Handler {
        public ScanHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            // Runs on the handler's Looper thread, turning each message code into the matching
            // notify call; unknown codes are ignored.
            switch (message.what) {
                case SimilarPhotoFinder.MSG_START:
                    SimilarPhotoFinder.this.notifyStart();
                    return;
                case SimilarPhotoFinder.MSG_COUNT:
                    SimilarPhotoFinder.this.notifyCount(((Integer) message.obj).intValue());
                    return;
                case SimilarPhotoFinder.MSG_FINISH:
                    SimilarPhotoFinder.this.notifyFinished();
                    return;
                case SimilarPhotoFinder.MSG_PROGRESS:
                    SimilarPhotoFinder.this.notifyProgress(message.arg1, message.arg2, (String) message.obj);
                    return;
                case SimilarPhotoFinder.MSG_GROUP:
                    SimilarPhotoFinder.this.notifyGroup((PhotoGroup) message.obj);
                    return;
                default:
                    return;
            }
        }
    }

    public static void runScanTask(SimilarPhotoFinder similarPhotoFinder) {
        // Runs the scan on the calling thread without setting running, so startScan does not treat
        // it as busy.
        similarPhotoFinder.scanMediaStore();
    }

    public class ByTimeComparator implements Comparator<PhotoItem> {
        private ByTimeComparator() {
        }

        @Override
        public int compare(PhotoItem first, PhotoItem second) {
            // Returns the sign of the long difference instead of casting it, since the cast to int
            // could overflow and flip the sign; the order is ascending by taken time.
            long diff = first.getTime() - second.getTime();
            if (diff > 0) {
                return 1;
            }
            return diff < 0 ? -1 : 0;
        }
    }
}
