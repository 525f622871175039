/*
 * Declares a Room database holding two entity tables at schema version 2. It is shared as one
 * process-wide instance that is built lazily through a holder class. The first build copies a
 * bundled asset when no database file exists yet. Version 1 is upgraded by MIGRATION_1_2, and any
 * other version gap drops and recreates the tables.
 */
package com.app.booster.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.app.booster.app.BoostApplication;

import app.ui.CleanCacheDao;
import app.ui.CleanCacheEntity;
import app.ui.FirstDao;
import app.ui.FirstEntity;
import app.ui.StringDecoder;

@Database(entities = {FirstEntity.class, CleanCacheEntity.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    private static final String TAG = StringDecoder.a("");

    public abstract FirstDao getFirstDao();

    public abstract CleanCacheDao getSecondDao();

    public static class InstanceHolder {
        /**
         * Built once, when InstanceHolder is first initialized, so the JVM's class-initialization
         * lock keeps concurrent first callers from building two instances. Downgrades, and
         * upgrades with no migration path, lose all data.
         */
        private static final AppDatabase INSTANCE = (AppDatabase) Room.databaseBuilder(BoostApplication.getInstance(), AppDatabase.class, StringDecoder.a("")).createFromAsset(StringDecoder.a("")).fallbackToDestructiveMigration().fallbackToDestructiveMigrationOnDowngrade().addMigrations(AppDatabase.MIGRATION_1_2).build();

        private InstanceHolder() {
        }

        public static AppDatabase getInstance() {
            return INSTANCE;
        }
    }

    public static AppDatabase getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            // Runs when a version-1 file is opened under version 2; after it, the schema must pass
            // validation or opening fails.
            supportSQLiteDatabase.execSQL(StringDecoder.a(""));
        }
    };
}
