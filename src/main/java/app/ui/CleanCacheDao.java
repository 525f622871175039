/*
 * Room data-access interface for the CLEAN_CACHE table, covering whole-table reads, distinct
 * package names, filtered lookups and inserts; Room generates the implementation.
 */
package app.ui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface CleanCacheDao {


    @Query("SELECT * FROM CLEAN_CACHE")
    List<CleanCacheEntity> getAll();

    @Query("SELECT DISTINCT pkg_name FROM CLEAN_CACHE")
    @Transaction
    List<String> getPackageNames();

    /**
     * Returns rows for the given packages except those whose path is in the second list; Room
     * expands each list into the IN clause.
     */
    @Query("SELECT * FROM CLEAN_CACHE WHERE pkg_name IN (:pkgName) AND path NOT IN (:path)")
    @Transaction
    List<CleanCacheEntity> findEntries(List<String> pkgName, List<String> path);

    @Query("SELECT * FROM CLEAN_CACHE WHERE pkg_name IN (:pkgName) AND path NOT IN (:path)")
    @Transaction
    List<CleanCacheEntity> findEntriesByPackage(List<String> pkgName, List<String> path);

    @Insert
    void insert(CleanCacheEntity... cleanCacheEntities);
}
