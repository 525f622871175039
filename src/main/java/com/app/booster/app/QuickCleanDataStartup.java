/*
 * Loads every cached clean entry from the database's second DAO into a shared static list and
 * gives each entry a label from the trash category map. Both callCreateOnMainThread and
 * waitOnMainThread return false, so the task runs off the main thread and startup does not wait
 * for it. create returns null because the result lives in cacheList, not in the return value.
 */
package com.app.booster.app;

import android.content.Context;

import com.app.booster.db.AppDatabase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.CleanCacheEntity;
import app.ui.StartupTask;
import app.ui.StringDecoder;
import app.ui.TrashCategories;

public class QuickCleanDataStartup extends StartupTask<String> {

    public static final CopyOnWriteArrayList<CleanCacheEntity> cacheList = new CopyOnWriteArrayList<>();
    @Override
    public boolean callCreateOnMainThread() {
        return false;
    }

    @Nullable
    @Override
    public String create(@NotNull Context context) {
        List<CleanCacheEntity> all = AppDatabase.getInstance().getSecondDao().getAll();
        // Appends without clearing, so a second run of create adds every row again.
        cacheList.addAll(all);

        Map<String, String> nameMap = TrashCategories.localizedTitleToKey();

        // Iterates the whole shared list, including entries from earlier runs.
        // CopyOnWriteArrayList lets other threads read it meanwhile without
        // ConcurrentModificationException.
        for (CleanCacheEntity entity : cacheList) {
            // Label used when the entity's key has no entry in the map.
            String titleRes = StringDecoder.decode("");
            if (nameMap.containsKey(entity.getKey())){
                titleRes = nameMap.get(entity.getKey());
            }

            entity.setLabel(titleRes);
        }

        return null;
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
