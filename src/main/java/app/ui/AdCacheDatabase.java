/*
 * Caches records in one SQLite table whose name, taken from the constructor, also serves as the
 * database file name. insertRecord and updateRecord write rows matched by url, a day number from
 * ConfigUtils and an extra value, and findValue reads one row's data column back. getRecent first
 * drops rows past a 14-day retention cutoff, then returns the rest as a JSON batch. Every query
 * and write outside onCreate and onUpgrade goes through openDatabase, which lazily opens a
 * writable handle under a reentrant lock that callers can also hold through lock and unlock. Most
 * failures are logged when logging is enabled and turned into null, false or a no-op rather than
 * thrown.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdCacheDatabase extends SQLiteOpenHelper {

    /**
     * Holds a page of rows as JSON objects plus the id of the last row the cursor visited; that id
     * can belong to a row dropped for failing JSON conversion.
     */
    public class RecordBatch {
        private final JSONArray records;
        private final long lastId;

        public RecordBatch(JSONArray records, long lastId) {
            this.records = records;
            this.lastId = lastId;
        }

        public JSONArray getRecords() {
            return records;
        }

        public long getLastId() { return lastId; }
    }

    /**
     * Existing databases below this number go through onUpgrade when opened, and the only step
     * there is tied to crossing version 6.
     */
    private static final int DATABASE_VERSION = 6;
    /**
     * Fourteen days in milliseconds: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000, computed in long
     * arithmetic because the first factor is a long.
     */
    private static final long RETENTION_MS = 14L * 24 * 60 * 60 * 1000;

    private static final String TAG = StringDecoder.decode("");

    private static final String COLUMN_ID = StringDecoder.decode("");
    private static final String COLUMN_URL = StringDecoder.decode("");
    private static final String COLUMN_DATE = StringDecoder.decode("");
    private static final String COLUMN_WIDTH = StringDecoder.decode("");

    private static final String COLUMN_HEIGHT = StringDecoder.decode("");
    private static final String COLUMN_DATA = StringDecoder.decode("");
    private static final String COLUMN_TIMESTAMP = StringDecoder.decode("");
    private static final String COLUMN_EXPIRES = StringDecoder.decode("");
    private static final String COLUMN_NAME = StringDecoder.decode("");
    private static final String COLUMN_FLAGS = StringDecoder.decode("");

    private static final String COLUMN_EXTRA = StringDecoder.decode("");

    /**
     * Order matters: queryRecords reads cursor positions 0 to 7 by index, treating position 0 as
     * the row id.
     */
    private static final String[] PROJECTION = new String[]{
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("") };

    /**
     * Read only to fetch CacheConfig's size limit in insertRecord and updateRecord.
     */
    private final Context context;
    private final String tableName;
    private final String createSql;
    /**
     * Guards only the check-and-open in openDatabase; queries and writes run after it is released
     * unless the caller wraps them in lock and unlock.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Volatile, so a handle assigned on one thread is visible to other threads.
     */
    private volatile SQLiteDatabase sqliteDb;


    /**
     * The same string names the database file passed to the superclass and the table inside it;
     * createSql is built once here and run by onCreate only when the file is first created.
     */
    public AdCacheDatabase(final Context context, final String tableName) {
        super(context, tableName, null, DATABASE_VERSION);

        this.context = context;
        this.tableName = tableName;
        this.createSql = StringDecoder.decode("") + tableName + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * Reentrant, so a thread holding it can still call methods that go through openDatabase; each
     * lock needs a matching unlock.
     */
    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when an upgrade crosses version 6, e.g. 5 to 6 or 4 to 7; a 6 to 7 upgrade
        // does nothing here.
        if (oldVersion < 6 && newVersion >= 6) {
            // Statement assembled from the table name and COLUMN_EXTRA, the column insertRecord
            // fills on every insert.
            final String sql = StringDecoder.decode("") + tableName + StringDecoder.decode("") + COLUMN_EXTRA + StringDecoder.decode("");

            if (AppUtils.enabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""), tableName, oldVersion, newVersion, sql));
            }

            // A failure is logged and swallowed, so the helper still records the new version and
            // this step is not retried on the next open.
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                if (AppUtils.loggingEnabled) {
                    Log.e(TAG, StringDecoder.decode(""), e);
                }
            }
        }
    }

    /**
     * Shared by trimBefore and deleteExpired; a null where deletes every row, as Android's delete
     * does. The count is only logged and errors are swallowed, so callers cannot tell how much was
     * removed.
     */
    private void deleteWhere(String where, String[] args) {
        try {
            final SQLiteDatabase db = openDatabase();
            final int rowCount = db.delete(tableName, where, args);
            if (AppUtils.enabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""), rowCount, where, tableName));
            }
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Reopens when the cached handle is null or closed; the first getWritableDatabase call may
     * create or upgrade the file, running onCreate or onUpgrade.
     */
    private SQLiteDatabase openDatabase() {
        lock();
        try {
            if (sqliteDb == null || !sqliteDb.isOpen()) {
                sqliteDb = this.getWritableDatabase();
            }
            return sqliteDb;
        } finally {
            unlock();
        }
    }


    /**
     * Deletes rows matching the given id under the decoded where clause; failures are logged with
     * the table name but without the exception.
     */
    public void removeRecord(int id) {
        String where = StringDecoder.decode("");
        try {
            SQLiteDatabase db = openDatabase();

            db.delete(tableName, where, new String[] { String.valueOf(id) });

        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + tableName);
            }
        }
    }


    /**
     * Prunes through deleteExpired before reading. A limit of 0 or less becomes a null limit,
     * meaning no row cap, while 20 becomes "20"; the result is null when no row converted.
     */
    public RecordBatch getRecent(int limit) {
        deleteExpired();

        return queryRecords(null, null, limit > 0 ? String.valueOf(limit) : null);
    }

    /**
     * Returns the data column of the first matching row, binding url, the day number of date and
     * extra as three parameters, or null when nothing matches or the query fails; date.getTime()
     * runs before the try, so a null date throws.
     */
    public String findValue(final String url, final Date date, final String extra) {
        final String selection;

        selection = StringDecoder.decode("");

        final String[] selectParams = new String[]{ url, String.valueOf(ConfigUtils.toDayNumber(date.getTime())), extra};

        Cursor c = null;
        String result = null;
        try {
            SQLiteDatabase db = openDatabase();
            c = db.query(tableName, new String[]{COLUMN_DATA}, selection, selectParams, null, null, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                result = c.getString(0);
            }
        } catch (Exception ex) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + tableName, ex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Before inserting, compares the database file size with CacheConfig's limit and, if over,
     * removes the one row picked by queryOldestId, so the file can stay above the limit across
     * several inserts. db.insert reports failure as -1, so a row id of 0 or more means success.
     */
    public boolean insertRecord(final String url, final int width, final int height, final String content, final Date createdAt, final String name, final int flags, final int extra) {
        try {
            final SQLiteDatabase db = openDatabase();
            final int fileSize = SqliteHelper.getFileSize(db);
            final long maxSize = CacheConfig.getSize(context);

            if (AppUtils.enabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""),
                        tableName, db.getPath(), fileSize, maxSize));
            }

            if (fileSize > maxSize) {
                deleteById(queryOldestId());
            }

            // findValue and updateRecord build their second bound parameter with the same
            // toDayNumber call, so values written here line up with values bound there for the
            // same date.
            long unixTime = ConfigUtils.toDayNumber(createdAt.getTime());

            ContentValues values = new ContentValues();
            values.put(COLUMN_URL, url);
            values.put(COLUMN_WIDTH, width);
            values.put(COLUMN_HEIGHT, height);
            values.put(COLUMN_DATA, content);
            values.put(COLUMN_DATE, unixTime);
            // Timestamp and expires start with the same createdAt value in seconds; updateRecord
            // later rewrites only expires.
            values.put(COLUMN_TIMESTAMP, ConfigUtils.toSeconds(createdAt.getTime()));
            values.put(COLUMN_EXPIRES, ConfigUtils.toSeconds(createdAt.getTime()));
            values.put(COLUMN_NAME, name);
            values.put(COLUMN_FLAGS, flags);
            values.put(COLUMN_EXTRA, extra);

            long cachedEntryId = db.insert(tableName, null, values);

            return cachedEntryId >= 0;
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + tableName, e);
            }
            return false;
        }
    }

    /**
     * Changes only the data and expires columns of rows matching url, the day number of createdAt
     * and extra; it never inserts, and returns true only when at least one row changed.
     */
    public boolean updateRecord(final String url, final String content, final Date createdAt, final String extra) {
        try {
            SQLiteDatabase db = openDatabase();

            // File size is read here only for the log line; unlike insertRecord, no row is evicted
            // when over the limit.
            if (AppUtils.enabled) {
                final int fileSize = SqliteHelper.getFileSize(db);
                final long maxSize = CacheConfig.getSize(context);
                Log.i(TAG, StringDecoder.decode("") + tableName + StringDecoder.decode("") + db.getPath() + StringDecoder.decode("") + fileSize + StringDecoder.decode("") + maxSize + StringDecoder.decode(""));
            }


            final String selection; final String[] selectParams;

            final long unixTime = ConfigUtils.toDayNumber(createdAt.getTime());

            selection = StringDecoder.decode("");
            selectParams = new String[]{url, String.valueOf(unixTime), extra };

            ContentValues values = new ContentValues();
            values.put(COLUMN_DATA, content);
            values.put(COLUMN_EXPIRES, ConfigUtils.toSeconds(createdAt.getTime()));

            long cachedEntryAffectedRows = db.update(tableName, values, selection, selectParams);

            return cachedEntryAffectedRows > 0;
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + tableName, e);
            }
            return false;
        }
    }

    /**
     * Zero or a negative value, e.g. 0 or -5, clears the whole table; a positive value is bound as
     * the single parameter of the decoded where clause.
     */
    public void trimBefore(final long seconds) {
        if (seconds <= 0) {
            deleteWhere(null, null);
        } else {
            if (AppUtils.enabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""), seconds, tableName));
            }
            deleteWhere(StringDecoder.decode(""), new String[]{String.valueOf(seconds)});
        }
    }

    /**
     * Returns column 0 of the first row from a query with no ORDER BY and a decoded limit, or null
     * when the table is empty or the query fails; deleteById treats that null as nothing to do.
     */
    private Long queryOldestId() {
        Cursor c = null;
        Long oldestId = null;

        try {
            SQLiteDatabase db = openDatabase();
            c = db.query(tableName, new String[] { COLUMN_ID }, null, null, null, null, null, StringDecoder.decode(""));
            if (c.getCount() > 0) {
                c.moveToFirst();
                oldestId = c.getLong(0);
            }
        } catch (Exception ex) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + tableName, ex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return oldestId;
    }


    /**
     * A null id, from an empty table or a failed lookup, returns before opening the database.
     */
    private void deleteById(Long id) {
        if (id == null) {
            return;
        }

        if (AppUtils.enabled) {
            Log.i(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + tableName);
        }

        try {
            SQLiteDatabase db = openDatabase();

            db.delete(tableName, StringDecoder.decode(""), new String[] { String.valueOf(id) });
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode("") + tableName, e);
            }
        }
    }

    /**
     * Cutoff is the current time minus RETENTION_MS, passed through the same ConfigUtils.toSeconds
     * that insertRecord and updateRecord use, so it shares units with the stored timestamp and
     * expires values.
     */
    private void deleteExpired() {
        final String selection = StringDecoder.decode("");
        final String[] selectParams = new String[]{String.valueOf(ConfigUtils.toSeconds(System.currentTimeMillis() - RETENTION_MS))};

        deleteWhere(selection, selectParams);
    }

    /**
     * Returns true on error as well as on an empty table, so a failed query reads as empty; the
     * decoded limit caps how many rows are fetched just to count.
     */
    public boolean isEmpty() {
        Cursor cursor = null;

        try {
            SQLiteDatabase db = openDatabase();

            cursor = db.query(tableName, null, null, null, null, null, null, StringDecoder.decode(""));
            int rowCount = cursor.getCount();

            return rowCount == 0;
        } catch (Exception ex) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), ex);
            }
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a JSONArray from rows in the decoded order, keyed by the column-name constants, and
     * puts expires only when non-null. A row whose conversion throws is deleted by id and skipped;
     * null is returned instead of an empty batch when no row converted or the query failed.
     */
    private RecordBatch queryRecords(final String selection, final String[] selectParams, final String limit) {
        Cursor c = null;
        long lastId = 0;
        int itemCount = 0;
        RecordBatch result = null;

        try {
            SQLiteDatabase db = openDatabase();
            c = db.query(tableName, PROJECTION, selection, selectParams, null, null, StringDecoder.decode(""), limit);

            JSONArray records = new JSONArray();

            if (c.getCount() > 0) {
                c.moveToFirst();

                do {
                    // Set before conversion, so it is both the id deleted on failure and, after
                    // the loop, the id of the last visited row even if that row was dropped.
                    lastId = c.getLong(0);
                    try {
                        JSONObject record = new JSONObject();

                        String url = c.getString(1);
                        int width = c.getInt(2);
                        int height = c.getInt(3);
                        String data = c.getString(4);
                        long timestamp = c.getLong(5);
                        Long expires = c.isNull(6) ? null : c.getLong(6);
                        String type = c.getString(7);

                        record.put(COLUMN_URL, url);
                        record.put(COLUMN_WIDTH, width);
                        record.put(COLUMN_HEIGHT, height);
                        record.put(COLUMN_TIMESTAMP, timestamp);
                        if (expires != null) {
                            record.put(COLUMN_EXPIRES, expires);
                        }
                        record.put(COLUMN_DATA, data);
                        record.put(COLUMN_NAME, type);
                        records.put(record);

                        ++itemCount;
                    } catch (Exception ex) {
                        // a row that cannot be turned into JSON is removed
                        deleteById(lastId);
                    }
                } while (c.moveToNext());
            }

            if (AppUtils.enabled) {
                Log.i(TAG, StringDecoder.decode("") + itemCount + StringDecoder.decode("") + tableName + StringDecoder.decode("") + lastId + StringDecoder.decode(""));
            }

            if (itemCount > 0) {
                result = new RecordBatch(records, lastId);
            }

        } catch (Exception ex) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), ex);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }
}
