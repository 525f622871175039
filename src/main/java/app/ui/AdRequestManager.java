/*
 * Stores keyed values from requests into per-table stores, either at once on the caller's thread
 * or through a background queue that retries failures. processRequest picks a table name from the
 * request type and the daily limiter. finishRequest writes through sendRequest and, on success,
 * restarts the RetryTask cycle. sendRequest encrypts the key, clears a table's old records when
 * the name from CacheConfig changes, then inserts a record or adds the new numbers to the stored
 * ones. pendingRequests is shared by callers and DrainTask and is guarded by this object's
 * monitor.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestManager {
    private static final String TAG = StringDecoder.decode("");
    private static final String KEY_VERSION_NAME = StringDecoder.decode("");
    private static final String KEY_RUN_COUNT = StringDecoder.decode("");
    private static final int MAX_RETRIES = 3;
    private static final String KEY_LABEL = StringDecoder.decode("");
    private static final Long RETRY_DELAY_MS = 10000L;
    private final Context context;
    private final ConfigStore configs;
    private final DailyRecordDatabase limiter;
    private final PrefStoreCache storages;
    private CarrierInfoMonitor adCache;
    /**
     * Only read, added to or swapped while holding this object's lock, because enqueue adds to it
     * from callers while DrainTask replaces it.
     */
    private Queue<UploadRequest> pendingRequests = new LinkedList();
    /**
     * Flag per scheduled RetryTask telling whether it should reschedule itself once more; after
     * flushPendingTasks it holds a single entry.
     */
    private Map<RetryTask, Boolean> pendingTasks = new LinkedHashMap();

    private Runnable drainTask = new DrainTask();

    public AdRequestManager(Context ctx) {
        this.context = ctx;
        this.storages = new PrefStoreCache(ctx);
        this.configs = new ConfigStore(ctx);
        this.limiter = new DailyRecordDatabase(ctx, StringDecoder.decode(""));
    }

    /**
     * Picks the arithmetic by the class of a. Byte and Short sums come back as Integer, and an
     * Integer pair comes back as a Long, so 2000000000 + 2000000000 gives 4000000000 without
     * overflow. Float and Double are added as double. BigInteger and BigDecimal need result to be
     * the same class or the cast throws. A null result gives null, and any other a, including
     * null, is returned as it is.
     */
    private Number addNumbers(Number a, Number result) {
        if (result == null) {
            return null;
        }
        if (a instanceof Byte) {
            return a.byteValue() + result.byteValue();
        }
        if (a instanceof Short) {
            return a.intValue() + result.intValue();
        }
        if (a instanceof Integer) {
            return a.longValue() + result.longValue();
        }
        if (a instanceof Long) {
            return a.longValue() + result.longValue();
        }
        if (a instanceof Float) {
            return a.doubleValue() + result.doubleValue();
        }
        if (a instanceof Double) {
            return a.doubleValue() + result.doubleValue();
        }
        if (a instanceof BigInteger) {
            return ((BigInteger) a).add((BigInteger) result);
        }
        if (a instanceof BigDecimal) {
            return ((BigDecimal) a).add((BigDecimal) result);
        }
        return a;
    }

    /**
     * Type codes 0 to 7 parse Byte, Short, Integer, Long, Float, Double, BigInteger and
     * BigDecimal. Code 9 builds a JSONObject, 10 takes the string's bytes, and any other code
     * returns the text itself. Malformed text throws, which sendRequest turns into false.
     */
    private static Object parseValue(int dataType, String value) throws JSONException {
        if (10 == dataType) {
            return value.getBytes();
        }
        if (9 == dataType) {
            return new JSONObject(value);
        }
        if (0 == dataType) {
            return Byte.parseByte(value);
        }
        if (1 == dataType) {
            return Short.parseShort(value);
        }
        if (2 == dataType) {
            return Integer.parseInt(value);
        }
        if (3 == dataType) {
            return Long.parseLong(value);
        }
        if (4 == dataType) {
            return Float.parseFloat(value);
        }
        if (5 == dataType) {
            return Double.parseDouble(value);
        }
        if (6 == dataType) {
            return new BigInteger(value);
        }
        if (7 == dataType) {
            return new BigDecimal(value);
        }
        return value;
    }

    /**
     * Reverse of parseValue: type 10 expects a byte[] and rebuilds a string in the platform
     * charset, while every other type uses toString, so a null value throws.
     */
    private static String valueToString(int dataType, Object value) {
        if (10 == dataType) {
            return new String((byte[]) value);
        }
        return value.toString();
    }

    /**
     * Returns whether drainTask was posted, not whether the request was stored.
     */
    private boolean enqueue(UploadRequest request) {
        synchronized (this) {
            this.pendingRequests.offer(request);
        }
        BackgroundHandler.cancel(this.drainTask);
        return BackgroundHandler.post(this.drainTask);
    }

    /**
     * mode is used as the table name. On success, one mode also stamps the key's time in the
     * limiter that processRequest checks. A failure is only logged.
     */
    private boolean finishRequest(UploadRequest request, String mode) {
        boolean success = sendRequest(mode, request);
        boolean enabled = AppUtils.enabled;
        if (success) {
            if (enabled) {
                Log.i(TAG, StringDecoder.decode("") + mode + StringDecoder.decode(""));
            }
            if (StringDecoder.decode("").equals(mode)) {
                this.limiter.updateTimestamp(request.getKey(), System.currentTimeMillis());
            }
            flushPendingTasks();
        } else if (enabled) {
            Log.i(TAG, StringDecoder.decode("") + request + StringDecoder.decode("") + mode + StringDecoder.decode(""));
        }
        return success;
    }

    /**
     * Returns the store's result, or false when CacheConfig yields no name or any step throws. The
     * key is always encrypted with secret. Operation 3 keeps the value as plain text, other
     * operations except 1 encrypt it, and operation 1 adds to the stored value.
     */
    private boolean sendRequest(String tableName, UploadRequest request) {
        try {
            String packageName = CacheConfig.getNameFor(this.context);
            if (packageName == null) {
                return false;
            }
            String secret = CacheConfig.getKeyText();
            String rkey = CryptoUtils.encryptWithKeyBytes(request.getKey(), secret);
            String sp = CryptoUtils.encryptWithPublicKey(secret, packageName);
            String newlyUpdateRecord = null;
            JSONObject json = null;
            // For JSON data only the field names are encrypted, so the numeric values can be
            // summed later. For other types json stays null and the value is read further down.
            if (1 == request.getOperation()) {
                if (9 == request.getDataType()) {
                    JSONObject newlyRecord = (request.getValue() != null ? (JSONObject) request.getValue() : (JSONObject) parseValue(request.getDataType(), request.getValueText()));
                    Iterator<String> keys = newlyRecord.keys();
                    JSONObject newlyJson = new JSONObject();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        newlyJson.put(CryptoUtils.encryptWithKeyBytes(key, secret), newlyRecord.get(key));
                    }
                    json = newlyJson;
                }
            } else {
                if (3 == request.getOperation()) {
                    if (request.getValue() != null) {
                        newlyUpdateRecord = valueToString(request.getDataType(), request.getValue());
                    } else {
                        newlyUpdateRecord = request.getValueText();
                    }
                } else {
                    if (request.getValue() != null) {
                        newlyUpdateRecord = valueToString(request.getDataType(), request.getValue());
                    } else {
                        newlyUpdateRecord = request.getValueText();
                    }
                    newlyUpdateRecord = CryptoUtils.encryptWithKeyBytes(newlyUpdateRecord, secret);
                }
            }
            AdCacheDatabase dbStore = this.storages.getStore(tableName);
            SharedPreferences prefs = this.context.getSharedPreferences(tableName, 0);
            String oldPackageName = prefs.getString(KEY_VERSION_NAME, null);
            int runCounts = prefs.getInt(KEY_RUN_COUNT, 0);
            dbStore.lock();
            try {
                // A changed name calls removeRecord with the old counter and then advances the
                // counter. On the first run there is no stored name, so nothing is removed and the
                // counter goes from 0 to 1.
                if (oldPackageName != null) {
                    if (!oldPackageName.equals(packageName)) {
                        dbStore.removeRecord(runCounts);
                    }
                }
                if (oldPackageName == null || !oldPackageName.equals(packageName)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(KEY_VERSION_NAME, packageName);
                    runCounts++;
                    editor.putInt(KEY_RUN_COUNT, runCounts);
                    // commit writes synchronously, so the new counter is persisted before any
                    // record is inserted with it.
                    editor.commit();
                }
                // Operation 1 accumulates into the record found for the same encrypted key, scope
                // and sp. Every other operation inserts.
                if (1 != request.getOperation()) {

                    return dbStore.insertRecord(rkey, request.getDataType(), request.getOperation(), newlyUpdateRecord, request.getScope(), sp, runCounts, request.getPriority());
                }

                String newUpdateRecord2 = dbStore.findValue(rkey, request.getScope(), sp);
                if (newUpdateRecord2 != null) {
                    Object newlyObject;
                    if (9 == request.getDataType()) {
                        // Each incoming field is added to the stored field of the same name or
                        // copied when absent. For example, stored {k:2} plus incoming {k:3}
                        // becomes {k:5}, and stored fields not sent are kept.
                        JSONObject newlyJson = (JSONObject) parseValue(request.getDataType(), newUpdateRecord2);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Number newlyNumber = (Number) (newlyJson.has(key) ? addNumbers((Number) newlyJson.get(key), (Number) json.get(key)) : json.get(key));
                            newlyJson.put(key, newlyNumber);
                        }
                        newlyObject = newlyJson;
                    } else {
                        // Example for type 2: stored "5" plus new "3" parse to Integers,
                        // addNumbers gives Long 8, and "8" is written back.
                        Object oldObj = parseValue(request.getDataType(), newUpdateRecord2);
                        newlyObject = null;
                        if (request.getValue() != null) {
                            newlyObject = request.getValue();
                        } else {
                            newlyObject = parseValue(request.getDataType(), request.getValueText());
                        }
                        newlyObject = addNumbers((Number) oldObj, (Number) newlyObject);
                    }
                    return dbStore.updateRecord(rkey, valueToString(request.getDataType(), newlyObject), request.getScope(), sp);
                } else {
                    if (9 == request.getDataType()) {
                        newUpdateRecord2 = valueToString(request.getDataType(), json);
                    } else {
                        newUpdateRecord2 = null;
                        // Unlike the branches above, the text wins over the value object here.
                        if (request.getValueText() != null) {
                            newUpdateRecord2 = request.getValueText();
                        } else {
                            newUpdateRecord2 = valueToString(request.getDataType(), request.getValue());
                        }
                    }
                    return dbStore.insertRecord(rkey, request.getDataType(), request.getOperation(), newUpdateRecord2, request.getScope(), sp, runCounts, request.getPriority());
                }

            } finally {
                dbStore.unlock();
            }
        } catch (Exception e) {
            if (AppUtils.loggingEnabled) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
            return false;
        }
    }

    /**
     * Type 0 goes to one table when the limiter has no record of the key today, and otherwise to
     * another with priority raised by 3. Type 1 has its own table, and any other type fails. Since
     * the request itself is changed, a type 0 request with priority 2 is written with 5, and a
     * retry can add 3 again.
     */
    private boolean processRequest(UploadRequest request) {
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode("") + request.toString());
        }
        String mode = null;
        int status = request.getType();
        if (status == 0) {
            if (!this.limiter.isTodayRecorded(request.getKey())) {
                mode = StringDecoder.decode("");
            } else {
                request.setPriority(request.getPriority() + 3);
                mode = StringDecoder.decode("");
            }
        } else if (1 == status) {
            mode = StringDecoder.decode("");
        } else {
            return false;
        }
        return finishRequest(request, mode);
    }

    /**
     * The queue is swapped out under the lock, so requests are processed without holding it and
     * new ones wait for the next run. A failure with retry count below 3 is requeued with the
     * count raised, so a request starting at 0 gets at most four attempts. Leftovers make the task
     * repost itself after 10 seconds.
     */
    public class DrainTask implements Runnable {
        public void run() {
            if (AppUtils.ready) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            Queue<UploadRequest> toProcess;
            synchronized (AdRequestManager.this) {
                toProcess = AdRequestManager.this.pendingRequests;
                AdRequestManager.this.pendingRequests = new LinkedList();
            }
            while (!toProcess.isEmpty()) {
                UploadRequest request = toProcess.poll();
                int status = request.getRetryCount();
                if (!AdRequestManager.this.runRequest(request) && status < 3) {
                    if (AppUtils.enabled) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + request.toString() + StringDecoder.decode("") + status);
                    }
                    status += 1;
                    request.setRetryCount(status);
                    synchronized (AdRequestManager.this) {
                        AdRequestManager.this.pendingRequests.add(request);
                    }
                }
            }
            synchronized (AdRequestManager.this) {
                if (!AdRequestManager.this.pendingRequests.isEmpty()) {
                    BackgroundHandler.postDelayed(this, AdRequestManager.RETRY_DELAY_MS.longValue());
                }
            }
        }
    }

    private boolean runRequest(UploadRequest request) {
        return processRequest(request);
    }

    public void logStatus() {
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * The first call creates and starts the monitor. With async the request is queued; otherwise
     * it is written on the caller's thread.
     */
    public boolean request(UploadRequest request, boolean async) {
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode("") + request);
        }
        if (this.adCache == null) {
            this.adCache = new CarrierInfoMonitor(this.context);
            this.adCache.start3();
        }
        if (async) {
            return enqueue(request);
        }
        return processRequest(request);
    }

    /**
     * The reference is kept, so later request calls do not create or start the monitor again.
     */
    public void stop() {
        if (AppUtils.ready) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        if (this.adCache != null) {
            this.adCache.stop();
        }
    }

    private Map<RetryTask, Boolean> pendingTasks() {
        return this.pendingTasks;
    }

    /**
     * Cancels every RetryTask scheduled so far and starts one new task, flagged true, after 100
     * ms. That task runs once more after RETRY_DELAY_MS and then removes itself.
     */
    public boolean flushPendingTasks() {
        for (Object task : pendingTasks().keySet()) {
            BackgroundHandler.cancel((Runnable) task);
        }
        pendingTasks().clear();
        RetryTask retry = new RetryTask();
        pendingTasks().put(retry, Boolean.valueOf(true));
        return BackgroundHandler.postDelayed(retry, 100L);
    }

    public class RetryTask implements Runnable {
        private RetryTask() {
        }

        /**
         * A true flag is cleared and the task reposts itself. A false or missing flag, or a paused
         * config, drops the entry.
         */
        public void run() {
            boolean paused = AdRequestManager.this.configs.isPaused();
            if (!paused) {
                Boolean retry = (Boolean) AdRequestManager.this.pendingTasks().get(this);
                boolean result = false;
                if (retry != null) {
                    result = retry.booleanValue();
                }
                if (result) {
                    AdRequestManager.this.pendingTasks().put(this, Boolean.valueOf(false));
                    BackgroundHandler.postDelayed(this, AdRequestManager.RETRY_DELAY_MS.longValue());
                    return;
                }
            }
            AdRequestManager.this.pendingTasks().remove(this);
        }
    }
}
