/*
 * Scans directories for files, groups them by day and keeps selection totals, and offers
 * synchronous helpers for deleting, measuring and formatting files. Each asynchronous method
 * builds one RxJava chain that runs on the io scheduler, switches to the main thread and reports
 * through a callback, and the resulting Disposable is added to the caller's SubscriptionBag.
 * scanFiles produces the TimeListBean groups of PhotoBean items that sumSelected, setAllChecked
 * and deleteFiles later read or change in place, so those lists are mutable state shared with
 * background threads. Filtering, size formatting and deletion inside these chains go through the
 * static helpers below.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Pair;

import com.shoveller.wxclean.bean.PhotoBean;
import com.shoveller.wxclean.bean.TimeListBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PhotoUtils {
    private static final String EMPTY = "";

    /**
     * Flattens each root in list into its files and keeps those that pass the filter chosen by
     * type (1 isMediaFile, 2 isImageFile, 3 isPrefixedMedia, anything else keeps all). It then
     * turns them into selected PhotoBeans stamped with their day, groups them by that day, sorts
     * the groups newest first and reports the selected byte total together with the groups.
     */
    public static void scanFiles(SubscriptionBag subscriptions, final List<File> list, final int type, final ScanResultCallback scanResultCallback) {
        // One Calendar is reused for every item; the map step handles items one at a time, so its
        // updates never overlap.
        final Calendar calendar = Calendar.getInstance();
        subscriptions.add(Observable.fromIterable(list).flatMapIterable(new ThrowingFunction2<File, Iterable<File>>() {
            @Override
            public Iterable<File> apply(File file) throws Exception {
                ArrayList<File> arrayList = new ArrayList<>();
                PhotoUtils.collectFiles(arrayList, file);
                return arrayList;
            }
        }).filter(new Predicate2<File>() {
            @Override
            public boolean test(File file) throws Exception {
                if (type == 1) {
                    return PhotoUtils.isMediaFile(file);
                }
                if (type == 2) {
                    return PhotoUtils.isImageFile(file);
                }
                if (type == 3) {
                    return PhotoUtils.isPrefixedMedia(file);
                }
                return true;
            }
        }).map(new ThrowingFunction2<File, PhotoBean>() {
            @Override
            public PhotoBean apply(File file) throws Exception {
                Date modifiedDate = PhotoUtils.getModifiedDate(file);
                // Truncate the modification time to the start of its day
                calendar.setTime(modifiedDate);
                // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so a
                // file changed at 15:42 gets the timestamp of 00:00 on the same day in the default
                // time zone.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                PhotoBean photoBean = new PhotoBean();
                photoBean.setTime(calendar.getTime().getTime());
                photoBean.setPath(file.getAbsolutePath());
                photoBean.setName(file.getName());
                photoBean.setSize(file.length());
                // Every new bean starts selected, so the total this scan reports equals the size
                // of all matched files.
                photoBean.setSelected(true);
                return photoBean;
            }
        }).collect(new Callable<ArrayList<TimeListBean>>() {
            @Override
            public ArrayList<TimeListBean> call() throws Exception {
                return new ArrayList<>();
            }
        }, new BiConsumerFunction<ArrayList<TimeListBean>, PhotoBean>() {
            @Override
            public void accept(ArrayList<TimeListBean> arrayList, PhotoBean photoBean) throws Exception {
                // A probe bean holding only the time; indexOf looks for an existing group equal to
                // it, so grouping depends on how TimeListBean defines equality. The search is
                // linear, costing up to files times groups comparisons.
                TimeListBean timeListBean = new TimeListBean();
                timeListBean.setTime(photoBean.getTime());
                int indexOf = arrayList.indexOf(timeListBean);
                if (indexOf >= 0) {
                    arrayList.get(indexOf).getPhotoList().add(photoBean);
                    return;
                }
                timeListBean.getPhotoList().add(photoBean);
                arrayList.add(timeListBean);
            }
        }).map(new ThrowingFunction2<ArrayList<TimeListBean>, ArrayList<TimeListBean>>() {
            // Newest day first
            class TimeComparator implements Comparator<TimeListBean> {
                TimeComparator() {
                }

                @Override
                public int compare(TimeListBean timeListBean, TimeListBean otherTimeListBean) {
                    // Larger time sorts first, so a group for yesterday comes before one for a
                    // week ago.
                    if (timeListBean.getTime() > otherTimeListBean.getTime()) {
                        return -1;
                    }
                    return timeListBean.getTime() == otherTimeListBean.getTime() ? 0 : 1;
                }
            }

            @Override
            public ArrayList<TimeListBean> apply(ArrayList<TimeListBean> arrayList) throws Exception {
                Collections.sort(arrayList, new TimeComparator());
                return arrayList;
            }
        }).map(new ThrowingFunction2<ArrayList<TimeListBean>, Pair<Long, ArrayList<TimeListBean>>>() {
            @Override
            public Pair<Long, ArrayList<TimeListBean>> apply(ArrayList<TimeListBean> arrayList) throws Exception {
                // Sums the sizes of selected photos; two selected files of 1000 and 2500 bytes
                // give 3500.
                long total = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    ArrayList<PhotoBean> photos = arrayList.get(i).getPhotoList();
                    for (int j = 0; j < photos.size(); j++) {
                        PhotoBean photoBean = photos.get(j);
                        if (photoBean.isSelected()) {
                            total += photoBean.getSize();
                        }
                    }
                }
                return new Pair<>(Long.valueOf(total), arrayList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new BiConsumerFunction<Pair<Long, ArrayList<TimeListBean>>, Throwable>() {
            @Override
            public void accept(Pair<Long, ArrayList<TimeListBean>> pair, Throwable th) throws Exception {
                // This consumer receives either a result or an error; on error pair is null and
                // the callback is not called.
                if (pair != null) {
                    scanResultCallback.onScanned(pair.first.longValue(), pair.second);
                }
            }
        }));
    }

    /**
     * Walks every group once off the main thread and reports (selected bytes, total bytes) with
     * the caller's index; photos of 100 selected and 300 unselected bytes give (100, 400).
     * Observable.just(1) only supplies the single item that starts the chain.
     */
    public static void sumSelected(SubscriptionBag subscriptions, final int index, final List<TimeListBean> list, final SizeSummaryCallback summaryCallback) {
        subscriptions.add(Observable.just(1).map(new ThrowingFunction2<Integer, Pair<Long, Long>>() {
            @Override
            public Pair<Long, Long> apply(Integer num) throws Exception {
                long selectedSize = 0;
                long totalSize = 0;
                for (int i = 0; i < list.size(); i++) {
                    ArrayList<PhotoBean> photos = list.get(i).getPhotoList();
                    for (int j = 0; j < photos.size(); j++) {
                        PhotoBean photoBean = photos.get(j);
                        long size = photoBean.getSize();
                        if (photoBean.isSelected()) {
                            selectedSize += size;
                        }
                        totalSize += size;
                    }
                }
                return new Pair<>(Long.valueOf(selectedSize), Long.valueOf(totalSize));
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new ThrowingConsumer<Pair<Long, Long>>() {
            @Override
            public void accept(Pair<Long, Long> pair) throws Exception {
                summaryCallback.onSummary(index, pair);
            }
        }));
    }

    /**
     * Sets every photo's selected flag to the given value on the io thread and reports the byte
     * sum of all photos, which is the total of the photos just changed. A null list returns at
     * once with no callback; an empty one reports 0 because the reduce starts from 0L.
     */
    public static void setAllChecked(SubscriptionBag subscriptions, final int index, ArrayList<TimeListBean> arrayList, final boolean selected, final SelectionListener selectionListener) {
        if (arrayList == null) {
            return;
        }
        subscriptions.add(Observable.fromIterable(arrayList).flatMapIterable(new ThrowingFunction2<TimeListBean, Iterable<PhotoBean>>() {
            @Override
            public Iterable<PhotoBean> apply(TimeListBean timeListBean) throws Exception {
                return timeListBean.getPhotoList();
            }
        }).map(new ThrowingFunction2<PhotoBean, PhotoBean>() {
            @Override
            public PhotoBean apply(PhotoBean photoBean) throws Exception {
                photoBean.setSelected(selected);
                return photoBean;
            }
        }).reduce(0L, new CombiningFunction<Long, PhotoBean, Long>() {
            @Override
            public Long apply(Long l, PhotoBean photoBean) throws Exception {
                return Long.valueOf(l.longValue() + photoBean.getSize());
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new ThrowingConsumer<Long>() {
            @Override
            public void accept(Long l) throws Exception {
                selectionListener.onSelectionChanged(index, selected, l.longValue());
            }
        }));
    }

    /**
     * Deletes children depth first, then the directory itself, and a nonexistent file counts as
     * success. It stops at the first child that fails, returning false and leaving later entries
     * in place. If listing returns null, only the directory itself is attempted, and File.delete
     * fails on a non-empty directory.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File child : listFiles) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Returns true only when path names an existing regular file that was deleted; each of the
     * three outcomes prints its own message to standard output.
     */
    public static boolean deleteFileLogged(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println(StringDecoder.decode(EMPTY) + path + StringDecoder.decode(""));
                return true;
            }
            System.out.println(StringDecoder.decode(EMPTY) + path + StringDecoder.decode(""));
            return false;
        }
        System.out.println(StringDecoder.decode(EMPTY) + path + StringDecoder.decode(""));
        return false;
    }

    /**
     * Adds every non-directory under source to collector, depth first; directories themselves are
     * never added, and an empty or unlistable directory adds nothing. A null source is ignored.
     */
    public static void collectFiles(ArrayList<File> collector, File source) {
        if (source == null) {
            return;
        }
        if (source.isDirectory()) {
            File files[] = source.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) collectFiles(collector, file);
            }
        } else {
            collector.add(source);
        }
    }

    /**
     * Builds a new DecimalFormat from a decoded pattern on each call.
     */
    public static String formatNumber(float f) {
        return new DecimalFormat(StringDecoder.decode("")).format(f);
    }

    /**
     * Checks before deleteFileLogged: a null or empty path and a directory return false with no
     * output, and a nonexistent path prints a message and returns false.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            System.out.println(StringDecoder.decode("") + path + StringDecoder.decode(""));
            return false;
        } else if (!file.isFile()) {
            return false;
        } else {
            return deleteFileLogged(path);
        }
    }

    /**
     * Splits the text from FileSizeUtils.formatSize into number and unit: three two-character
     * endings are checked in turn, and otherwise the last character is taken as the unit. For a
     * ten-character text with a matched two-character ending, the first eight characters are
     * parsed as the number.
     */
    public static Pair<Float, String> toSizeParts(long size) {
        String sizeText = FileSizeUtils.formatSize(size);
        String suffix;
        int cutEnd;
        if (sizeText.endsWith(StringDecoder.decode(EMPTY))) {
            cutEnd = sizeText.length() - 2;
            suffix = StringDecoder.decode(EMPTY);
        } else if (sizeText.endsWith(StringDecoder.decode(EMPTY))) {
            cutEnd = sizeText.length() - 2;
            suffix = StringDecoder.decode(EMPTY);
        } else if (sizeText.endsWith(StringDecoder.decode(EMPTY))) {
            cutEnd = sizeText.length() - 2;
            suffix = StringDecoder.decode(EMPTY);
        } else {
            cutEnd = sizeText.length() - 1;
            suffix = StringDecoder.decode(EMPTY);
        }
        return new Pair<>(Float.parseFloat(sizeText.substring(0, cutEnd)), suffix);
    }

    /**
     * Sums the lengths of all regular files under path; a file returns its own length, and a path
     * that is neither a file nor a listable directory, such as a nonexistent one, adds 0.
     */
    public static long computeSize(String path) {
        long total = 0;
        File file = new File(path);
        if (file.isFile()) {
            return total + file.length();
        }
        File files[] = file.listFiles();
        if (files != null) {
            for (File f : files) total += computeSize(f.getPath());
        }
        return total;
    }

    /**
     * Picks the unit by powers of 1024 (1024, 1024², 1024³, 1024⁴) and scales size into it: 1536
     * becomes 1.5 in the second tier, and 3221225472 becomes 3 in the fourth. Sizes of 1024⁴ and
     * above all stay in the last tier, so the number there can exceed 1024. The number is
     * formatted with a decoded pattern, then a space and the unit are appended.
     */
    public static String formatSize(double size) {
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(""));
        String unit;
        if (size < 1024) {
            unit = StringDecoder.decode(EMPTY);
        } else if (size < 1048576) {
            size /= 1024;
            unit = StringDecoder.decode(EMPTY);
        } else if (size < 1073741824) {
            size /= 1048576;
            unit = StringDecoder.decode(EMPTY);
        } else if (size < 1099511627776L) {
            size /= 1073741824;
            unit = StringDecoder.decode(EMPTY);
        } else {
            size /= 1099511627776L;
            unit = StringDecoder.decode(EMPTY);
        }
        return format.format(size) + " " + unit;
    }

    /**
     * Same scaling and formatting as formatSize, applied to computeSize(path).
     */
    public static String formatPathSize(String path) {
        double size = computeSize(path);
        DecimalFormat format = new DecimalFormat(StringDecoder.decode(""));
        String unit;
        if (size < 1024) {
            unit = StringDecoder.decode(EMPTY);
        } else if (size < 1048576) {
            size /= 1024;
            unit = StringDecoder.decode(EMPTY);
        } else if (size < 1073741824) {
            size /= 1048576;
            unit = StringDecoder.decode(EMPTY);
        } else if (size < 1099511627776L) {
            size /= 1073741824;
            unit = StringDecoder.decode(EMPTY);
        } else {
            size /= 1099511627776L;
            unit = StringDecoder.decode(EMPTY);
        }
        return format.format(size) + " " + unit;
    }

    /**
     * Rejects empty files; otherwise the name must contain a fixed substring.
     */
    public static boolean isMediaFile(File file) {
        return file.length() <= 0L ? false : file.getName().contains(StringDecoder.decode(""));
    }

    /**
     * Takes the lower-cased text after the last occurrence of a marker in the name; with no
     * marker, lastIndexOf gives -1 and the whole name is used. Accepts a non-empty file whose
     * extension matches one of five values, or whose name lacks a further given substring.
     */
    public static boolean isImageFile(File file) {
        if (file.length() <= 0) {
            return false;
        }
        String gifName = file.getName().substring(file.getName().lastIndexOf(StringDecoder.decode(""))
                        + 1,
                file.getName().length()).toLowerCase();

        if (gifName.equals(StringDecoder.decode(""))
                || gifName.equals(StringDecoder.decode(""))
                || gifName.equals(StringDecoder.decode(""))
                || gifName.equals(StringDecoder.decode(""))
                || gifName.equals(StringDecoder.decode(""))
                || !file.getName().contains(StringDecoder.decode(""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts non-empty files whose name starts with any of four prefixes.
     */
    public static boolean isPrefixedMedia(File file) {
        return file.length() <= 0L ? false : file.getName().startsWith(StringDecoder.decode("")) || file.getName().startsWith(StringDecoder.decode("")) || file.getName().startsWith(StringDecoder.decode("")) || file.getName().startsWith(StringDecoder.decode(""));
    }

    /**
     * Compares the lower-cased text after the last occurrence of a marker with one value; as in
     * isImageFile, a path without the marker is compared whole.
     */
    public static boolean hasExtension(String path) {
        return path.substring(path.lastIndexOf(StringDecoder.decode("")) + 1, path.length()).toLowerCase().equals(StringDecoder.decode(""));
    }

    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    public static Date getModifiedDate(File file) {
        return new Date(file.lastModified());
    }

    /**
     * Deletes every selected photo from disk and from its group, drops groups left empty, and
     * reports the byte total of the photos still listed. The caller's list is changed in place on
     * the io thread before onCleaned is called.
     */
    public static void deleteFiles(SubscriptionBag subscriptions, final List<TimeListBean> arrayList, final SizeCallback callback) {
        subscriptions.add(Observable.just(1).map(new ThrowingFunction2<Integer, Long>() {
            @Override
            public Long apply(Integer num) throws Exception {
                // Delete selected photos and drop groups that become empty
                Iterator<TimeListBean> groups = arrayList.iterator();
                while (groups.hasNext()) {
                    TimeListBean group = groups.next();
                    ArrayList<PhotoBean> photos = group.getPhotoList();
                    // Removal goes through the iterators, which avoids a
                    // ConcurrentModificationException while looping over the same lists.
                    Iterator<PhotoBean> photoIterator = photos.iterator();
                    while (photoIterator.hasNext()) {
                        PhotoBean photo = photoIterator.next();
                        if (photo.isSelected()) {
                            delete(photo.getPath());
                            photoIterator.remove();
                        }
                    }
                    if (photos.isEmpty()) {
                        groups.remove();
                    }
                }
                // Counts every photo left, none of them selected now; keeping photos of 200 and
                // 300 bytes reports 500.
                long total = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                    ArrayList<PhotoBean> remaining = arrayList.get(i).getPhotoList();
                    if (!remaining.isEmpty()) {
                        for (int j = 0; j < remaining.size(); j++) {
                            total += remaining.get(j).getSize();
                        }
                    }
                }
                return Long.valueOf(total);
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).subscribe(new ThrowingConsumer<Long>() {
            @Override
            public void accept(Long l) throws Exception {
                callback.onCleaned(l.longValue());
            }
        }));
    }
}
