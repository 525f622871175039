/*
 * Persists app events in one SQLite table and reads or deletes them. A single process-wide
 * instance wraps a database helper. Each method fetches the writable database again and keeps it
 * in a shared field. loadEvents and delete close the database when they finish, so later calls
 * reopen it. Events come back as JSON objects built from the rows, and their ids can be passed to
 * delete.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {
    private static EventStore instance;
    private final EventDbHelper dbHelper;
    private SQLiteDatabase database;
    private static final String logTag = "";

    private EventStore(Context context) {
        dbHelper = new EventDbHelper(context);
    }

    /**
     * Synchronized so two threads cannot both create an instance; the application context is kept
     * so the singleton does not hold on to an Activity.
     */
    public synchronized static EventStore getInstance(Context context) {
        if (instance == null) {
            instance = new EventStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs one statement built from a decoded prefix and the table name.
     */
    public void open() {
        database = dbHelper.getWritableDatabase();
        if (database == null) return;
        String sql = StringDecoder.decode("") + EventDbHelper.TABLE_NAME;
        database.execSQL(sql);
    }

    /**
     * The timestamp is bound as text and the other four values as given; the statement is the
     * table name wrapped in two decoded fragments.
     */
    public void insertEvent(int type, String value1, String value2, String value3, long timestamp) {
        database = dbHelper.getWritableDatabase();
        if (database == null) return;
        String sql = StringDecoder.decode("") + EventDbHelper.TABLE_NAME
                + StringDecoder.decode("");
        Object[] bindArgs = new Object[]{type, value1, value2, value3, "" + timestamp};
        database.execSQL(sql, bindArgs);
    }

    /**
     * Each row becomes a JSONObject holding five columns read by name. If the database cannot be
     * opened, the result is null rather than an empty list. A JSONException ends the loop and
     * returns the rows collected so far.
     */
    public List<JSONObject> loadEvents() {
        List<JSONObject> results = new ArrayList<>();
        try {
            database = dbHelper.getWritableDatabase();
            if (database == null) return null;
            String sql = StringDecoder.decode("") + EventDbHelper.TABLE_NAME;
            Cursor cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                JSONObject event = new JSONObject();
                int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                event.put(StringDecoder.decode(""), id);

                String type = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                event.put(StringDecoder.decode(""), type);

                String value1 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                event.put(StringDecoder.decode(""), value1);

                String value2 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                event.put(StringDecoder.decode(""), value2);

                String value3 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                event.put(StringDecoder.decode(""), value3);

                results.add(event);
            }
            cursor.close();
            database.close();
        } catch (JSONException ignored) {
        }
        return results;
    }

    /**
     * Null or empty ids return before a transaction starts. Otherwise it deletes one row per id
     * inside a single transaction. If any delete throws, setTransactionSuccessful is skipped and
     * endTransaction rolls all of them back. The database is then closed and the field cleared
     * either way.
     */
    public void delete(String[] eventIds) {
        database = dbHelper.getWritableDatabase();
        if (database == null || eventIds == null || eventIds.length == 0) return;
        try {
            database.beginTransaction();
            for (String id : eventIds) {
                String whereClause = StringDecoder.decode("");
                database.delete(EventDbHelper.TABLE_NAME, whereClause, new String[]{String.valueOf(id)});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
            database = null;
        }
    }

}
