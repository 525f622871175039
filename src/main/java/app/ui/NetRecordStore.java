/*
 * Stores records in one SQLite table, one row per record, encrypting most fields on insert and
 * reading rows back as a JSON array string. Each method opens the database through the shared
 * DbHelper, does its work and closes it again in a finally block, so no connection outlives a
 * call. Errors are caught, logged when AppUtils.loggingEnabled is set, and turned into a default
 * result instead of propagating: false, 0, null, or true for isEmpty. insert compares the database
 * size with a configured limit and removes one row first when the limit is exceeded. queryEntries
 * walks the cursor and returns the JSON together with the id of the last row it visited, wrapped
 * in a QueryResult.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetRecordStore {
    private static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Used as the only projected column in getLatestId.
     */
    private static final String ID_COLUMN = StringDecoder.decode("");
    private static final String COLUMN_1 = StringDecoder.decode("");
    private static final String COLUMN_2 = StringDecoder.decode("");
    private static final String COLUMN_3 = StringDecoder.decode("");
    private static final String COLUMN_4 = StringDecoder.decode("");
    private static final String COLUMN_5 = StringDecoder.decode("");
    private static final String COLUMN_6 = StringDecoder.decode("");
    private static final String COLUMN_7 = StringDecoder.decode("");
    private static final String COLUMN_8 = StringDecoder.decode("");
    private static final String COLUMN_9 = StringDecoder.decode("");
    private static final String COLUMN_10 = StringDecoder.decode("");
    private static final String COLUMN_11 = StringDecoder.decode("");
    private static final String COLUMN_12 = StringDecoder.decode("");
    private static final String COLUMN_13 = StringDecoder.decode("");
    private static final String COLUMN_14 = StringDecoder.decode("");
    /**
     * queryEntries reads this projection by position, so its order must match cursor indexes 0 to
     * 13 there, with index 0 being the row id.
     */
    private static final String[] ALL_COLUMNS = {
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };
    /**
     * The helper is built once per store and reused by every method; context is kept only so
     * insert can read the size limit.
     */
    private DbHelper dbHelper;
    private Context context;
    private String tableName;

    /**
     * The table name is also passed to SQLiteOpenHelper as the database name, so stores with
     * different table names use separate database files.
     */
    public class DbHelper extends SQLiteOpenHelper {
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
         * opened.
         */
        private static final int DB_VERSION = 3;
        private final String logTag = StringDecoder.decode("");
        private final String createSql;
        private final String tableName;

        public DbHelper(Context context, String tableName) {
            super(context, tableName, null, DB_VERSION);
            this.tableName = tableName;
            // Built once per helper; the table name is spliced directly into the statement text,
            // so it must be a valid SQL identifier.
            this.createSql = StringDecoder.decode("") + tableName + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; the statement is logged only when
            // AppUtils.enabled is set.
            if (AppUtils.enabled) {
                Log.i(logTag, createSql);
            }
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Level 4 is Log.INFO; this message is gated by Log.isLoggable rather than by the app
            // flag used elsewhere.
            if (Log.isLoggable(logTag, 4)) {
                Log.i(logTag, StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion + StringDecoder.decode(""));
            }
            // Runs a statement built from the table name and then recreates the table from
            // createSql, so any version upgrade applies the current schema.
            db.execSQL(StringDecoder.decode("") + tableName);
            db.execSQL(createSql);
        }
    }

    /**
     * Pairs the JSON text of the rows read with the id taken from the last cursor row; lastId
     * stays 0 when no rows came back.
     */
    public class QueryResult {
        private final long lastId;
        private final String json;

        public QueryResult(String json, long lastId) {
            this.json = json;
            this.lastId = lastId;
        }

        public String getJson() {
            return json;
        }

        public long getId() {
            return lastId;
        }
    }

    public NetRecordStore(Context context, String tableName) {
        this.dbHelper = new DbHelper(context, tableName);
        this.context = context;
        this.tableName = tableName;
    }

    /**
     * Orders rows by the decoded orderBy argument and returns at most limit rows when limit is
     * non-null. It builds one JSONObject per row from cursor columns 1 to 13. It returns null when
     * any exception other than a per-row JSONException escapes.
     */
    private QueryResult queryEntries(String selection, String[] selectionArgs, String limit) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(tableName, ALL_COLUMNS, selection, selectionArgs, null, null,
                              StringDecoder.decode(""), limit);
            JSONArray json = new JSONArray();
            long lastId = 0;
            int count = 0;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // lastId is set before the row is converted, so the catch below deletes
                    // exactly the failing row, and the returned id also covers failed rows.
                    lastId = cursor.getLong(0);
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put(COLUMN_1, cursor.getString(1));
                        obj.put(COLUMN_2, cursor.getString(2));
                        obj.put(COLUMN_3, cursor.getString(3));
                        obj.put(COLUMN_4, cursor.getString(4));
                        obj.put(COLUMN_5, cursor.getString(5));
                        obj.put(COLUMN_6, cursor.getString(6));
                        obj.put(COLUMN_7, cursor.getString(7));
                        obj.put(COLUMN_8, cursor.getString(8));
                        obj.put(COLUMN_10, cursor.getString(9));
                        obj.put(COLUMN_11, cursor.getString(10));
                        obj.put(COLUMN_12, cursor.getString(11));
                        obj.put(COLUMN_13, cursor.getString(12));
                        obj.put(COLUMN_14, cursor.getString(13));
                        json.put(obj);
                        // count includes only rows that made it into the array and is used only in
                        // the log line below.
                        count++;
                    } catch (JSONException e) {
                        if (AppUtils.loggingEnabled) {
                            Log.e(LOG_TAG, StringDecoder.decode(""), e);
                        }
                        // A row that fails JSON conversion is deleted by its id and left out of
                        // the result, so count can end lower than the number of rows read.
                        deleteById(lastId);
                    }
                } while (cursor.moveToNext());
            }
            if (AppUtils.enabled) {
                Log.i(LOG_TAG, StringDecoder.decode("") + count + StringDecoder.decode("") + lastId + StringDecoder.decode(""));
            }
            // Example: rows with ids 9, 7 and 5 read in that order give a three-object array and
            // lastId 5.
            return new QueryResult(json.toString(), lastId);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
            // Callers must handle null here, which is distinct from an empty array string.
            return null;
        } finally {
            // The cursor is closed before the database so that its resources are released while
            // the connection is still open.
            if (cursor != null) cursor.close();
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Passing a null whereClause with null args deletes every row, as SQLiteDatabase.delete does.
     */
    private void deleteWhere(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Used by queryEntries for rows that fail conversion and by insert when the size limit is
     * exceeded.
     */
    private void deleteById(long id) {
        if (AppUtils.enabled) {
            Log.i(LOG_TAG, StringDecoder.decode("") + id + StringDecoder.decode(""));
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete(tableName, StringDecoder.decode(""), new String[]{ String.valueOf(id) });
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Queries only the id column with the decoded order and limit, and returns the id of the first
     * row, or 0 when the table is empty or the query fails.
     */
    private long getLatestId() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        long lastId = 0;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(tableName, new String[]{ ID_COLUMN }, null, null, null, null,
                              StringDecoder.decode(""), StringDecoder.decode(""));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastId = cursor.getLong(0);
            }
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            if (cursor != null) cursor.close();
            SqliteHelper.closeDatabase(db);
        }
        return lastId;
    }

    /**
     * The result comes from SqliteHelper.getFileSize on the open database; 0 is returned if
     * opening or measuring fails.
     */
    public int getRowCount() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            return SqliteHelper.getFileSize(db);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
            return 0;
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Deletes rows that match the decoded where clause, with id bound as its single argument; any
     * failure is logged and swallowed.
     */
    public void deleteByKey(int id) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete(tableName, StringDecoder.decode(""), new String[]{ String.valueOf(id) });
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Zero or a negative id clears the whole table; for example, deleteEntry(0) removes all rows,
     * while deleteEntry(42) binds "42" to the decoded where clause.
     */
    public void deleteEntry(long id) {
        if (id <= 0) {
            deleteWhere(null, null);
        } else {
            deleteWhere(StringDecoder.decode(""), new String[]{ String.valueOf(id) });
        }
    }

    public boolean insert(NetRecord record) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            int maxSize = SqliteHelper.getFileSize(db);
            long limit = CacheConfig.getSize(context);
            if (AppUtils.enabled) {
                Log.i(LOG_TAG, StringDecoder.decode("") + db.getPath() +
                      StringDecoder.decode("") + maxSize + StringDecoder.decode("") + limit + StringDecoder.decode(""));
            }
            // Over the configured limit: remove one row before adding the new one (the helpers close the shared database)
            if (maxSize > limit) {
                // Only one row is removed per insert, so a store over the limit keeps a steady row
                // count rather than shrinking, even if its size stays above the limit.
                long lastId = getLatestId();
                deleteById(lastId);
                db = dbHelper.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            // The record's own key encrypts every encrypted column; the column 8 and 9 values are
            // stored exactly as given.
            String password = record.getEncryptionKey();
            values.put(COLUMN_1, CryptoUtils.encryptWithKeyBytes(record.getColumn1Value(), password));
            values.put(COLUMN_2, CryptoUtils.encryptWithKeyBytes(record.getColumn2Value(), password));
            values.put(COLUMN_3, CryptoUtils.encryptWithKeyBytes(record.getColumn3Value(), password));
            values.put(COLUMN_4, CryptoUtils.encryptWithKeyBytes(record.getColumn4Value(), password));
            values.put(COLUMN_5, CryptoUtils.encryptWithKeyBytes(record.getColumn5Value(), password));
            values.put(COLUMN_6, CryptoUtils.encryptWithKeyBytes(record.getColumn6Value(), password));
            values.put(COLUMN_7, CryptoUtils.encryptWithKeyBytes(record.getColumn7Value(), password));
            values.put(COLUMN_8, record.getColumn8Value());
            values.put(COLUMN_9, record.getColumn9Value());
            values.put(COLUMN_10, CryptoUtils.encryptWithKeyBytes(record.getColumn10Value(), password));
            values.put(COLUMN_11, CryptoUtils.encryptWithKeyBytes(record.getColumn11Value(), password));
            values.put(COLUMN_12, CryptoUtils.encryptWithKeyBytes(record.getColumn12Value(), password));
            values.put(COLUMN_13, CryptoUtils.encryptWithKeyBytes(record.getColumn13Value(), password));
            values.put(COLUMN_14, CryptoUtils.encryptWithKeyBytes(record.getColumn14Value(), password));
            // SQLiteDatabase.insert returns -1 on failure, so any non-negative row id counts as
            // success.
            long id = db.insert(tableName, null, values);
            return id >= 0;
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
            return false;
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * A limit of zero or less becomes null, which lets the query return every row; for example,
     * queryLatest(20) passes "20" and queryLatest(0) passes null.
     */
    public QueryResult queryLatest(int limit) {
        String limitStr = limit <= 0 ? null : String.valueOf(limit);
        return queryEntries(null, null, limitStr);
    }

    public boolean isEmpty() {
        // Starts as true, so a query that throws reports the table as empty.
        boolean isEmpty = true;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(tableName, null, null, null, null, null, null, StringDecoder.decode(""));
            isEmpty = cursor == null || cursor.getCount() == 0;
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            if (cursor != null) cursor.close();
            SqliteHelper.closeDatabase(db);
        }
        return isEmpty;
    }
}
