/*
 * Reads and updates TaskRecord rows through AppDatabase.getInstance().getDao(), looking them up by
 * date string, key or status. findActiveRecord picks the row allowed to run now. When no row
 * matches the current date, it first moves every row to that date, and it saves each state change
 * before running its time checks. saveRecord, markPending and markStarted insert or update single
 * rows or status groups.
 */
package app.ui;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xyz.dom.reinstall.db.AppDatabase;

import java.util.List;

public class PendingTaskManager {

    private static final String EMPTY_TEXT = "";

    /**
     * These are 600,000 ms and 86,400,000 ms; findActiveRecord accepts a gap strictly between
     * them.
     */
    private static final long MIN_GAP_MS = 10 * 60 * 1000L;
    private static final long MAX_GAP_MS = 24 * 60 * 60 * 1000L;

    // Returns the record for the current date if it is eligible right now, otherwise null.
    @Nullable
    public static TaskRecord findActiveRecord() {
        String date = SystemUtils.formatNow();
        TaskRecord record = AppDatabase.getInstance().getDao().findByDate(date);
        if (record == null) {
            // No row matches the current date, so every stored row is moved to it. Status-0 rows
            // restart with count 0 and a fresh update time, all rows are saved in one updateAll,
            // and then the lookup is retried.
            List<TaskRecord> all = AppDatabase.getInstance().getDao().getAll();
            if (all != null && all.size() > 0) {
                for (TaskRecord r : all) {
                    if (r.getStatus() == 0) {
                        r.setCount(0);
                        r.setUpdateTime(System.currentTimeMillis());
                    } else if (!date.equals(r.getPackageName())) {
                        r.setState(0);
                    }
                    r.setDate(date);
                }
                AppDatabase.getInstance().getDao().updateAll(all);
            }
            record = AppDatabase.getInstance().getDao().findByDate(date);
        }
        if (record == null) {
            record = AppDatabase.getInstance().getDao().findFallback(date);
            if (record == null) {
                // Reached when neither lookup found a row. Whether the states get reset depends
                // only on the first row's count being under the configured maximum, and null is
                // returned in both cases.
                int limit = AppConfig.configs.get(StringDecoder.decode("")).getMaxCount();
                List<TaskRecord> all = AppDatabase.getInstance().getDao().getAll();
                if (all != null && all.size() > 0 && all.get(0).getCount() < limit) {
                    for (TaskRecord r : all) {
                        r.setState(0);
                    }
                    AppDatabase.getInstance().getDao().updateAll(all);
                }
                return null;
            }
        }
        long now = System.currentTimeMillis();
        if (record.getStatus() == 0) {
            // The state is saved before the window check, so it persists even when the record is
            // then rejected. The window is inclusive: a startTime or endTime equal to now still
            // passes.
            record.setState(1);
            AppDatabase.getInstance().getDao().update(record);
            if (record.getStartTime() > now) {
                return null;
            }
            if (record.getEndTime() < now) {
                return null;
            }
            if (record.getCount() < record.getLimit()) {
                return record;
            }
            return null;
        }
        record.setState(2);
        AppDatabase.getInstance().getDao().update(record);
        // If lastTime was five minutes ago, the gap is 300,000 ms, which is below MIN_GAP_MS, so
        // null is returned. A two-hour gap passes if count is below limit.
        long gap = now - record.getLastTime();
        if (gap > MIN_GAP_MS && gap < MAX_GAP_MS) {
            if (record.getCount() < record.getLimit()) {
                return record;
            }
            return null;
        }
        return null;
    }

    public static void saveRecord(@Nullable TaskRecord record) {
        if (record == null) {
            return;
        }
        TaskRecord existing = AppDatabase.getInstance().getDao().findByKey(record.getKey());
        if (existing == null) {
            AppDatabase.getInstance().getDao().insert(record);
            return;
        }
        // Only a strictly newer version replaces the stored row, and it takes the stored count and
        // limit so those survive the overwrite. A row with an equal or older version is dropped
        // without any write.
        if (record.getVersion() > existing.getVersion()) {
            record.setCount(existing.getCount());
            record.setLimit(existing.getLimit());
            AppDatabase.getInstance().getDao().update(record);
        }
    }

    public static void markPending(int limit) {
        List<TaskRecord> pendingList = AppDatabase.getInstance().getDao().findByStatus(0);
        // With no status-0 rows, nothing is written.
        if (pendingList == null || pendingList.size() <= 0) {
            return;
        }
        for (TaskRecord r : pendingList) {
            r.setLimit(limit);
            r.setUpdateTime(System.currentTimeMillis());
        }
        AppDatabase.getInstance().getDao().updateAll(pendingList);
    }

    public static boolean markStarted(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        TaskRecord record = AppDatabase.getInstance().getDao().findByKey(key);
        if (record == null) {
            return false;
        }
        // Returns false for an empty or null key, an unknown key, or a status-1 row. The started
        // flag itself is not checked, so calling this again with the same key returns true again
        // and rewrites the row.
        if (record.getStatus() == 1) {
            return false;
        }
        record.setStarted(1);
        record.setUpdateTime(System.currentTimeMillis());
        AppDatabase.getInstance().getDao().update(record);
        return true;
    }
}
