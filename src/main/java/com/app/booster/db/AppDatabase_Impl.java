/*
 * Implements the database by supplying Room's open helper and the two DAO accessors. The helper's
 * delegate creates, drops and validates two tables, one of three columns and one of five. It also
 * forwards create, open and destructive-migration events to any registered callbacks.
 * clearAllTables deletes every row in one transaction off the main thread. Each DAO is created on
 * first request and then reused.
 */
package com.app.booster.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.ui.CleanCacheDao;
import app.ui.FirstDao;
import app.ui.RecordDaoImpl2;
import app.ui.RecordDao_Impl;
import app.ui.StringDecoder;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked first read in the getters sees a fully built DAO.
     */
    private volatile CleanCacheDao secondDao;
    private volatile FirstDao firstDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 2 passed to the delegate must equal the @Database version; a stored version that
        // differs triggers the migration path.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs only when the database file is first created.
                supportSQLiteDatabase.execSQL(StringDecoder.a(""));
                supportSQLiteDatabase.execSQL(StringDecoder.a(""));
                supportSQLiteDatabase.execSQL(StringDecoder.a(""));
                supportSQLiteDatabase.execSQL(StringDecoder.a(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Invoked on destructive migration; afterwards every registered callback receives
                // onDestructiveMigration before the tables are recreated.
                supportSQLiteDatabase.execSQL(StringDecoder.a(""));
                supportSQLiteDatabase.execSQL(StringDecoder.a(""));
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The open database is stored before the invalidation tracker and the callbacks
                // run, so both can use it.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected columns of the first table, as name, type, notNull, primary-key
                // position, default and origin. The first column is the non-null primary key at
                // position 1, and the other two are nullable and outside the key. No foreign keys
                // or indices are expected.
                HashMap hashMap = new HashMap(3);
                hashMap.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), true, 1, null, 1));
                hashMap.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), false, 0, null, 1));
                hashMap.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo(StringDecoder.a(""), hashMap, hashSet, hashSet2);
                // The live schema is read and compared with the expected one; any difference fails
                // validation, and the message shows both.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, StringDecoder.a(""));
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.a("") + tableInfo + StringDecoder.a("") + read);
                }
                // The second table follows the same pattern with five columns: one non-null
                // primary key and four nullable columns.
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), true, 1, null, 1));
                hashMap2.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), false, 0, null, 1));
                hashMap2.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), false, 0, null, 1));
                hashMap2.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), false, 0, null, 1));
                hashMap2.put(StringDecoder.a(""), new TableInfo.Column(StringDecoder.a(""), StringDecoder.a(""), false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo(StringDecoder.a(""), hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, StringDecoder.a(""));
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.a("") + tableInfo2 + StringDecoder.a("") + read2);
                }
                // Both tables matched, so opening continues.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.a(""), StringDecoder.a(""));
        // Builds the platform helper under the configured file name, with RoomOpenHelper as its
        // callback for create, upgrade and open.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Deleting both tables' rows in one transaction means a failure leaves neither table
            // cleared.
            super.beginTransaction();
            writableDatabase.execSQL(StringDecoder.a(""));
            writableDatabase.execSQL(StringDecoder.a(""));
            super.setTransactionSuccessful();
        } finally {
            // The statements below run whether or not the transaction committed; the last one runs
            // only when no outer transaction is still open.
            super.endTransaction();
            writableDatabase.query(StringDecoder.a("")).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecoder.a(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps mean there are no shadow tables and no views; the two names are the tables
        // the tracker watches for change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecoder.a(""), StringDecoder.a(""));
    }

    @Override
    public FirstDao getFirstDao() {
        FirstDao firstDao2;
        // Double-checked locking: the fast path skips the lock, and the second check under the
        // lock ensures only one DAO is ever stored.
        if (this.firstDao != null) {
            return this.firstDao;
        }
        synchronized (this) {
            if (this.firstDao == null) {
                this.firstDao = new RecordDaoImpl2(this);
            }
            firstDao2 = this.firstDao;
        }
        return firstDao2;
    }

    @Override
    public CleanCacheDao getSecondDao() {
        CleanCacheDao cleanCacheDao;
        if (this.secondDao != null) {
            return this.secondDao;
        }
        synchronized (this) {
            // Same double-checked pattern as getFirstDao, so concurrent first callers share one
            // instance.
            if (this.secondDao == null) {
                this.secondDao = new RecordDao_Impl(this);
            }
            cleanCacheDao = this.secondDao;
        }
        return cleanCacheDao;
    }
}
