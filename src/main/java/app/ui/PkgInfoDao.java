/*
 * Room data access for the PKG_INFO table of TaskRecord rows. findNextPending and findNextRetry
 * each pick one row for a given execute_date. Pending rows have state 0 and show_state 0; retry
 * rows have state 1 and show_state 0 or 1. In both, the lowest show_count comes first and the
 * newest last_modified breaks ties.
 */
package app.ui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PkgInfoDao {

    @Insert
    void insert(TaskRecord packageInfo);

    @Update
    void update(TaskRecord packageInfo);

    @Update
    void updateAll(List<TaskRecord> packageInfos);

    /**
     * Returns null when no row matches. Since no ORDER BY is given, duplicate package names yield
     * whichever single match the database returns first.
     */
    @Transaction
    @Query("SELECT * FROM PKG_INFO where pkgName = :pkgname LIMIT 1")
    TaskRecord findByPkgName(String pkgname);

    // LIMIT 1 只能获取第一条数据
    @Transaction
    @Query("SELECT * FROM PKG_INFO where execute_date = :executeDate and state = 0 and show_state = 0 order by show_count asc, last_modified desc limit 1")
    TaskRecord findNextPending(String executeDate);

    @Transaction
    @Query("SELECT * FROM PKG_INFO where execute_date = :executeDate and state = 1 and show_state in (0,1) order by show_count asc, last_modified desc limit 1")
    TaskRecord findNextRetry(String executeDate);

    @Transaction
    @Query("SELECT * FROM PKG_INFO ")
    List<TaskRecord> findAll();

    @Transaction
    @Query("SELECT * FROM PKG_INFO WHERE state = :state")
    List<TaskRecord> findByState(int state);
}
