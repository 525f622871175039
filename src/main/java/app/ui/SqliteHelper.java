/*
 * Static helpers around an Android SQLiteDatabase: they measure the database file, read one long
 * value, delete or update rows, and close the database. trimTable ties these together: when the
 * file is larger than the configured cache size, it looks up one value of the given column and
 * deletes the rows that match it. Most helpers log failures when logging is enabled and return a
 * fallback instead of throwing; updateRow does not catch.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SqliteHelper {

    private static final String tag = StringDecoder.decode("");

    /**
     * FileInputStream.available() on the database path is used as the file size. Any exception
     * gives 0, and finally closes the stream whether or not the read succeeded.
     */
    public static int getFileSize(SQLiteDatabase db) {
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(new File(db.getPath()));
            return fi.available();
        } catch (FileNotFoundException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
            return 0;
        } catch (SecurityException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
            return 0;
        } catch (NullPointerException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
            return 0;
        } catch (IOException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
            return 0;
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
            return 0;
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
                }
            }
        }
    }

    public static long queryLong(SQLiteDatabase db, String table, String column) {
        // oid stays 0 when the query fails or returns no rows, so a caller cannot tell an empty
        // table from a stored 0.
        long oid = 0;
        Cursor c = null;
        try {
            // Queries only the given column, with orderBy and limit built from it, and takes the
            // long from the first returned row.
            c = db.query(table, new String[] { column }, null, null, null, null,
                    column + StringDecoder.decode(""), StringDecoder.decode(""));
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                oid = c.getLong(0);
            }
        } catch (SQLiteException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode("") + table, e);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode("") + table, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return oid;
    }

    public static long queryLongWhere(SQLiteDatabase db,
                                      String table,
                                      String[] columns,
                                      String[] whereColumns,
                                      String[] whereValues) {
        // Returns the first requested column of the first matching row, or -1 when no row matches
        // or any exception occurs. The cursor is closed in finally before the value is returned.
        long value = -1;
        Cursor c = null;
        try {
            // The selection is built from whereColumns, and whereValues are passed as selection
            // arguments in the same order, so the two arrays must line up.
            c = db.query(table, columns, joinColumns(whereColumns), whereValues, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                value = c.getLong(0);
            }
            return value;
        } catch (SQLiteException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode("") + table, e);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode("") + table, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * An empty array gives null, which query and update treat as no selection, matching every row.
     * A null array throws NullPointerException at the length check.
     */
    private static String joinColumns(String[] columns) {
        String joined = null;
        if (columns.length > 0) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String e : columns) {
                // The separator goes only between names, while the decoded suffix follows every
                // name.
                if (first) {
                    first = false;
                } else {
                    sb.append(StringDecoder.decode(""));
                }
                sb.append(e);
                sb.append(StringDecoder.decode(""));
            }
            joined = sb.toString();
        }
        return joined;
    }

    public static void trimTable(Context context, SQLiteDatabase db, String table, String column) {
        // getFileSize returns 0 on failure, so an unreadable file never causes a delete. Each call
        // removes only the rows that match one looked-up value.
        int size = SqliteHelper.getFileSize(db);
        if (size > CacheConfig.getSize(context)) {
            deleteRow(db, table, column, SqliteHelper.queryLong(db, table, column));
        }
    }

    public static void deleteRow(SQLiteDatabase db, String table, String column, long id) {
        if (AppUtils.enabled) Log.i(tag, StringDecoder.decode("") + table + StringDecoder.decode("") + id + StringDecoder.decode(""));
        try {
            // The id is passed as a string selection argument. Errors are logged and swallowed, so
            // the caller cannot tell whether anything was deleted.
            db.delete(table, column + StringDecoder.decode(""), new String[] { String.valueOf(id) });
        } catch (SQLiteException e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode("") + table, e);
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode("") + table, e);
        }
    }

    public static void updateRow(SQLiteDatabase db,
                                 String table,
                                 String[] updateColumnNames,
                                 String[] updateColumnValues,
                                 String[] whereColumns,
                                 String[] whereValues) {
        ContentValues cv = new ContentValues();
        // The loop runs over updateColumnValues, so updateColumnNames must be at least as long,
        // and every value is stored as a string. Exceptions from update reach the caller.
        for (int i = 0; i < updateColumnValues.length; i++) {
            cv.put(updateColumnNames[i], updateColumnValues[i]);
        }
        db.update(table, cv, joinColumns(whereColumns), whereValues);
    }

    public static void closeDatabase(SQLiteDatabase db) {
        // A null database is ignored, and close errors are logged, not thrown.
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                if (AppUtils.loggingEnabled) Log.e(tag, StringDecoder.decode(""), e);
            }
        }
    }
}
