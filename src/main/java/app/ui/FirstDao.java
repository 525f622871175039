package app.ui;

import androidx.room.Dao;

/**
 * Access to FirstEntity; nothing in the app queries it.
 */
@Dao
public interface FirstDao {
}
