package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class TableDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private String db_name;

    public TableDbHelper(Context context, String db_name) {
        super(context, db_name, null, DB_VERSION);
        this.db_name = db_name;
    }

    public void createTable(SQLiteDatabase db, String table_name) {
        String unique1 = CryptoUtils3.digestString(table_name + StringCodec.decode(""));
        String unique2 = CryptoUtils3.digestString(table_name + StringCodec.decode(""));
        String sql = StringCodec.decode("") +
                table_name +
                StringCodec.decode("") +
                StringCodec.decode("") +
                StringCodec.decode("") +
                unique1 +
                StringCodec.decode("") +
                unique2 + StringCodec.decode("");
        db.execSQL(sql);

        String sql2 = StringCodec.decode("") + table_name + StringCodec.decode("") + table_name + StringCodec.decode("") + unique1 + StringCodec.decode("");
        db.execSQL(sql2);

    }

    @Override
    public void close() {
        SQLiteDatabase database = this.getWritableDatabase();
        SqliteHelper.closeDatabase(database);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String unique3 = CryptoUtils3.digestString(db_name + StringCodec.decode(""));
        String unique1 = CryptoUtils3.digestString(unique3 + StringCodec.decode(""));
        String unique2 = CryptoUtils3.digestString(unique3 + StringCodec.decode(""));
        String sql = StringCodec.decode("") +
                unique3 +
                StringCodec.decode("") +
                StringCodec.decode("") +
                StringCodec.decode("") +
                unique1 +
                StringCodec.decode("") +
                unique2 + StringCodec.decode("");
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static final class TableColumns implements BaseColumns {
        public static final String COLUMN_1 = StringCodec.decode("");
        public static final String COLUMN_2 = StringCodec.decode("");
        public static final String COLUMN_3 = StringCodec.decode("");
        public static final String COLUMN_4 = StringCodec.decode("");
        public static final String COLUMN_5 = StringCodec.decode("");
        public static final String COLUMN_6 = StringCodec.decode("");
    }
}
