/*
 * Keeps an in-memory cache of the device's installed packages keyed by package name, plus indexes
 * from uid to package names, from package name to uid, and a set of system uids. The cache fills
 * lazily through ensureLoaded on first access, and every read or write of these maps happens
 * inside synchronized(AppManager.class). A registered broadcast receiver sends package intents
 * through handleIntent to add, remove, change, restart or batch handlers. Each handler updates the
 * cache, then posts an event to a private handler thread, where notifyListeners delivers it to
 * weakly held listeners. getInstance creates the single instance from the application context.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 Caches the info of all installed packages and notifies listeners about package changes.
 */

public final class AppManager {
	
	private static final String TAG = StringDecoder.decode("");
	
	private static final boolean DEBUG = false;
	
	// package names indexed by uid, and the uid of each package name.
	private SparseArray<HashSet<String>> packagesByUid;
	private HashMap<String, Integer> uidByPackage;
	// indicate what uid belongs to system uids.
	private HashSet<Integer> systemUids;
	
	// installed packages by package name.
	private HashMap<String, AppInfo> packages;
	/**
	 * Always the application context, because the private constructor is only called from
	 * getInstance.
	 */
	private Context context;
	/**
	 * Guarded by synchronizing on the list itself, which is a separate lock from the
	 * AppManager.class lock that guards the package maps.
	 */
	private ArrayList<ListenerHolder> listeners;
	
	private Drawable defaultIcon;
	private PackageManager packageManager;
	// last seen locale.
	private String locale;
	
	/**
	 * Holds the listener weakly, so registering does not keep the listener alive. removed marks a
	 * holder taken out by removeListener, so a snapshot already copied in notifyListeners skips
	 * it.
	 */
	public static class ListenerHolder {
		public String className;
		public WeakReference<Listener2> listenerRef;
		
		public boolean removed = false;
		
		public ListenerHolder(Listener2 listener) {
			className = listener.getClass().getName();
			listenerRef = new WeakReference<Listener2>(listener);
		}
		
	}
	
	/**
	 * Optional store set through setListener and checked for null before use. Removed packages are
	 * removed from it and changed packages are deleted from it, while the lock is held.
	 */
	private KeyValueStore2 listener;
	
	private String ownPackageName;
	/**
	 * Flipped once by compareAndSet in register, so the receiver is never registered twice even
	 * under concurrent calls.
	 */
	private AtomicBoolean registered;
	/**
	 * Every event is posted to this thread's looper, so listeners run off the receiver's thread,
	 * one event at a time, in posting order.
	 */
	private HandlerThread workerThread;
	private Handler handler;
	
	private AppManager(Context context) {
		this.context = context;
		packageManager = context.getPackageManager();
		ownPackageName = context.getPackageName();
		registered = new AtomicBoolean(false);
		packages = new HashMap<String, AppInfo>();
		packagesByUid = new SparseArray<HashSet<String>>();
		uidByPackage = new HashMap<String, Integer>();
		systemUids = new HashSet<Integer>();
		listeners = new ArrayList<ListenerHolder>();
		workerThread = new HandlerThread(StringDecoder.decode(""));
		workerThread.start();
		handler = new Handler(workerThread.getLooper());
	}
	
	/**
	 * registerReceiver without a handler delivers on the main thread, so all package handlers,
	 * including their PackageManager lookups, run there.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			dispatchReceive(AppManager.this, context, intent);
		}
		
	};
	
	/**
	 * Routes an intent by action. Two actions go to handleBatchChange, which reads array extras.
	 * The others carry a data URI whose scheme-specific part is the package name; for example
	 * "scheme:com.example" gives "com.example".
	 */
	private void handleIntent(Context context, Intent intent) {
		String action = intent.getAction();
		if (StringDecoder.decode("").equals(action) || StringDecoder.decode("").equals(action)) {
			handleBatchChange(context, intent);
		} else {
			String pn = URI.create(intent.getDataString()).getSchemeSpecificPart();
			boolean replacing = intent.getBooleanExtra(StringDecoder.decode(""), false);
			// uid is -1 when the int extra is absent.
			int uid = intent.getIntExtra(StringDecoder.decode(""), -1);
			// The first two branches run only when the boolean extra is false, so those actions
			// are ignored when it is set. The last two branches ignore the extra.
			if (StringDecoder.decode("").equals(action)
					&& replacing == false) {
				onPackageAdded(pn, uid);
			} else if (StringDecoder.decode("").equals(action)
					&& replacing == false) {
				onPackageRemoved(pn, uid);
			} else if (StringDecoder.decode("").equals(action)) {
				onPackageChanged(pn, uid);
			} else if (StringDecoder.decode("").equals(action)) {
				onPackageRestarted(pn, uid);
			}
		}
	}

	public static void dispatchReceive(AppManager manager, Context context, Intent intent) {
		manager.handleIntent(context, intent);
	}
	
	@TargetApi(8)
	private void handleBatchChange(final Context context, final Intent intent) {
		String[] pns = intent.getStringArrayExtra(StringDecoder.decode(""));
		int[] uids = intent.getIntArrayExtra(StringDecoder.decode(""));
		if (pns == null || pns.length == 0 || uids == null || uids.length == 0) {
			Logger2.warn(TAG, StringDecoder.decode("") + Arrays.toString(pns) + StringDecoder.decode("") + Arrays.toString(uids));
			return;
		}
		boolean added = StringDecoder.decode("").equals(intent.getAction());
		synchronized (AppManager.class) {
			// Must run before any put: ensureLoaded treats an empty map as not loaded, so a put
			// first would leave the cache with only this package and skip the full load.
			ensureLoaded();
			for (String pn : pns) {
				if (added) {
					AppInfo app = loadPackage(pn);
					if (app != null) {
						packages.put(pn, app);
						indexPackage(pn, app, false);
					}
				} else {
					AppInfo old = packages.get(pn);
					if (old != null) {
						old.enabled = false;
					}
				}
			}
		}
		PackagesEvent e = new PackagesEvent();
		e.type = AppEvent.TYPE_BATCH;
		e.added = added;
		e.packageNames = pns;
		e.uids = uids;
		dispatchEvent(e);
	}
	
	/**
	 * The PackageManager lookup runs outside the lock. A failed lookup is logged and sends no
	 * event. indexSystem is false, so systemUids is not updated here.
	 */
	private void onPackageAdded(String pn, int uid) {
		AppInfo app = loadPackage(pn);
		if (app == null) {
			Logger2.error(TAG, StringDecoder.decode("") + pn);
			return;
		}
		synchronized (AppManager.class) {
			ensureLoaded();
			packages.put(pn, app);
			indexPackage(pn, app, false);
		}
		dispatchEvent(SingleEvent.create(AppEvent.TYPE_ADDED, pn, uid));
	}
	
	/**
	 * Drops the cache entry, the name from its uid's set and the store key, then posts a removed
	 * event. The uid comes from the intent, not from the cache.
	 */
	private void onPackageRemoved(String pn, int uid) {
		synchronized (AppManager.class) {
			ensureLoaded();
			packages.remove(pn);
			removeFromUid(pn, uid);
			if (listener != null) {
				listener.remove(pn);
			}
		}
		dispatchEvent(SingleEvent.create(AppEvent.TYPE_REMOVED, pn, uid));
	}
	
	/**
	 * Replaces the cached AppInfo with a fresh lookup and deletes the store entry. The uid indexes
	 * are left as they were.
	 */
	private void onPackageChanged(String pn, int uid) {
		AppInfo app = loadPackage(pn);
		if (app == null) {
			Logger2.error(TAG, StringDecoder.decode("") + pn);
			return;
		}
		synchronized (AppManager.class) {
			ensureLoaded();
			packages.put(pn, app);
			if (listener != null) {
				listener.delete(pn);
			}
		}
		dispatchEvent(SingleEvent.create(AppEvent.TYPE_CHANGED, pn, uid));
	}
	
	/**
	 * Fetches the cached entry under the lock and calls onRestarted outside it. An uncached
	 * package is logged and sends no event.
	 */
	private void onPackageRestarted(String pn, int uid) {
		// restarting does not change the apps
		// but has to notify the listeners
		AppInfo app;
		synchronized (AppManager.class) {
			app = packages.get(pn);
		}
		if (app == null) {
			Logger2.error(TAG, StringDecoder.decode("") + pn);
			return;
		}
		app.onRestarted();
		dispatchEvent(SingleEvent.create(AppEvent.TYPE_RESTARTED, pn, uid));
	}
	
	// delivers the event to the listeners on the worker thread.
	private void dispatchEvent(final AppEvent e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchEventTo(AppManager.this, e);
			}
		});
	}
	
	public static void dispatchEventTo(AppManager manager, AppEvent e) {
		manager.notifyListeners(e);
	}
	
	/**
	 * A set left empty stays in packagesByUid; getPackagesForUid returns null for it.
	 */
	private void removeFromUid(String pn, int uid) {
		HashSet<String> packages = packagesByUid.get(uid);
		if (packages != null) {
			packages.remove(pn);
		}
	}
	
	/**
	 * A uid of -1 is skipped entirely. indexSystem is true only during ensureLoaded, so systemUids
	 * is built only during that first load. SparseArray.append is fast when uid is the largest key
	 * and otherwise falls back to a sorted insert.
	 */
	private void indexPackage(String pn, AppInfo app, boolean indexSystem) {
		int uid = app.getUid();
		if (uid != -1) {
			HashSet<String> packages = packagesByUid.get(uid);
			if (packages == null) {
				packages = new HashSet<String>();
				packagesByUid.append(uid, packages);
			}
			packages.add(pn);
			uidByPackage.put(pn, uid);
			if (indexSystem && app.isSystemApp()) {
				systemUids.add(uid);
			}
		}
	}
	
	/**
	 * Copies the live holders under the list lock and drops any whose referent was collected. It
	 * then calls the listeners outside the lock, so onEvent can add or remove listeners without
	 * deadlock or concurrent modification.
	 */
	private void notifyListeners(AppEvent e) {
		ArrayList<ListenerHolder> realList = new ArrayList<AppManager.ListenerHolder>();
		// drop the listeners that were garbage collected
		synchronized (listeners) {
			for (int i = 0 ; i < listeners.size() ; ) {
				ListenerHolder lh = listeners.get(i);
				if (lh.listenerRef.get() == null) {
					listeners.remove(i);
					continue;
				}
				realList.add(lh);
				++i;
			}
		}
		// dispatch
		for (ListenerHolder lh : realList) {
			// removeListener may run between the copy and this check; the flag stops a
			// just-removed listener from receiving the event.
			if (lh.removed == true) {
				continue;
			}
			Listener2 l = lh.listenerRef.get();
			if (l != null) {
				l.onEvent(e);
			}
		}
	}
	
	/**
	 * First asks for the package with no flags, then retries with GET_UNINSTALLED_PACKAGES so
	 * packages still known after uninstall resolve too. Returns null only when both lookups fail.
	 */
	private AppInfo loadPackage(String pn) {
		try {
			PackageInfo pi = packageManager.getPackageInfo(pn, 0);
			return new AppInfo(context, pi);
		} catch (PackageManager.NameNotFoundException e) {
			try {
				PackageInfo pi = packageManager.getPackageInfo(pn, PackageManager.GET_UNINSTALLED_PACKAGES);
				return new AppInfo(context, pi);
			} catch (PackageManager.NameNotFoundException e2) {
				return null;
			}
		}
	}

	/**
	 * Double-checked locking: volatile makes the fully built instance visible, and the lock is the
	 * same monitor that guards the cache.
	 */
	private volatile static AppManager instance;
	public static AppManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AppManager.class) {
				if (instance == null) {
					instance = new AppManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}
	
	// loads all installed packages into the cache once, including the uninstalled ones.
	private void ensureLoaded() {
		if (packages.size() == 0) {
			if (locale == null) {
				locale = context.getResources().getConfiguration().locale.toString();
			}
			List<PackageInfo> apps = packageManager.getInstalledPackages(0);
			for (PackageInfo pi : apps) {
				AppInfo app = new AppInfo(context, pi);
				packages.put(pi.packageName, app);
				indexPackage(pi.packageName, app, true);
			}
			List<PackageInfo> uninstalled = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
			for (PackageInfo pi : uninstalled) {
				if (packages.containsKey(pi.packageName) == false) {
					AppInfo app = new AppInfo(context, pi);
					packages.put(pi.packageName, app);
					indexPackage(pi.packageName, app, true);
				}
			}
		}
	}
	
	/**
	 * Registers the package broadcast receiver, only once.
	 */
	@TargetApi(8)
	public void register() {
		if (registered.compareAndSet(false, true) == false) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		// The first filter has no data scheme and the second requires one. Intents carrying a data
		// URI only match filters that declare its scheme, so one receiver is registered under both
		// filters.
		context.registerReceiver(packageReceiver, filter);
		filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		filter.addAction(StringDecoder.decode(""));
		filter.addDataScheme(StringDecoder.decode(""));
		context.registerReceiver(packageReceiver, filter);
	}
	
	// when the locale changes, the cached apps and the listeners are notified.
	public void onLocaleChanged(Locale newLocale) {
		// Compares Locale.toString values, for example "en_US" against "en_GB". Before the first
		// load locale is null, so the first call always goes through.
		String newLanguage = newLocale.toString();
		if (newLanguage.equals(locale)) {
			return;
		}
		locale = newLanguage;
		synchronized (AppManager.class) {
			for (AppInfo app : packages.values()) {
				app.onLocaleChanged();
			}
		}
		AppEvent e = new AppEvent();
		e.type = AppEvent.TYPE_LOCALE;
		dispatchEvent(e);
	}
	
	// listeners are held by weak references.
	public void addListener(Listener2 l) {
		// A null listener is logged and ignored. Duplicates are detected by identity against live
		// referents, so adding the same object twice keeps one holder.
		if (l == null) {
			Logger2.warn(TAG, StringDecoder.decode(""));
			return;
		}
		synchronized (listeners) {
			for (ListenerHolder lh : listeners) {
				if (lh.listenerRef.get() == l) {
					return;
				}
			}
			ListenerHolder holder = new ListenerHolder(l);
			listeners.add(holder);
		}
		return;
	}
	
	public void setListener(KeyValueStore2 listener) {
		this.listener = listener;
	}
	
	public void removeListener(Listener2 l) {
		if (l == null) {
			Logger2.warn(TAG, StringDecoder.decode(""));
			return;
		}
		// Sets removed before removing the holder so that a dispatch already holding a snapshot
		// skips this listener.
		synchronized (listeners) {
			int size = listeners.size();
			for (int i = 0 ; i < size ; ++i) {
				ListenerHolder lh = listeners.get(i);
				if (lh.listenerRef.get() == l) {
					lh.removed = true;
					listeners.remove(i);
					return;
				}
			}
		}
		return;
	}
	
	public AppInfo getAppOrDefault(String pn) {
		return getAppOrCreate(pn, false);
	}

	// if the app is not found, create an dummy instance.
	public AppInfo getAppOrCreate(String pn, boolean dispatch) {
		AppInfo wrapper = findApp(pn, dispatch, false);
		if (wrapper == null) {
			wrapper = AppInfo.forPackage(context, pn);
		}
		return wrapper;
	}
	
	/**
	 * Loads the cache if needed and applies the filters in order: the entry is missing, it is
	 * disabled when enabled is requested, or it is not valid when supported is requested. Any of
	 * these returns null.
	 */
	public AppInfo findApp(String pn, boolean enabled, boolean supported) {
		synchronized (AppManager.class) {
			ensureLoaded();
			AppInfo app = packages.get(pn);
			if (app == null) {
				return null;
			}
			if (enabled && app.enabled == false) {
				return null;
			}
			if (supported && app.isValid() == false) {
				return null;
			}
			return app;
		}
	}
	
	/**
	 * Returns a new list, so callers may change it. When includeSystem is false, a system app is
	 * kept only if hideSystemUpdates is true and it is an updated system app. For example, with
	 * hideSystemUpdates true a plain system app gives !true || !false, which is true, so it is
	 * skipped. An updated one gives false and is kept.
	 */
	public ArrayList<AppInfo> getAppsFiltered(Filter f) {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		synchronized (AppManager.class) {
			ensureLoaded();
			Collection<AppInfo> list = packages.values();
			for (AppInfo app : list) {
				if (f.onlyEnabled && !app.enabled) {
					continue;
				}
				if (f.onlyValid && !app.isValid()) {
					continue;
				}
				if (!f.includeSystem) {
					if (app.isSystemApp()) {
						if (!f.hideSystemUpdates || !app.isUpdatedSystemApp()) {
							continue;
						}
					}
				}
				if (!f.includeSelf) {
					if (app.packageName.equals(ownPackageName)) {
						continue;
					}
				}
				apps.add(app);
			}
		}
		return apps;
	}
	
	/**
	 * Returns a new list built under the lock; both flags false returns every cached entry,
	 * including disabled ones.
	 */
	public ArrayList<AppInfo> getApps(boolean enabled, boolean supported) {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		synchronized (AppManager.class) {
			ensureLoaded();
			Collection<AppInfo> list = packages.values();
			for (AppInfo app : list) {
				if (enabled && !app.enabled) {
					continue;
				}
				if (supported && !app.isValid()) {
					continue;
				}
				apps.add(app);
			}
		}
		return apps;
	}

	public ArrayList<AppInfo> getAllApps() {
		return getApps(false, false);
	}
	
	public KeyValueStore2 getListener() {
		return listener;
	}
	
	/**
	 * Loaded lazily on first call and reused afterwards.
	 */
	public Drawable getDefaultIcon() {
		if (defaultIcon == null) {
			defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
		}
		return defaultIcon;
	}
	
	public AppInfo getApp(String pn) {
		return findApp(pn, false, false);
	}
	
	public AppInfo getEnabledApp(String pn) {
		return findApp(pn, true, false);
	}
	
	public AppInfo getEnabledAppChecked(String pn, boolean c) {
		return findApp(pn, true, c);
	}
	
	// throws if not found.
	public AppInfo requireApp(String pn) throws PackageManager.NameNotFoundException {
		return requireAppChecked(pn, false, false);
	}
	
	public AppInfo requireEnabledApp(String pn) throws PackageManager.NameNotFoundException {
		return requireAppChecked(pn, true, false);
	}
	
	/**
	 * Same filters as findApp, but a null result becomes NameNotFoundException carrying the
	 * package name.
	 */
	public AppInfo requireAppChecked(String pn, boolean e, boolean c) throws PackageManager.NameNotFoundException {
		AppInfo app = findApp(pn, e, c);
		if (app == null) {
			throw new PackageManager.NameNotFoundException(pn + StringDecoder.decode(""));
		}
		return app;
	}
	
	public ArrayList<AppInfo> getUserApps() {
		return getUserAppsChecked(false);
	}
	
	/**
	 * Only the enabled filter and optional validity apply; system apps are not excluded.
	 */
	public ArrayList<AppInfo> getUserAppsChecked(boolean checked) {
		return getApps(true, checked);
	}
	
	/**
	 * Returns a new array copied from the uid's set, or null when the uid is unknown or its set is
	 * empty.
	 */
	public String[] getPackagesForUid(int uid) {
		synchronized (AppManager.class) {
			ensureLoaded();
			HashSet<String> pns = packagesByUid.get(uid);
			if (pns != null && pns.size() > 0) {
				return pns.toArray(new String[pns.size()]);
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 for a name that was never indexed.
	 */
	public int getUidOf(String pn) {
		synchronized (AppManager.class) {
			ensureLoaded();
			Integer uid = uidByPackage.get(pn);
			return uid == null ? -1 : uid.intValue();
		}
	}
	
	public boolean isSystemUid(int uid) {
		// uids below 10000 are always treated as system uids.
		if (uid < 10000) {
			return true;
		}
		// Above 10000, only uids flagged during the initial load count as system uids.
		synchronized (AppManager.class) {
			ensureLoaded();
			return this.systemUids.contains(uid);
		}
	}
	
	/**
	 * type holds one of the TYPE_ codes; a bare AppEvent is used for locale changes.
	 */
	public static class AppEvent {
		public static final int TYPE_NONE = 0;
		public static final int TYPE_LOCALE = 1;
		public static final int TYPE_ADDED = 2;
		public static final int TYPE_REMOVED = 3;
		public static final int TYPE_CHANGED = 4;
		public static final int TYPE_RESTARTED = 5;
		public static final int TYPE_BATCH = 6;
				
		public int type;
		
		@Override
		public String toString() {
			return StringDecoder.decode("") + type;
		}
	}
	
	/**
	 * Sent for batch intents; the arrays are the intent's extras as received, and added tells
	 * which batch action it was.
	 */
	public static class PackagesEvent extends AppEvent {
		public boolean added;
		public String[] packageNames;
		public int[] uids;
		
		@Override
		public String toString() {
			return super.toString();
		}
	}
	
	public static class SingleEvent extends AppEvent {
		
		public String packageName;
		public int uid;
		
		public static SingleEvent create(int type, String pn, int uid) {
			SingleEvent result = new SingleEvent();
			result.type = type;
			result.packageName = pn;
			result.uid = uid;
			return result;
		}
		
		@Override
		public String toString() {
			return super.toString();
		}
	}
	
	public static interface Listener2 {
		public void onEvent(final AppEvent event);
	}
	
	/**
	 * Defaults: enabled apps only, any validity, system apps included, the app's own package
	 * excluded.
	 */
	public static class Filter {
		public boolean onlyEnabled = true;
		public boolean onlyValid = false;
		public boolean hideSystemUpdates = true;
		public boolean includeSystem = true;
		// include self app data.
		public boolean includeSelf = false;
	}

}
