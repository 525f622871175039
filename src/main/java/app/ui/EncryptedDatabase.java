package app.ui;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 加密存储键值数据。
 */
public final class EncryptedDatabase extends CacheStore {
	public static final int MODE_DEFAULT = 0;
	/** 只打开不新建(存在才允许打开) */
	public static final int MODE_OPEN_EXISTING = 1;
	public static final int MODE_CREATE_NEW = 2;
	public static final int MODE_OPEN_OR_CREATE = 0;

	private Context appContext = null;       // The app context.
	private File databaseFile = null;        // The db file.
	private CipherSessionManager database;       // The db object.
	private char[] password = null;          // The db password.
	private String databaseName;             // The db file relative path as its name.
	private String passwordHash = null;      // The digest of the db password.
	private int openMode = MODE_DEFAULT;     // The mode the db is opened with.
	public volatile boolean closing = false; // true if we're closing the db.
	private boolean initialized = false;     // true once the db initialization has finished.
	private boolean failed = false;          // true if failed to open the db.

	public HashMap<String, DiskBackedCache> entries = new HashMap<>();

	public TableDbHelper storage = null;


	public EncryptedDatabase(Context context, String name, char[] password, int openMode) {
		this.appContext = context.getApplicationContext();
		this.databaseName = name;
		this.databaseFile = context.getDatabasePath(name);
		this.openMode = openMode;

		char[] passwordCopy = new char[password.length];
		System.arraycopy(password, 0, passwordCopy, 0, password.length);

		this.password = passwordCopy;
		this.passwordHash = hashPassword(this.password);

		this.storage = new TableDbHelper(this.appContext, this.databaseName);

		// Initialize the db ansynchronously.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				EncryptedDatabase.this.initialize();
			}
		});
	}

	/**
	 * Create & initialize the objects for the given entry.
	 *
	 * @param key   The name of the entry.
	 * @param entry The entry object to be initialized.
	 */
	private void loadEntryAsync(final String key, final DiskBackedCache entry) {
		// Create & initialize the objects for the entry asychronously.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Skip if opening the db has failed.
				if (EncryptedDatabase.isInitialized(EncryptedDatabase.this) && EncryptedDatabase.isFailed(EncryptedDatabase.this)) {
					return;
				}
				entry.attachCodec(EncryptedDatabase.getDatabase(EncryptedDatabase.this).openSession(key));
			}
		});
	}

	// Test if the database was initialized.
	public static boolean isInitialized(EncryptedDatabase db) {
		return db.initialized;
	}

	// Get the hex digest of the given password.
	private static String hashPassword(char[] password) {
		if (password == null) {
			return null;
		}

		// Hash the chars of the password instead of the bytes to avoid the flaws of String.getBytes().
		byte[] data = new byte[password.length * 2];
		for (int i = 0; i < password.length; ++i) {
			data[i * 2] = (byte) password[i];
			data[i * 2 + 1] = (byte) (password[i] >> 8);
		}
		return CryptoUtils3.toHexWithPrefix('a', data);
	}

	// Test if opening the database has failed.
	public static boolean isFailed(EncryptedDatabase db) {
		return db.failed;
	}

	// Get the database instance.
	public static CipherSessionManager getDatabase(EncryptedDatabase db) {
		return db.database;
	}

	// Open the database.
	private boolean openDatabase() {
		// If we are trying to open an non-existed database.
		if (!this.databaseFile.exists() && this.openMode == MODE_OPEN_EXISTING) {
			return false;
		}

		// Initialize the db helper and open (or create if not exist) the database.
		DatabaseOptions helper = new DatabaseOptions(this.storage, this.databaseName, StringDecoder.decode(""));
		char[] salt = CryptoUtils3.buildSalt(this.appContext, this.databaseName, this.password);
		CipherSessionManager db = new CipherSessionManager(this.databaseName, helper, salt);
		if (!db.initialize()) {
			return false;
		}

		// Check the db is decryptable.
		if (db.hasKey()) {
			this.database = db;
			return true;
		} else {
			if (DebugFlags.logging) {
				Logger3.log(StringDecoder.decode("") + this.databaseName + StringDecoder.decode(""));
			}
			return false;
		}
	}

	@Override
	public CacheEntry getEntry(String key) {
		// If opening the db has failed, throw an exception.
		if (this.initialized && EncryptedDatabase.isFailed(this)) {
			if (DebugFlags.logging) {
				Logger3.log(StringDecoder.decode("") + this.databaseName + StringDecoder.decode(""));
			}
			throw new RuntimeException(StringDecoder.decode(""));
		}

		// If we're closing the database, forbit any further operations.
		if (this.closing) {
			throw new RuntimeException(StringDecoder.decode(""));
		}

		synchronized (this.entries) {
			// Reuse the entry opened before unless it's no longer usable.
			DiskBackedCache entry = this.entries.get(key);
			if (entry != null && !entry.isUnavailable()) {
				return entry;
			}

			// Create a new entry for the file.
			entry = new DiskBackedCache(this.storage, this, key);
			this.loadEntryAsync(key, entry);

			// Save the entry.
			this.entries.put(key, entry);
			return entry;
		}
	}

	public boolean hasEntry(String key) {
		return false;
	}

	// Wait until every open entry has passed the barrier.
	@Override
	public void awaitAll() {
		if (this.isClosed()) {
			return;
		}

		List<DiskBackedCache> entries = new LinkedList<>();
		synchronized (this.entries) {
			entries.addAll(this.entries.values());
		}

		final CountDownLatch barrier = new CountDownLatch(entries.size());
		for (final DiskBackedCache entry : entries) {
			if (entry != null) {
				entry.enqueueBarrier(barrier);
			} else {
				barrier.countDown();
			}
		}
		try {
			barrier.await();
		} catch (InterruptedException e) {
			// Ignore this exception.
		}
	}


	// Close the database.
	@Override
	public void close() {
		// Mark as closing and remove the database from the open stores.
		synchronized (CacheStore.openStores) {
			this.closing = true;
			CacheStore.openStores.remove(this.databaseName);
		}

		synchronized (this.entries) {
			for (DiskBackedCache entry : this.entries.values()) {
				try {
					entry.close();
				} catch (Exception e) {
					// Ignore this exception.
				}
			}
			this.entries.clear();
		}
		this.storage.close();
	}

	// Test if the database is closed.
	@Override
	public boolean isClosed() {
		if (this.initialized && EncryptedDatabase.isFailed(this)) {
			return true;
		}
		synchronized (this) {
			return this.closing;
		}
	}

	@Override
	public void flush() {
		// Clear the digest cache.
		CryptoUtils3.clearDigestCache();
		synchronized (this.entries) {
			// Clear all the entries from memory.
			for (DiskBackedCache entry : this.entries.values()) {
				entry.clearMemory();
			}
		}
	}

	// Test if the provided password matches the db's.
	public boolean checkPassword(char[] password) {
		if (password == null || password.length == 0) {
			// Wrong password.
			return false;
		}

		return EncryptedDatabase.hashPassword(password).equals(this.passwordHash);
	}

	public void initialize() {
		boolean retval = false;
		synchronized (this) {
			try {
				retval = this.openDatabase();
			} finally {
				this.initialized = true;
				this.failed = !retval;
				if (DebugFlags.logging) {
					Logger3.log((this.failed ? StringDecoder.decode("") + this.databaseName : StringDecoder.decode("") + this.databaseName + StringDecoder.decode("")));
				}
				this.notifyAll();

				if (this.initialized && this.failed) {
					// Remove this db object from the db cache.
					synchronized (CacheStore.openStores) {
						CacheStore.openStores.remove(this.databaseName);
					}
				}
			}
		}
	}

	/**
	 * Block till the database was loaded.
	 */
	public synchronized void waitUntilInitialized() {
		while (!EncryptedDatabase.this.initialized) {
			try {
				if (DebugFlags.logging) {
					Logger3.log(StringDecoder.decode(""));
				}
				this.wait(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	// Get the database name.
	public String getDatabaseName() {
		return this.databaseName;
	}


}
