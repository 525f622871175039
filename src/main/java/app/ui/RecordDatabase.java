/*
 * Stores per-record cache state in SQLite: a status and a timestamp for each record, with rows
 * matched by the record's name, version and key. An inner SQLiteOpenHelper creates the table and
 * index on first open and runs its create statements again when the schema version rises. Each
 * public method opens a writable or readable database and closes it in a finally block.
 * insertRecord adds a row with status 1 and the current time, markStatus and resetRecords update
 * matching rows, queryStatus and queryTime read one long column, and deleteExpired removes rows
 * against a cutoff 30 days back.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class RecordDatabase {
    private static final String LOG_TAG = StringDecoder.decode("");

    public static final String SCHEMA_CHECK_SQL = StringDecoder.decode("");

    // Table column names
    public static final String COLUMN_KEY = StringDecoder.decode("");

    public static final String COLUMN_STATUS = StringDecoder.decode("");

    public static final String COLUMN_TIME = StringDecoder.decode("");

    public static final String COLUMN_NAME = StringDecoder.decode("");

    public static final String COLUMN_VERSION = StringDecoder.decode("");

    //offset absolute timestamp 30 days
    public static final Long EXPIRY_MILLIS = 2592000000L;

    /**
     * Every method here passes the matching values in the order name, version, key alongside this
     * array.
     */
    private String[] KEY_COLUMNS = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * resetRecords pairs this array with two values, 0 and the current time, in that order.
     */
    private String[] UPDATE_COLUMNS = {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    private String tableName;

    /**
     * Created once in the constructor and reused by every method to open the database.
     */
    private DatabaseHelper dbHelper;

    private Context context;

    public RecordDatabase(Context context, String table) {
        this.dbHelper = new DatabaseHelper(context, table);
        this.context = context;
        this.tableName = table;
    }

    /**
     * The table name is passed as the SQLiteOpenHelper database name, so each RecordDatabase table
     * lives in its own database file.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        private final String LOG_TAG = StringDecoder.decode("");

        // Schema version
        private static final int DATABASE_VERSION = 2;

        // Table name
        private String databaseName;

        private String createTableSql;

        private String createIndexSql;

        public DatabaseHelper(Context context, String tableName) {
            super(context, tableName, null, DATABASE_VERSION);
            databaseName = tableName;
            // Both statements are built from fragments around the table name and kept for reuse by
            // onCreate and onUpgrade.
            createTableSql = StringDecoder.decode("") + tableName + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("");
            createIndexSql = StringDecoder.decode("") + tableName + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (AppUtils.enabled) {
                Log.i(LOG_TAG, createTableSql);
            }
            // SQLiteOpenHelper runs onCreate only when the database does not exist yet.
            db.execSQL(createTableSql);
            db.execSQL(createIndexSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            if (AppUtils.enabled) {
                Log.i(LOG_TAG, StringDecoder.decode("") + oldVersion + StringDecoder.decode("")
                        + newVersion + StringDecoder.decode(""));
            }

            // SQLiteOpenHelper calls this when the stored version is below DATABASE_VERSION,
            // currently 2; after this statement, the same two statements as onCreate run again.
            db.execSQL(StringDecoder.decode("") + databaseName);
            db.execSQL(createTableSql);
            db.execSQL(createIndexSql);
        }
    }

    /**
     * Delete expired records
     */
    public void deleteExpired () {
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            //offset absolute timestamp 30 days
            String[] whereArgs = new String[1];
            // Cutoff example: with the clock at 3,000,000,000 ms the argument becomes 408,000,000,
            // the only bind value for the delete's where clause.
            whereArgs[0] = String.valueOf(System.currentTimeMillis()
                    - EXPIRY_MILLIS);
            db.delete(this.tableName, StringDecoder.decode(""), whereArgs);
        } catch (Exception e) {
            // Failures are swallowed and logged only when the logging flag is set, so the caller
            // gets no signal.
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Mark cache record
     * @param record target cache record
     * @param status new status
     */
    public void markStatus(CacheRecord record, long status) {
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getWritableDatabase();
            // Only the status column changes; the name, version and key values select the rows to
            // update.
            SqliteHelper.updateRow(db, this.tableName, new String[] { COLUMN_STATUS }, new String[] { String.valueOf(status) }, KEY_COLUMNS,
                    new String[] { record.getName(), String.valueOf(record.getVersion()), record.getKey() });
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }

    /**
     * Inserts a cache record into the database
     * @param record target cache record
     * @return true if insert record successfully, otherwise false
     */
    public boolean insertRecord(CacheRecord record) {
        boolean result = false;

        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            // Runs before every insert with the context and SCHEMA_CHECK_SQL; it is inside the
            // try, so an SQLiteException from it also makes insertRecord return false.
            SqliteHelper.trimTable(context, db, this.tableName, SCHEMA_CHECK_SQL);

            ContentValues values = new ContentValues();
            values.put(COLUMN_KEY, record.getKey());
            // New rows start with status 1 and the insert time, which queryStatus and queryTime
            // later read back.
            values.put(COLUMN_STATUS, 1);
            values.put(COLUMN_TIME, System.currentTimeMillis());
            values.put(COLUMN_NAME, record.getName());
            values.put(COLUMN_VERSION, record.getVersion());

            // Inserting Row
            result = db.insert(this.tableName, null, values) >= 0;
        }
        catch (SQLiteException e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""));
            }
            // Only SQLiteException is caught; any other exception, for example from a null record,
            // propagates after the finally block closes the database.
            result = false;
        }
        finally {
            SqliteHelper.closeDatabase(db);
        }

        // db.insert returns -1 on failure, so this is true only for a non-negative new row id.
        return result;
    }

    /**
     * Queries the current status of a cache record in the database
     * @param record target cache record
     * @return current status of the cache record
     */
    public long queryStatus(CacheRecord record) {
        long status = 0;

        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getReadableDatabase();
            // Unlike the writers, this method has no catch, so query errors reach the caller; the
            // database is still closed by finally.
            status = SqliteHelper.queryLongWhere(db, this.tableName, new String[] { COLUMN_STATUS }, KEY_COLUMNS,
                    new String[] { record.getName(), String.valueOf(record.getVersion()), record.getKey() });
        }
        finally {
            SqliteHelper.closeDatabase(db);
        }

        return status;
    }

    /**
     * Get last update time of a cache record in the table
     * @param record target cache record
     * @return update time of target cache record
     */
    public long queryTime(CacheRecord record) {
        long time = 0;

        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getReadableDatabase();
            // Reads the time column set by insertRecord or resetRecords for the row matched by
            // name, version and key.
            time = SqliteHelper.queryLongWhere(db, this.tableName, new String[] { COLUMN_TIME }, KEY_COLUMNS,
                    new String[] { record.getName(), String.valueOf(record.getVersion()), record.getKey() });
        }
        finally {
            SqliteHelper.closeDatabase(db);
        }

        return time;
    }

    /**
     * Reset a cache record
     * @param record target cache record
     */
    public void resetRecords(CacheRecord record) {
        SQLiteDatabase db = null;

        try {
            db = this.dbHelper.getWritableDatabase();
            String[] whereArgs = new String[2];
            whereArgs[0] = String.valueOf(0);
            whereArgs[1] = String.valueOf(System.currentTimeMillis());
            // Sets the two UPDATE_COLUMNS to 0 and the current time; whereArgs here holds the new
            // values, not where arguments.
            SqliteHelper.updateRow(db, this.tableName, UPDATE_COLUMNS,
                    whereArgs, KEY_COLUMNS, new String[] { record.getName(),
                            String.valueOf(record.getVersion()), record.getKey() });
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        } finally {
            SqliteHelper.closeDatabase(db);
        }
    }
}
