/*
 * Reads the device MediaStore through a shared ContentResolver to group images into albums by
 * bucket id, and deletes media rows by id. getInstance returns one shared instance and replaces
 * the static resolver on every call, so a resolver must be passed in before loadAlbums or any
 * delete method runs. loadAlbums first refills thumbnailPaths from the thumbnails table. It then
 * walks the image rows, keeps only those whose file exists on disk, and builds ImageRecord entries
 * that look up their thumbnail by image id. deliverAlbums sorts the albums and hands them to the
 * ScanListener, while each delete method builds a selection of comma-separated ids and passes it
 * to ContentResolver.delete.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaScanner {
    private static final String volumeName = StringDecoder.decode("");
    private static final String unusedString = StringDecoder.decode("");
    /**
     * Maps an image id, written as a decimal string, to its thumbnail path; readThumbnails fills
     * it and loadAlbums reads it when building each ImageRecord.
     */
    public HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
    /**
     * Holds one string map per row added by collectRows; numeric columns are turned into strings
     * by concatenation.
     */
    public List<HashMap<String, String>> mediaRows = new ArrayList<HashMap<String, String>>();
    /**
     * Keyed by bucket id and cleared at the start of every loadAlbums, so it only reflects the
     * latest scan.
     */
    public HashMap<String, Album> albums = new HashMap<String, Album>();
    /**
     * Becomes true once the row loop in loadAlbums has run to the end without an exception.
     */
    public boolean loaded = false;
    private static MediaScanner instance;
    /**
     * Static and shared by every caller, so the resolver passed to the most recent getInstance
     * call is the one all queries and deletes use.
     */
    public static ContentResolver resolver;

    private MediaScanner() {
    }

    /**
     * Looks up the column indexes once, because they are the same for every row; if the cursor has
     * no rows, moveToFirst fails and nothing is added.
     */
    private void collectRows(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int nameIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int thumbIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int pathIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int mimeTypeIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int flagsIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            do {
                int id = cursor.getInt(idIndex);
                String name = cursor.getString(nameIndex);
                String str, thumb;
                thumb = cursor.getString(thumbIndex);
                str = cursor.getString(pathIndex);
                String mimeType = cursor.getString(mimeTypeIndex);
                int flags = cursor.getInt(flagsIndex);

                HashMap<String, String> hashMap = new HashMap<String, String>();
                // Ids are stored as text, so an id of 42 becomes "42".
                hashMap.put(StringDecoder.decode(""), "" + id);
                hashMap.put(StringDecoder.decode(""), name);
                hashMap.put(StringDecoder.decode(""), thumb);
                hashMap.put(StringDecoder.decode(""), str);
                hashMap.put(StringDecoder.decode(""), mimeType);
                hashMap.put(StringDecoder.decode(""), flags + "");
                mediaRows.add(hashMap);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances; the resolver
     * is replaced even when the instance already exists.
     */
    public synchronized static MediaScanner getInstance(ContentResolver contentResolver) {
        if (instance == null) {
            instance = new MediaScanner();
        }
        resolver = contentResolver;
        return instance;
    }

    /**
     * Any exception from the query or from reading rows is caught, so thumbnailPaths keeps
     * whatever rows were added before the failure; the finally block closes the cursor on both
     * paths.
     */
    private void loadThumbnails() {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
            };
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection, null,
                    null, null);
            // A null cursor makes readThumbnails throw, the catch absorbs it, and the map stays
            // empty.
            readThumbnails(cursor);
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * The key is the image id as a string, so it matches the string id that loadAlbums reads from
     * the image rows; if a later row has the same image id, it replaces the earlier path.
     */
    private void readThumbnails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int imageIdIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            int pathIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            do {
                cursor.getInt(idIndex);
                int imageId = cursor.getInt(imageIdIndex);
                String str = cursor.getString(pathIndex);
                // create a hash map of image IDs to their thumbnail path
                thumbnailPaths.put(imageId + "", str);
            } while (cursor.moveToNext());
        }
    }

    /**
     * The cancel flag is checked before each row and once after the loop, and when it is true the
     * method returns without calling onResults, onTotal or onFinished. On success the listener
     * gets onProgress for each kept row, then onResults through deliverAlbums, then onTotal;
     * onFinished is called only for an empty result or after an exception.
     */
    public void loadAlbums(boolean cancel, ScanListener scanListener) {
        if (albums != null) {
            albums.clear();
        }
        if (thumbnailPaths != null) {
            thumbnailPaths.clear();
        }
        // Thumbnails are loaded first so the map is full before the image rows look up their
        // thumbnails.
        loadThumbnails();
        Cursor cursor = null;
        int i = 0;
        long total = 0;
        try {
            String[] projection = new String[]{
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            };
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    StringDecoder.decode(""));
            // A null cursor returns with no listener callback at all.
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            // An empty result reports onFinished and returns; the finally block still closes the
            // cursor.
            if (count == 0) {
                scanListener.onFinished();
                return;
            }
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // and the catch below turns that into onFinished.
                final int COLUMN_INDEX = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX2 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX3 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX4 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX5 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX6 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX7 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX8 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                final int COLUMN_INDEX9 = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                do {
                    if (cancel) {
                        return;
                    }

                    String id = cursor.getString(COLUMN_INDEX);
                    cursor.getString(COLUMN_INDEX3);
                    String path = cursor.getString(COLUMN_INDEX2);
                    cursor.getString(COLUMN_INDEX4);

                    long size = cursor.getLong(COLUMN_INDEX5);

                    String bucket = cursor.getString(COLUMN_INDEX6);
                    String bucketID = cursor.getString(COLUMN_INDEX7);

                    cursor.getString(COLUMN_INDEX8);

                    long ts = cursor.getLong(COLUMN_INDEX9);

                    File file = new File(path);
                    // Rows whose file is gone are skipped: their size is not added and i does not
                    // advance, so i counts kept rows while count counts all rows. With 10 rows and
                    // 2 missing files, onProgress sees i from 0 to 7 with count 10.
                    if (file.exists()) {
                        total += size;
                        // A null bucket name is replaced here so that album.name is never null.
                        if (TextUtils.isEmpty(bucket)) {
                            bucket = "";
                        }
                        // The album is created on the first row of its bucket and takes its name
                        // from that row.
                        Album album = albums.get(bucketID);
                        if(album==null){
                            album = new Album();
                            album.bucketId = bucketID;
                            albums.put(bucketID,album);
                            album.type = CacheType.IMAGE_FILE;
                            album.files = new ArrayList<>();
                            album.name = bucket;
                        }
                        // Count and size add up per kept row; files of 100 and 250 bytes give a
                        // count of 2 and a size of 350.
                        album.count++;
                        album.size += size;
                        album.checked = false;
                        album.selected = false;
                        ImageRecord file1 = new ImageRecord();
                        file1.size = size;
                        file1.id = id;
                        file1.path = path;
                        file1.checked = false;
                        file1.selected = false;
                        // The thumbnail stays null when no thumbnail row has this image id.
                        String thumb = thumbnailPaths.get(id);
                        file1.thumbnail = thumb;
                        file1.timestamp = ts;
                        album.files.add(file1);
                        scanListener.onProgress(i, count, path);
                        i++;
                    }
                } while (cursor.moveToNext());
            }
            loaded = true;
            if (cancel) {
                return;
            }

            deliverAlbums(scanListener);
            scanListener.onTotal(total);

        } catch (Exception e) {
            // Any failure in the query or the loop ends the scan with onFinished instead of
            // results.
            scanListener.onFinished();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Orders albums by the number of files, largest first: with sizes 3 and 5, compare returns 1,
     * so the album with 5 files sorts ahead.
     */
    public final static Comparator<Album> pageCountComparator = new Comparator<Album>() {

        @Override
        public int compare(Album album1, Album album2) {
            if (album1 == null || album2 == null) {
                return 0;
            }

            if (album1.files == null) {
                return 1;
            } else if (album2.files == null) {
                return 0;
            } else if (album1.files.size() == album2.files.size()) {
                return 0;
            } else if (album1.files.size() < album2.files.size()) {
                // albums with more files sort first
                return 1;
            }
            return -1;
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void deleteFiles(List<CacheItem> cacheItems) {
        if (resolver != null && cacheItems != null && !cacheItems.isEmpty()) {
            String colName = StringDecoder.decode("");
            int len = cacheItems.size();
            // The length is only an initial capacity; the builder grows as ids are appended.
            StringBuilder buffer = new StringBuilder(len);
            buffer.append(colName);
            for (int i = 0; i < len; i++) {
                CacheItem item = cacheItems.get(i);
                if (item instanceof LargeFileItem) {
                    LargeFileItem largeFileItem = (LargeFileItem)item;
                    buffer.append(largeFileItem.mediaId);
                }
                // A comma goes between ids and none after the last, so ids 4, 9 and 12 give
                // "4,9,12" between the opening and closing fragments.
                if (i < len - 1) {
                    buffer.append(',');
                }
            }
            buffer.append(StringDecoder.decode(""));
            try {
                Uri fileUri = MediaStore.Files.getContentUri(volumeName);
                resolver.delete(fileUri, buffer.toString(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every item must be an ImageRecord, because any other type throws ClassCastException before
     * the try block is reached; exceptions from delete are discarded.
     */
    public void deleteImages(List<CacheItem> cacheItems) {
        if (resolver != null && cacheItems != null && !cacheItems.isEmpty()) {
            String colName = StringDecoder.decode("");
            int len = cacheItems.size();
            StringBuilder buffer = new StringBuilder(len);
            buffer.append(colName);
            for (int i = 0; i < len; i++) {
                ImageRecord item = (ImageRecord) cacheItems.get(i);
                buffer.append(item.id);
                if (i < len - 1) {
                    buffer.append(',');
                }
            }
            buffer.append(StringDecoder.decode(""));
            try {
                resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buffer.toString(), null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Takes ids only from VideoRecord items and deletes them from the video table; a failure
     * prints the stack trace.
     */
    public void deleteVideos(List<CacheItem> cacheItems) {
        if (resolver != null && cacheItems != null && !cacheItems.isEmpty()) {
            String colName = StringDecoder.decode("");
            int len = cacheItems.size();
            StringBuilder buffer = new StringBuilder(len);
            buffer.append(colName);
            for (int i = 0; i < len; i++) {
                CacheItem item = cacheItems.get(i);
                if(item instanceof VideoRecord) {
                    VideoRecord file = (VideoRecord) item;
                    buffer.append(file.id);
                }
                if (i < len - 1) {
                    buffer.append(',');
                }
            }
            buffer.append(StringDecoder.decode(""));
            try {
                resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, buffer.toString(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has the same effect as loadAlbums, including clearing the albums and thumbnails first.
     */
    public void refreshAlbums(boolean cancel, ScanListener scanListener) {
        loadAlbums(cancel, scanListener);
    }

    /**
     * If every file was missing, the listener still gets an empty list through onResults.
     */
    private void deliverAlbums(ScanListener scanListener) {
        List<Album> albumsList = new ArrayList<Album>();
        Set<Map.Entry<String, Album>> set = albums.entrySet();
        for (Map.Entry<String, Album> entry : set) {
            albumsList.add(entry.getValue());
        }

        // move the album with the special bucket name to position [0]
        if (albumsList.size() > 0) {
            Album specialAlbum = null;
            for (Album album : albumsList) {
                if (album == null) {
                    continue;
                }
                // The special album is picked by name, and if several albums match, the last one
                // visited wins.
                if (StringDecoder.decode("").equals(album.name)) {
                    specialAlbum = album;
                }
                // Sorts each album's files by ImageRecord's natural ordering before the albums
                // themselves are sorted.
                Collections.sort(album.files);
            }
            // Albums are sorted by file count first, and the special album is then moved to index
            // 0 whatever its size, leaving the rest in descending order.
            Collections.sort(albumsList, pageCountComparator);
            if (specialAlbum != null) {
                albumsList.remove(specialAlbum);
                albumsList.add(0, specialAlbum);
            }
        }
        scanListener.onResults(albumsList);
    }

}
