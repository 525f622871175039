package app.ui;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of FirstDao.
 */
public final class RecordDaoImpl2 implements FirstDao {
    private final RoomDatabase __db;

    public RecordDaoImpl2(RoomDatabase __db) {
        this.__db = __db;
    }
}
