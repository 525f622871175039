package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.StringDecoder;

// The package type table that AppTaskUtils reads and writes (package name, type); its names are the hidden ones AppTaskUtils uses
public class StatsDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    public StatsDatabaseHelper(Context context) {
        super(context, "package_types.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + StringDecoder.decode("") + " (" + StringDecoder.decode("")
                + " TEXT PRIMARY KEY, " + StringDecoder.decode("") + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
