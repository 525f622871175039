/*
 * Implements Cache2 on top of a SQLite table whose columns act as the cache keys. The inner helper
 * owns the database: readValues loads the row matching keyValue into a ContentValues, update
 * writes columns of that row, and insert, listKeys and deleteKey manage rows. The outer get
 * methods read the whole row and pick one column by key, while the put methods update a single
 * column. update only changes rows that already exist, so a row has to be inserted first, as
 * ensureKey does. Every helper method opens and closes the database itself.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class KeyValueStore3 implements Cache2 {

    private SettingsDbHelper dbHelper;

    /**
     * The helper is built here, but SQLiteOpenHelper opens the database only when a method first
     * asks for it.
     */
    public KeyValueStore3(Context context, String tableName, String keyValue) {
        dbHelper = new SettingsDbHelper(context, tableName, keyValue);
    }

    /**
     * Inner class, so each helper keeps a reference to its outer store.
     */
    public class SettingsDbHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        private final String keyValue;
        private final String tableName;
        private final String createSql;

        public SettingsDbHelper(Context context, String tableName, String keyValue) {
            // The database file gets the same name as the table. With version 1, onUpgrade runs
            // only for an existing file with an older version.
            super(context, tableName, null, DATABASE_VERSION);
            this.keyValue = keyValue;
            this.tableName = tableName;
            // The create statement is built once here and run by onCreate and onUpgrade.
            createSql = StringDecoder.decode("")
                    + tableName + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("");
        }

        /**
         * Six columns read by position in readValues: indexes 0, 2 and 3 as text, and 1, 4 and 5
         * as integers.
         */
        private final String[] columns = {StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        @NonNull
        public ContentValues readValues() {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            ContentValues nList = new ContentValues();

            try {
                try {
                    db = getReadableDatabase();

                    String selection = StringDecoder.decode("");
                    String[] selectionArgs = new String[]{keyValue};
                    cursor = db.query(tableName, columns, selection, selectionArgs, null, null,
                            null);

                    // With no matching row the result stays empty, so every getter returns null or
                    // its default.
                    if (cursor != null && cursor.getCount() > 0) {
                        // Only the first row is read if several rows match keyValue.
                        cursor.moveToFirst();

                        nList.put(StringDecoder.decode(""), cursor.getString(0));
                        nList.put(StringDecoder.decode(""), cursor.getInt(1));
                        nList.put(StringDecoder.decode(""), cursor.getString(2));
                        nList.put(StringDecoder.decode(""), cursor.getString(3));
                        nList.put(StringDecoder.decode(""), cursor.getInt(4));
                        nList.put(StringDecoder.decode(""), cursor.getInt(5));

                    }

                } catch (Exception e) {
                    // Errors are swallowed, and the values gathered so far, usually none, are
                    // still returned.
                    if (AppConstants.isValidFlag) {
                        AppLogger.error(StringDecoder.decode("") + e);
                    }
                }
            } finally {
                // Both closes run whether or not the query failed, and db may still be null here.
                FileUtils.closeCursor(cursor);
                FileUtils.closeDatabase(db);
            }
            return nList;
        }

        public void insert(ContentValues values) {
            SQLiteDatabase db = null;
            try {
                try {
                    db = getWritableDatabase();
                    // insert's result is ignored, so a failed insert shows only in the log.
                    db.insert(tableName, null, values);
                } catch (Exception e) {
                    if (AppConstants.isValidFlag) {
                        AppLogger.error(StringDecoder.decode("") + e);
                    }
                }
            } finally {
                FileUtils.closeDatabase(db);
            }
        }

        public void deleteKey(String key) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                String whereClause = StringDecoder.decode("");
                // String.valueOf turns a null key into the text "null" rather than binding a SQL
                // null.
                String[] whereArgs = new String[]{String.valueOf(key)};
                db.delete(tableName, whereClause, whereArgs);
            } catch (Exception e) {
                if (AppConstants.isValidFlag) {
                    AppLogger.error(StringDecoder.decode("") + e);
                }
            } finally {
                FileUtils.closeDatabase(db);
            }
        }

        @NonNull
        public List<String> listKeys() {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            List<String> keys = new ArrayList<>();

            try {
                try {
                    db = getReadableDatabase();
                    // Reads one column from every row, with no filter or order.
                    cursor = db.query(tableName, new String[]{StringDecoder.decode("")}, null, null,
                            null, null, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The do-while is sound because moveToFirst follows a non-zero count
                        // check.
                        do {
                            String key = cursor.getString(cursor.getColumnIndex(
                                    StringDecoder.decode("")));
                            keys.add(key);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                } catch (Exception e) {
                    if (AppConstants.isValidFlag) {
                        AppLogger.error(StringDecoder.decode("") + e);
                    }
                }
            } finally {

                FileUtils.closeCursor(cursor);
                FileUtils.closeDatabase(db);
            }
            return keys;
        }

        public boolean update(ContentValues values) {
            SQLiteDatabase db = null;
            boolean result = false;
            try {
                db = getWritableDatabase();
                String selection = StringDecoder.decode("");
                String[] selectionArgs = new String[]{keyValue};
                // update returns the number of changed rows. Zero, e.g. when no row matches
                // keyValue, leaves result false.
                int row = db.update(tableName, values, selection, selectionArgs);
                if (row > 0) {
                    result = true;
                }
            } catch (Exception e) {
                // A key in values that is not a column name makes SQLite raise an error; it is
                // logged here and false is returned.
                if (AppConstants.isValidFlag) {
                    AppLogger.error(StringDecoder.decode("") + e);
                }
            } finally {
                FileUtils.closeDatabase(db);
            }
            return result;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (AppConstants.isValidFlag) {
                AppLogger.debug(StringDecoder.decode("")
                        + tableName);

            }
            // Runs only when the database file is first created.
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (AppConstants.isValidFlag) {
                AppLogger.debug(StringDecoder.decode("")
                        + oldVersion
                        + StringDecoder.decode("")
                        + newVersion
                        + StringDecoder.decode(""));
            }
            // Runs a statement naming the table, then rebuilds the table with createSql.
            db.execSQL(StringDecoder.decode("")
                    + tableName);
            db.execSQL(createSql);
        }
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) {
        // Reads the whole row on each call. A key that is not one of the six column names gives
        // null.
        ContentValues values = dbHelper.readValues();
        return values.getAsString(key);
    }

    @Override
    public boolean putInt(@NonNull String key, int value) {
        ContentValues values = new ContentValues();
        // key is used as a column name, and the value lands in the row matching keyValue, not in a
        // row named by key.
        values.put(key, value);
        return dbHelper.update(values);
    }

    @Override
    public boolean putLong(@NonNull String key, long value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return dbHelper.update(values);
    }

    @Override
    public boolean putString(@NonNull String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return dbHelper.update(values);
    }

    @Override
    public int getInt(@NonNull String key, int defaultVal) {
        ContentValues values = dbHelper.readValues();
        Integer localInt = values.getAsInteger(key);
        // getAsInteger yields null for a missing column, and defaultVal is used then.
        if (localInt == null) {
            localInt = defaultVal;
        }
        return localInt;
    }

    @Override
    public void ensureKey(@NonNull String key) {
        // Returns early if some row already holds key, so repeated calls insert no duplicate.
        if (dbHelper.listKeys().contains(key)) {
            return;
        }
        ContentValues values = new ContentValues();
        // Each new row gets the key plus zero or empty defaults that match the column types read
        // in readValues.
        values.put(StringDecoder.decode(""), key);

        values.put(StringDecoder.decode(""), 0);
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), 0);
        values.put(StringDecoder.decode(""), 0);

        dbHelper.insert(values);
    }

    @Override
    public long getLong(@NonNull String key, long defaultVal) {
        ContentValues values = dbHelper.readValues();
        // Integer columns are widened by getAsLong, and a missing column falls back to defaultVal.
        Long localLong = values.getAsLong(key);
        if (localLong == null) {
            localLong = defaultVal;
        }
        return localLong;
    }

    @Override
    public void remove(@NonNull String key) {
        // Deletes through the helper's where clause using key, not keyValue.
        dbHelper.deleteKey(key);
    }
}
