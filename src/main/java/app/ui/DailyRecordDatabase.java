/*
 * Keeps one timestamp in milliseconds per hashed key in a SQLite table, so callers can ask whether
 * a key was recorded today. updateTimestamp hashes the key with AppUtils.digestHex and tries an
 * UPDATE, falling back to insertRecord. insertRecord may first prune through clearExpired once the
 * database file passes the size from CacheConfig. isTodayRecorded hashes the key the same way and
 * passes queryTimestamp's result to DateUtils.isToday. Each data method opens its own database
 * handle and closes it through SqliteHelper in a finally block; failures inside those try blocks
 * are only logged, and only when AppUtils.loggingEnabled is set.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Calendar;

public final class DailyRecordDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Column names are shared by every instance and are used in the schema, the where clauses and
     * the ContentValues keys.
     */
    private static String keyColumn = StringDecoder.decode("");
    private static String valueColumn = StringDecoder.decode("");

    private final Context context;
    private final String tableName;
    private final String createTableSql;

    /**
     * tableName serves both as the database file name passed to SQLiteOpenHelper and as the table
     * name used in every query.
     */
    public DailyRecordDatabase(Context context, final String tableName) {
        super(context, tableName, null, DATABASE_VERSION);
        this.context = context;
        this.tableName = tableName;
        // The schema text is built once per instance and run in onCreate and again in onUpgrade.
        this.createTableSql = StringDecoder.decode("") + tableName + StringDecoder.decode("") + keyColumn + StringDecoder.decode("") + valueColumn + StringDecoder.decode("");
    }

    /**
     * Deletes records, using the first millisecond of the current day as the bound.
     */
    private void clearExpired() {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            Calendar calendar = Calendar.getInstance();
            // The calendar is reset to midnight in the default time zone. For example, a call at
            // 15:30 yields 00:00:00.000 of the same day, so rows are compared against the start of
            // today.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            String expired = String.valueOf(calendar.getTimeInMillis());
            // The bound is passed as a String because SQLiteDatabase.delete takes its where
            // arguments as strings.
            database.delete(this.tableName, valueColumn + StringDecoder.decode(""), new String[] {expired});
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(database);
        }
    }

    private long queryTimestamp(final String key) {
        // -1 is kept when no row matches or the query throws, so isTodayRecorded reports false for
        // an unknown key.
        long timestamp = -1L;
        SQLiteDatabase database = null;
        Cursor result = null;
        try {
            database = this.getReadableDatabase();
            String[] cursor = new String[] {valueColumn};
            String whereClause = keyColumn + StringDecoder.decode("");
            String[] whereArgs = new String[] {key};
            result = database.query(this.tableName, cursor, whereClause, whereArgs, null, null, null);
            if (result.getCount() > 0) {
                // If more than one row matches, only the first row's value is read.
                result.moveToFirst();
                timestamp = result.getLong(0);
            }
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            if (result != null) {
                result.close();
            }
            SqliteHelper.closeDatabase(database);
        }
        return timestamp;
    }

    /**
     * Inserts a new record; clears old records first when the database grows past the configured size.
     */
    private void insertRecord(final String key, long timestamp) {
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            // The size check runs before the insert, so pruning finishes before the new row is
            // added.
            if (SqliteHelper.getFileSize(database) > CacheConfig.getSize(this.context)) {
                this.clearExpired();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(keyColumn, key);
            contentValues.put(valueColumn, timestamp);
            database.insert(tableName, null, contentValues);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(database);
        }
    }

    /**
     * Updates the timestamp stored for the hashed key, inserting a record when none exists.
     */
    public void updateTimestamp(final String key, long timestamp) {
        // The key is hashed before any database access, and isTodayRecorded uses the same hash, so
        // lookups match stored rows without keeping the raw key.
        String temporaryKey = AppUtils.digestHex(key);
        SQLiteDatabase database = null;
        try {
            database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(valueColumn, timestamp);
            String whereClause = keyColumn + StringDecoder.decode("");
            String[] whereArgs = new String[] {temporaryKey};
            // update returns the number of rows changed. For example, the first call for a key
            // changes 0 rows and inserts a new one; later calls change 1 row and overwrite its
            // timestamp.
            int rows = database.update(this.tableName, contentValues, whereClause, whereArgs);
            if (rows < 1) {
                this.insertRecord(temporaryKey, timestamp);
            }
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(database);
        }
    }

    public boolean isTodayRecorded(final String key) {
        long timestamp = this.queryTimestamp(AppUtils.digestHex(key));
        // DateUtils.isToday compares against the current day in the device's time zone.
        boolean today = DateUtils.isToday(timestamp);
        return today;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        if (AppUtils.enabled) {
            Log.i(LOG_TAG, StringDecoder.decode("") + this.tableName + StringDecoder.decode("") + this.createTableSql);
        }
        // SQLiteOpenHelper calls this only when the database file is first created.
        database.execSQL(this.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (AppUtils.enabled) {
            Log.i(LOG_TAG, StringDecoder.decode("") + this.tableName + StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion);
        }
        // Runs only when DATABASE_VERSION is higher than the stored version. A statement built
        // from tableName runs first, and then the table is created again from createTableSql.
        database.execSQL(StringDecoder.decode("") + this.tableName);
        database.execSQL(this.createTableSql);
    }

}
