/*
 * Encrypted key-value store that keeps values in a memory cache and a pending map, then writes
 * them to a database table in batches on a background task. encodeValue puts a value into the
 * memory cache and into pending, then schedules the Flusher. The Flusher takes up to 200 entries
 * under lock, encrypts each one outside the lock with a key derived from its hashed, prefixed id,
 * and writes them in one batch. decodeValue checks memory, then pending, then reads and decrypts
 * from storage. Every read and write first waits until attachCodec has finished, and returns a
 * default when the codec marker check failed.
 */
package app.ui;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

@SuppressWarnings("unchecked")
public final class DiskBackedCache extends KeyValueStore {
    /**
     * Delay in milliseconds for a flush scheduled by a normal write; a forced flush waits 100 ms
     * instead.
     */
    public static final int MAX_WAIT_MS = 1000;
    /**
     * Shared by every cache instance; slot 0 times each Flusher run, and its total feeds the
     * per-entry average in the log line.
     */
    public static final TimerStats timer = new TimerStats(1);
    /**
     * Static, so it counts entries drained by all caches together; it is the divisor for the
     * overall average in the log.
     */
    public static int flushedCount = 0;

    public class Flusher implements Runnable {
        /**
         * Upper limit of entries per writeBatch call; anything beyond it stays in pending and
         * triggers another flush.
         */
        private static final int BATCH_SIZE = 200;
        /**
         * Is true from the moment postFlush schedules the Flusher until it starts draining. While
         * it is set, postFlush does not schedule another non-forced flush.
         */
        public volatile boolean running = false;
        /**
         * Reused on every drain and cleared at the start of each one; writeBatch is given count,
         * so slots past count are ignored.
         */
        public volatile PooledRequest[] batch = new PooledRequest[BATCH_SIZE];

        /**
         * Moves up to BATCH_SIZE entries out of pending under lock, then encrypts and writes them
         * without the lock so readers and writers are not blocked by the disk. Returns the number
         * of entries written.
         */
        public <T> int drainPending() {
            PooledRequest barrier = null;
            int count = 0;
            boolean more;
            synchronized (DiskBackedCache.this.lock) {
                // From this batch on, a new write schedules its own flush
                synchronized (DiskBackedCache.this.flushLock) { running = false; }
                // With nothing pending, returns 0 and leaves running cleared, so the next write
                // schedules a new flush.
                if (DiskBackedCache.this.pending.isEmpty()) return 0;
                for (int i = 0; i < batch.length; i++) batch[i] = null;
                for (PooledRequest entry : DiskBackedCache.this.pending.values()) {
                    // A runnable stored under the null key is a barrier that runs after the batch is written
                    if (entry.key == null && entry.target == null && (entry.data instanceof Runnable)) {
                        barrier = entry;
                        continue;
                    }
                    // This check comes after the barrier test, so a barrier sitting right after
                    // the 200th entry is still picked up; one further back stays pending for a
                    // later drain.
                    if (count >= BATCH_SIZE) break;
                    batch[count++] = entry;
                }
                // The barrier is stored under the null key, so it is removed by null rather than
                // through the batch loop.
                if (barrier != null) DiskBackedCache.this.pending.remove(null);
                for (int i = 0; i < count; i++) {
                    PooledRequest entry = batch[i];
                    if (entry != null) DiskBackedCache.this.pending.remove(entry.key);
                }
                // Anything left over, such as entries past the limit or writes made during this
                // drain, gets a forced flush at the end.
                more = !DiskBackedCache.this.pending.isEmpty();
            }
            for (int i = 0; i < count; i++) {
                PooledRequest entry = batch[i];
                if (entry == null) continue;
                // The hashed, prefixed id serves both as the storage key and as the input for the
                // encryption key, so reads that use prefixedKey and keyBytes find and decrypt the
                // same row.
                entry.id = DiskBackedCache.this.prefixedKey(entry.key);
                T value = (T) entry.data;
                // A SENTINEL value is handed to storage with null bytes instead of being encoded,
                // and reads treat SENTINEL as absent.
                if (value != SENTINEL) {
                    byte[] plain = ((Encoder<T>) entry.target).encode(value);
                    entry.bytes = DiskBackedCache.this.codec.encrypt(plain, keyBytesFor(DiskBackedCache.this, entry.id));
                } else {
                    entry.bytes = null;
                }
            }
            // Incremented before writeBatch, so the count includes entries whose write then
            // throws.
            DiskBackedCache.flushedCount += count;
            DiskBackedCache.this.storage.writeBatch(batch, count);
            if (barrier != null) {
                // The barrier runs only after writeBatch returns. Any Throwable is dropped so that
                // the reschedule below still happens.
                try {
                    ((Runnable) barrier.data).run();
                } catch (Throwable ignored) { }
            }
            // Forced, so it is scheduled even though postFlush might see running as set, with the
            // 100 ms delay.
            if (more) DiskBackedCache.this.scheduleFlush(true);
            return count;
        }

        @Override
        public void run() {
            int drained = 0;
            try {
                DiskBackedCache.timer.start(0);
                synchronized (DiskBackedCache.this.flushLock) { running = true; }
                if (DiskBackedCache.this.loaded && DiskBackedCache.this.ready) {
                    drained = drainPending();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                running = false;
                long elapsed = DiskBackedCache.timer.stop(0);
                // Both divisors are guarded: drained > 0 covers elapsed / drained, and
                // flushedCount > 0 covers the overall average.
                if (DebugFlags.logging && flushedCount > 0 && drained > 0) {
                    Logger3.log(StringDecoder.decode("") + DiskBackedCache.this.keyPrefix 
                            + StringDecoder.decode("") + drained 
                            + StringDecoder.decode("") + elapsed 
                            + StringDecoder.decode("") + (elapsed / drained) 
                            + StringDecoder.decode("") + (DiskBackedCache.timer.getTotal(0) / flushedCount) 
                            + StringDecoder.decode("") + flushedCount);
                }
            }
        }
    }

    /**
     * Prepended to each key before hashing in prefixedKey, and also passed to the storage object.
     */
    public String keyPrefix;
    public EncryptedDatabase host;
    public DatabaseOptions storage;
    /**
     * Guards memCache and pending; every access to either in this class holds it.
     */
    public Object lock = new Object();
    /**
     * Set by attachCodec when it finishes, whatever the outcome, and waited on by awaitReady
     * through this object's monitor.
     */
    public boolean loaded = false;
    public boolean closed = false;
    /**
     * True only after the codec has written or verified the marker row; every read and write
     * returns a default while it is false.
     */
    public boolean ready = false;
    public HashMap<String, PooledRequest> recentEntries = new LinkedHashMap<String, PooledRequest>();
    /**
     * Holds decoded values and values just written, so reads of unflushed writes are served from
     * memory.
     */
    public StringLruCache2 memCache;
    /**
     * Insertion-ordered, so drains take the oldest entries first. Writing the same key twice
     * before a flush keeps only the latest value.
     */
    public HashMap<String, PooledRequest> pending = new LinkedHashMap<String, PooledRequest>();
    /**
     * Guards flusher.running between postFlush and the Flusher.
     */
    public Object flushLock = new Object();
    public Flusher flusher = new Flusher();
    public CryptoTask codec;

    /**
     * Only the storage object is set up here. Nothing can be read or written until attachCodec
     * supplies a codec.
     */
    public DiskBackedCache(TableDbHelper dbHelper, EncryptedDatabase host, String prefix) {
        this.memCache = new StringLruCache2();
        this.host = host;
        this.keyPrefix = prefix;
        this.storage = new DatabaseOptions(dbHelper, host.getDatabaseName(), this.keyPrefix);
    }

    /**
     * Static entry point to the private keyBytes, used by the Flusher to get the encryption key
     * for an id.
     */
    public static byte[] keyBytesFor(DiskBackedCache cache, String key) {
        return cache.keyBytes(key);
    }

    // Decrypts the stored marker and checks that it holds the expected value
    private boolean checkStored(String id, byte[] stored) {
        // A null result from decryption, for example with a different codec, counts as a failed
        // check.
        byte[] decrypted = this.codec.decrypt(stored, keyBytes(id));
        if (decrypted == null) return false;
        return IntBytes.toInt(decrypted) == 1;
    }

    private byte[] keyBytes(String id) {
        // Derives 16 bytes from the id through KeyHashing, so the same id always yields the same
        // key for encryption and decryption.
        return KeyHashing.toBytes(id, 16);
    }

    // Writes an encrypted marker value and reports whether the store accepted it
    private boolean verifyWrite() {
        String id = prefixedKey(StringDecoder.decode(""));
        byte[] encrypted = this.codec.encrypt(IntBytes.fromInt(1), keyBytes(id));
        if (encrypted == null) return false;
        long result = this.storage.write(id, encrypted);
        // Only a positive result from storage.write counts as accepted.
        return result > 0L;
    }

    /**
     * Blocks on this object's monitor until attachCodec sets loaded, waking at least once a second
     * to check again. An interrupt is printed and the wait goes on. Returns whether the codec
     * check succeeded.
     */
    private boolean awaitReady() {
        synchronized (this) {
            while (!this.loaded) {
                try {
                    if (DebugFlags.logging) Logger3.log(StringDecoder.decode(""));
                    wait(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return this.ready;
    }

    private void checkUsable() {
        // The host database is checked first, so a closed host reports its name even when this
        // cache is also closed.
        if (this.host.isClosed()) {
            throw new RuntimeException(StringDecoder.decode("") + this.host.getDatabaseName() + StringDecoder.decode(""));
        } else if (this.closed) {
            throw new RuntimeException(this.keyPrefix + StringDecoder.decode(""));
        }
    }

    @Override
    public void flushAndWait() {
        // The latch is released by the barrier after the next batch write, or at once when the
        // cache is not usable. An interrupt ends the wait early.
        final CountDownLatch latch = new CountDownLatch(1);
        enqueueBarrier(latch);
        try {
            latch.await();
        } catch (InterruptedException ignored) { }
    }

    @Override
    public boolean contains(String key) {
        // Pending is not consulted; memCache already holds every value passed to encodeValue. A
        // SENTINEL there means the key was removed.
        if (!awaitReady()) return false;
        checkUsable();
        synchronized (this.lock) {
            Object cached = memCache.get(key);
            if (cached == SENTINEL) return false;
            if (cached != null) return true;
        }
        return this.storage.has(prefixedKey(key));
    }

    @Override
    public <T> T decodeValue(String key, T defaultValue, KeyValueStore.Decoder<?> decoder) {
        PooledRequest entry;
        if (!awaitReady()) return defaultValue;
        checkUsable();
        synchronized (this.lock) {
            Object cached = memCache.get(key);
            if (cached == SENTINEL) return defaultValue;
            if (cached != null) return (T) cached;
            entry = pending.get(key);
            if (entry != null) {
                if (entry.data == SENTINEL) return defaultValue;
                if (entry.data != null) return (T) entry.data;
            }
        }
        String id = prefixedKey(key);
        // The slow read and decryption run without the lock, so a write can land in memCache or
        // pending meanwhile.
        byte[] stored = this.storage.read(id);
        byte[] decrypted = this.codec.decrypt(stored, keyBytes(id));
        T result = null;
        if (decrypted != null) {
            result = (T) decoder.decode(decrypted);
        }
        // Example: thread A reads the old value from disk while thread B calls encodeValue. This
        // second check returns B's value and does not cache A's value on top of it.
        synchronized (this.lock) {
            Object cached = memCache.get(key);
            if (cached == SENTINEL) return defaultValue;
            if (cached != null) return (T) cached;
            entry = pending.get(key);
            if (entry != null) {
                if (entry.data == SENTINEL) return defaultValue;
                if (entry.data != null) return (T) entry.data;
            }
            if (result != null) {
                memCache.put(key, result);
                return result;
            } else {
                return defaultValue;
            }
        }
    }

    @Override
    public <T> boolean encodeValue(String key, T value, KeyValueStore.Encoder<?> encoder) {
        if (!awaitReady()) return false;
        checkUsable();
        synchronized (this.lock) {
            Object cached = memCache.get(key);
            if (cached != null && cached.equals(value)) return true;
            memCache.put(key, value);
            PooledRequest req = PooledRequest.obtain();
            req.key = key;
            req.data = value;
            req.target = encoder;
            pending.put(key, req);
        }
        // A non-forced flush is skipped while one is already scheduled, so writes within that
        // one-second window share one batch.
        return scheduleFlush(false);
    }

    /**
     * Waits for the host, then sets up the codec under this object's monitor. A null codec marks
     * the cache loaded but not ready. A new table is created and given the marker row. An existing
     * table has its marker verified, or written if it is missing. The finally block sets loaded
     * and wakes awaitReady even on an early return, in which case ready stays false.
     */
    public void attachCodec(CryptoTask newCodec) {
        synchronized (this.host) {
            this.host.waitUntilInitialized();
        }
        synchronized (this) {
            // Cleared first, so a failed re-attach leaves the cache unusable rather than running
            // with the old state.
            this.ready = false;
            if (newCodec == null) {
                this.loaded = true;
                notifyAll();
                return;
            }
            try {
                this.codec = newCodec;
                if (!this.storage.exists()) {
                    if (!this.storage.create()) return;
                    if (!verifyWrite()) return;
                    this.ready = true;
                } else {
                    String id = prefixedKey(StringDecoder.decode(""));
                    byte[] stored = this.storage.read(id);
                    if (stored == null) {
                        if (!verifyWrite()) return;
                    } else {
                        if (!checkStored(id, stored)) return;
                    }
                    this.ready = true;
                }
                // Reached only on success, so a cache closed earlier becomes usable again only
                // after its marker is confirmed.
                this.closed = false;
            } finally {
                this.loaded = true;
                notifyAll();
            }
        }
    }

    public void enqueueBarrier(final CountDownLatch latch) {
        // When the cache is not usable, the latch is released at once, because no flush would ever
        // run the barrier.
        if (this.loaded && this.ready) {
            synchronized (this.lock) {
                PooledRequest old;
                Runnable previous;
                // Example: two flushAndWait calls before a flush. The second barrier wraps the
                // first one's runnable and then counts down its own latch, so both wait for the
                // same write.
                if (pending.containsKey(null)) {
                    old = pending.remove(null);
                    previous = (Runnable) old.data;
                    old.recycle();
                } else {
                    previous = null;
                }
                final Runnable prior = previous;
                // Chains an existing barrier so that both run before the latch is released
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (prior != null) {
                            prior.run();
                        }
                        latch.countDown();
                    }
                };
                old = PooledRequest.obtain();
                old.key = null;
                old.data = runnable;
                old.target = null;
                pending.put(null, old);
            }
            // Runs the Flusher right away on TaskExecutor, even when a delayed flush is already
            // scheduled.
            postFlush(true, true);
        } else {
            latch.countDown();
        }
    }

    public boolean scheduleFlush(boolean immediate) {
        return postFlush(immediate, false);
    }

    /**
     * A forced call always schedules; otherwise it schedules only when no flush is pending. With
     * now, the Flusher runs without delay; otherwise it waits 100 ms when forced, or MAX_WAIT_MS
     * when not. Always returns true.
     */
    public boolean postFlush(boolean immediate, boolean now) {
        synchronized (flushLock) {
            if (immediate || !flusher.running) {
                flusher.running = true;
                if (now) {
                    TaskExecutor.execute(flusher);
                } else {
                    long delay = immediate ? 100 : MAX_WAIT_MS;
                    TaskExecutor.executeDelayed(flusher, (int) delay);
                }
            }
            return true;
        }
    }

    public void close() {
        // Makes checkUsable throw for later reads and writes until a successful attachCodec clears
        // it again.
        this.closed = true;
        this.storage.close();
    }

    public String prefixedKey(String key) {
        // Hashes prefix and key joined with no separator, so the stored id never exposes the raw
        // key.
        return KeyHashing.digestString(keyPrefix + key);
    }

    public boolean isUnavailable() {
        // False while still loading; true once loading ended without a valid codec, or after
        // close.
        if (this.loaded && !this.ready) return true;
        return this.closed;
    }

    /**
     * Only the memory copy is dropped. Pending writes and stored rows stay, so later reads fall
     * through to pending or disk.
     */
    public void clearMemory() {
        synchronized (this.lock) {
            this.memCache.clear();
        }
    }
}
