/*
 * Keeps an in-memory index of installed packages, split into a map of all packages and a map of
 * enabled ones, and keeps it current from package broadcasts. It also holds a per-package cache of
 * labels and weakly held icons. The maps load lazily on the first lookup, are guarded by a shared
 * lock object, and are only read through copies or single lookups. Every change ends in
 * notifyListeners, which passes an event code (0 refresh, 1 added, 2 removed, 3 changed, 4
 * enabled-state change) and a package name, or null when several packages or a full refresh are
 * involved.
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

import com.app.booster.app.BoostApplication;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@TargetApi(value=8)
public final class AppPackageManager {
    private static final boolean DEBUG = false;
    /**
     * Event codes passed to PackageListener.onChanged. Callers inside this class pass the matching
     * literals 0 to 4, so changing a value here does not change what is sent.
     */
    public static final int STATE_ADDED = 1;
    public static final int STATE_CHANGED = 3;
    public static final int STATE_ENABLED_CHANGED = 4;
    public static final int STATE_REFRESH = 0;
    public static final int STATE_REMOVED = 2;
    private static final String TAG = StringDecoder.decode("");
    private static AppPackageManager instance;
    /**
     * Keyed by package name. Guarded by lock, and shares its AppInfo2 objects with
     * enabledPackages.
     */
    private final HashMap<String, AppInfo2> allPackages;
    private Context appContext;
    /**
     * Holds only names also present in allPackages, mapped to the same AppInfo2 instances.
     */
    private final HashMap<String, AppInfo2> enabledPackages;
    private ArrayList<PackageListener> listeners;
    private Object lock = new Object();
    /**
     * Not guarded by lock. Entries are created on demand by updateCacheEntry and are never removed
     * here; clearCacheFlag only marks their icon as stale.
     */
    private HashMap<String, CacheEntry> labelCache;
    private PackageManager packageManager;
    private BroadcastReceiver receiver;
    /**
     * Result of Hasher.compute taken at load time. refreshSignature compares against it to decide
     * whether cached labels must be dropped.
     */
    private String snapshot;

    private AppPackageManager() {
        this.listeners = new ArrayList();
        this.snapshot = null;
        // One receiver serves both filters below. Two actions go to handleUpdate and one goes to a
        // full enabled-map rebuild. The rest read the package name from the intent data.
        this.receiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (StringDecoder.decode("").equals(action) || StringDecoder.decode("").equals(action)) {
                    AppPackageManager.onPackageEvent(AppPackageManager.this, context, intent);
                    return;
                }
                if (StringDecoder.decode("").equals(action)) {
                    AppPackageManager.onPackageRefresh(AppPackageManager.this);
                    return;
                }
                // For data of the form scheme:name, the scheme-specific part is just name.
                String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(StringDecoder.decode(""), false);
                // Add and remove events that carry the replacing flag are ignored. They fall
                // through to no handler, so a reinstall is not reported as a remove followed by an
                // add.
                if (StringDecoder.decode("").equals(action) && !replacing) {
                    AppPackageManager.this.onPackageAdded(packageName);
                    return;
                }
                if (StringDecoder.decode("").equals(action) && !replacing) {
                    AppPackageManager.this.onPackageRemoved(packageName);
                    return;
                }
                if (StringDecoder.decode("").equals(action) || StringDecoder.decode("").equals(action)) {
                    AppPackageManager.this.onPackageChanged(packageName);
                    return;
                }
            }
        };
        this.labelCache = new HashMap();
        this.appContext = BoostApplication.getInstance();
        this.packageManager = this.appContext.getPackageManager();
        this.allPackages = new HashMap();
        this.enabledPackages = new HashMap();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        // Registered on the application context, so the receiver lives as long as the process
        // rather than any activity.
        this.appContext.registerReceiver(this.receiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(StringDecoder.decode(""));
        intentFilter2.addAction(StringDecoder.decode(""));
        intentFilter2.addAction(StringDecoder.decode(""));
        intentFilter2.addAction(StringDecoder.decode(""));
        // Only the second filter needs a data scheme, because its intents carry the package name
        // as data; the first filter's intents carry names in an extra.
        intentFilter2.addDataScheme(StringDecoder.decode(""));
        this.appContext.registerReceiver(this.receiver, intentFilter2);
    }

    /**
     * Builds both maps outside the lock from two package listings made with different flags. A
     * package enters the enabled map only if it appears in both listings, and then it reuses the
     * AppInfo2 from the first. The lock is held only for the swap, so readers never see a
     * half-filled map.
     */
    private void reloadPackages() {
        List<PackageInfo> list = AppPackageManager.listInstalled(this.packageManager, 8704);
        HashMap hashMap = new HashMap();
        for (PackageInfo info : list) {
            AppInfo2 appInfo2 = new AppInfo2(info);
            hashMap.put(appInfo2.packageName, appInfo2);
        }
        List<PackageInfo> list2 = AppPackageManager.listInstalled(this.packageManager, 512);
        HashMap<String, AppInfo2> hashMap2 = new HashMap<String, AppInfo2>();
        for (PackageInfo info : list2) {
            AppInfo2 appInfo = (AppInfo2)hashMap.get(info.packageName);
            if (appInfo == null) continue;
            hashMap2.put(info.packageName, appInfo);
        }
        Object object = this.lock;
        synchronized (object) {
            this.allPackages.clear();
            this.allPackages.putAll(hashMap);
            this.enabledPackages.clear();
            this.enabledPackages.putAll(hashMap2);
            return;
        }
    }

    /**
     * Refills only the enabled map. Names missing from allPackages are skipped, so if nothing has
     * loaded yet the enabled map ends up empty. Unlike reloadPackages this calls
     * getInstalledPackages directly, so an exception from it propagates.
     */
    private void rebuildEnabledMap() {
        List<PackageInfo> list = this.packageManager.getInstalledPackages(512);
        Object object = this.lock;
        synchronized (object) {
            this.enabledPackages.clear();
            for (PackageInfo packageInfo : list) {
                AppInfo2 appInfo2 = this.allPackages.get(packageInfo.packageName);
                if (appInfo2 == null) continue;
                this.enabledPackages.put(packageInfo.packageName, appInfo2);
            }
        }
        this.notifyListeners(0, null);
    }

    /**
     * A null entry is created and registered in labelCache before being filled. Null label or
     * drawable arguments leave the existing values untouched. Storing a drawable also marks the
     * icon as freshly loaded.
     */
    private static CacheEntry updateCacheEntry(CacheEntry cacheEntry, String packageName, String label, Drawable drawable) {
        if (cacheEntry == null) {
            cacheEntry = AppPackageManager.getInstance().createCacheEntry(packageName);
        }
        if (label != null) {
            cacheEntry.label = label;
        }
        if (drawable != null) {
            cacheEntry.icon = new WeakReference<Drawable>(drawable);
            cacheEntry.iconLoaded = true;
        }
        return cacheEntry;
    }

    public static void updateLabel(String packageName, String label) {
        CacheEntry cacheEntry = AppPackageManager.getInstance().getCacheEntry(packageName);
        AppPackageManager.updateCacheEntry(cacheEntry, packageName, label, null);
    }

    public static void onPackageEvent(AppPackageManager appPackageManager, Context context, Intent intent) {
        appPackageManager.handleUpdate(context, intent);
    }

    public static void onPackageRefresh(AppPackageManager appPackageManager) {
        appPackageManager.rebuildEnabledMap();
    }

    /**
     * Passes true, so no launchability filter is applied.
     */
    public static ArrayList<AppInfo2> getAllApps() {
        return AppPackageManager.getInstance().listApps(true);
    }

    /**
     * Drops system apps but keeps non-launchable ones, because listApps(true) skips that filter.
     */
    public static ArrayList<AppInfo2> getVisibleApps() {
        ArrayList<AppInfo2> arrayList = AppPackageManager.getInstance().listApps(true);
        ArrayList<AppInfo2> arrayList2 = new ArrayList<AppInfo2>();
        for (AppInfo2 appInfo2 : arrayList) {
            if (appInfo2.systemApp) continue;
            arrayList2.add(appInfo2);
        }
        return arrayList2;
    }

    private CacheEntry getCacheEntry(String packageName) {
        if (packageName == null) {
            return null;
        }
        return this.labelCache.get(packageName);
    }

    public static AppInfo2 getPackageOrThrow(String packageName) throws PackageManager.NameNotFoundException {
        AppInfo2 appInfo2 = AppPackageManager.getInstance().findPackage(packageName);
        if (appInfo2 == null) {
            throw new PackageManager.NameNotFoundException(packageName + StringDecoder.decode(""));
        }
        return appInfo2;
    }

    public static AppInfo2 getPackage(String packageName) {
        return AppPackageManager.getOrCreatePackage(packageName, false);
    }

    /**
     * When nothing is found, returns a new AppInfo2 built from the name alone. It is not added to
     * either map, so each miss yields a fresh object.
     */
    public static AppInfo2 getOrCreatePackage(String packageName, boolean enabledOnly) {
        AppPackageManager appPackageManager = AppPackageManager.getInstance();
        AppInfo2 appInfo2 = enabledOnly ? appPackageManager.findEnabledPackage(packageName) : appPackageManager.findPackage(packageName);
        if (appInfo2 == null) {
            appInfo2 = new AppInfo2(packageName);
        }
        return appInfo2;
    }

    /**
     * Any failure, such as an unknown package name, is reported as setting 2 instead of being
     * thrown.
     */
    public static int getEnabledSetting(String packageName) {
        int setting = 0;
        try {
            setting = BoostApplication.getInstance().getPackageManager().getApplicationEnabledSetting(packageName);
        }
        catch (Exception exception) {
            setting = 2;
        }
        return setting;
    }

    /**
     * Uses the cached icon when its weak reference still holds it and it was either loaded from
     * the package or the AppInfo2 is not package-backed. Otherwise it loads from the PackageInfo
     * and caches the result. If both fail, it falls back to the platform default app icon, so it
     * never returns null.
     */
    public static Drawable loadIcon(AppInfo2 appInfo2) {
        Drawable drawable = null;
        PackageInfo packageInfo;
        String packageName = appInfo2.packageName;
        CacheEntry cacheEntry = AppPackageManager.getInstance().getCacheEntry(packageName);
        boolean cacheValid = false;
        if (cacheEntry != null && cacheEntry.icon != null) {
            drawable = cacheEntry.icon.get();
            // A stale cached icon is still returned if reloading fails.
            cacheValid = drawable != null && (cacheEntry.iconLoaded || !appInfo2.isFromPackage());
        }
        // Load errors are swallowed. When nothing loads, the earlier cached drawable, if any, is
        // kept.
        if (!cacheValid && (packageInfo = appInfo2.getPackageInfo()) != null) {
            try {
                drawable = packageInfo.applicationInfo.loadIcon(BoostApplication.getInstance().getPackageManager());
            }
            catch (Throwable throwable) {
            }
            if (drawable != null) {
                AppPackageManager.updateCacheEntry(cacheEntry, packageName, null, drawable);
            }
        }
        if (drawable == null) {
            drawable = BoostApplication.getInstance().getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }
        return drawable;
    }

    public static AppInfo2 getEnabledPackageOrThrow(String packageName) throws PackageManager.NameNotFoundException {
        AppInfo2 appInfo2 = AppPackageManager.getInstance().findEnabledPackage(packageName);
        if (appInfo2 == null) {
            throw new PackageManager.NameNotFoundException(packageName + StringDecoder.decode(""));
        }
        return appInfo2;
    }

    public static ArrayList<AppInfo2> getEnabledApps() {
        return AppPackageManager.getInstance().listEnabledApps(true);
    }

    /**
     * Turns any exception or null result into an empty list, so reloadPackages never has to handle
     * failure.
     */
    private static List<PackageInfo> listInstalled(PackageManager packageManager, int flags) {
        List<PackageInfo> list = null;
        try {
            list = packageManager.getInstalledPackages(flags);
        }
        catch (Throwable throwable) {
        }
        if (list == null) {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Lazily creates the single instance. The constructor registers broadcast receivers, so this
     * runs once per process.
     */
    public static synchronized AppPackageManager getInstance() {
        if (instance == null) {
            instance = new AppPackageManager();
        }
        return instance;
    }

    /**
     * Falls back to the package name when no label is cached. For example, with no entry for
     * "a.b", it returns "a.b".
     */
    public static String getLabel(AppInfo2 appInfo2) {
        String packageName = appInfo2.packageName;
        CacheEntry cacheEntry = AppPackageManager.getInstance().getCacheEntry(packageName);
        String label = null;
        if (cacheEntry != null) {
            label = cacheEntry.label;
        }
        if (label != null) {
            packageName = label;
        }
        return packageName;
    }

    /**
     * Synchronized on the instance rather than lock. The load condition is an empty allPackages,
     * so if the listing comes back empty, every later call reloads again.
     */
    private synchronized void ensureLoaded() {
        if (this.allPackages.size() == 0) {
            this.snapshot = Hasher.compute(this.appContext).toString();
            this.reloadPackages();
        }
    }

    /**
     * Only marks the icon as stale so loadIcon reloads it. The cached label and the entry itself
     * stay.
     */
    private void clearCacheFlag(String packageName) {
        if (packageName == null) {
            return;
        }
        CacheEntry cacheEntry = this.labelCache.get(packageName);
        if (cacheEntry != null) {
            cacheEntry.iconLoaded = false;
        }
    }

    private CacheEntry createCacheEntry(String packageName) {
        CacheEntry cacheEntry = new CacheEntry();
        this.labelCache.put(packageName, cacheEntry);
        return cacheEntry;
    }

    /**
     * The names come from a string-array extra, and an empty or missing array does nothing. Only
     * packages already known are touched: each is reset and moved into or out of the enabled map
     * depending on whether the action matches the one checked here. A single name is passed on to
     * listeners; for two or more, the listener gets null.
     */
    private void handleUpdate(Context context, Intent intent) {
        String[] packageNames = intent.getStringArrayExtra(StringDecoder.decode(""));
        if (packageNames == null || packageNames.length == 0) {
            return;
        }
        this.ensureLoaded();
        boolean available = StringDecoder.decode("").equals(intent.getAction());
        Object object = this.lock;
        synchronized (object) {
            for (String packageName : packageNames) {
                AppInfo2 appInfo;
                if ((appInfo = this.findPackage(packageName)) == null) continue;
                appInfo.reset();
                if (available) {
                    this.enabledPackages.put(packageName, appInfo);
                    continue;
                }
                this.enabledPackages.remove(packageName);
            }
        }
        this.notifyListeners(0, packageNames.length == 1 ? packageNames[0] : null);
    }

    /**
     * Does nothing while the hash matches the snapshot. On a change, it clears the label on every
     * known package and sends a refresh event with a null name.
     */
    public void refreshSignature() {
        String current = Hasher.compute(this.appContext).toString();
        if (current.equals(this.snapshot)) {
            return;
        }
        this.snapshot = current;
        Object object = this.lock;
        synchronized (object) {
            Iterator<AppInfo2> iterator = this.allPackages.values().iterator();
            while (iterator.hasNext()) {
                AppInfo2 appInfo2 = iterator.next();
                appInfo2.clearLabel();
            }
        }
        this.notifyListeners(0, null);
    }

    /**
     * A name that getPackageInfo cannot resolve produces no map change and no event. The package
     * counts as enabled only when its first install time is positive.
     */
    public void onPackageAdded(String packageName) {
        this.ensureLoaded();
        PackageInfo packageInfo = this.getPackageInfo(packageName);
        if (packageInfo == null) {
            return;
        }
        Object object = this.lock;
        synchronized (object) {
            AppInfo2 appInfo = new AppInfo2(packageInfo);
            this.allPackages.put(appInfo.packageName, appInfo);
            if (appInfo.getFirstInstallTime() > 0) {
                this.enabledPackages.put(appInfo.packageName, appInfo);
            }
        }
        this.notifyListeners(1, packageName);
    }

    /**
     * Listeners get event 2 even when the name was not in either map.
     */
    public void onPackageRemoved(String packageName) {
        this.ensureLoaded();
        Object object = this.lock;
        synchronized (object) {
            this.allPackages.remove(packageName);
            this.enabledPackages.remove(packageName);
            this.clearCacheFlag(packageName);
        }
        this.notifyListeners(2, packageName);
    }

    /**
     * The old entry is dropped before the new lookup. If the package can no longer be resolved,
     * the method returns inside the lock and sends no event, leaving it absent from both maps. A
     * system app additionally triggers event 4 after event 3.
     */
    public void onPackageChanged(String packageName) {
        this.ensureLoaded();
        Object object = this.lock;
        boolean systemApp = false;
        synchronized (object) {
            this.allPackages.remove(packageName);
            this.enabledPackages.remove(packageName);
            this.clearCacheFlag(packageName);
            PackageInfo packageInfo = this.getPackageInfo(packageName);
            if (packageInfo == null) {
                return;
            }
            AppInfo2 appInfo = new AppInfo2(packageInfo);
            systemApp = appInfo.systemApp;
            this.allPackages.put(appInfo.packageName, appInfo);
            if (appInfo.getFirstInstallTime() > 0) {
                this.enabledPackages.put(appInfo.packageName, appInfo);
            }
        }
        this.notifyListeners(3, packageName);
        if (systemApp) {
            this.notifyListeners(4, packageName);
        }
    }

    public void addListener(PackageListener packageListener) {
        ArrayList<PackageListener> arrayList = this.listeners;
        synchronized (arrayList) {
            this.listeners.add(packageListener);
            return;
        }
    }

    public void removeListener(PackageListener packageListener) {
        ArrayList<PackageListener> arrayList = this.listeners;
        synchronized (arrayList) {
            this.listeners.remove(packageListener);
            return;
        }
    }

    /**
     * Tries a second flag set when the first lookup fails, and returns null only when both fail.
     */
    public PackageInfo getPackageInfo(String packageName) {
        try {
            return this.packageManager.getPackageInfo(packageName, 576);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            try {
                PackageInfo packageInfo = this.packageManager.getPackageInfo(packageName, 8768);
                return packageInfo;
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException2) {
                return null;
            }
        }
    }

    /**
     * Copies under lock so callers can iterate and modify the result freely. With includeAll
     * false, entries that are not launchable are removed from the copy.
     */
    public ArrayList<AppInfo2> listApps(boolean includeAll) {
        this.ensureLoaded();
        ArrayList<AppInfo2> arrayList = null;
        Object object = this.lock;
        synchronized (object) {
            arrayList = new ArrayList<AppInfo2>(this.allPackages.values());
        }
        if (includeAll) {
            return arrayList;
        }
        Iterator<AppInfo2> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isLaunchable()) continue;
            iterator.remove();
        }
        return arrayList;
    }

    /**
     * A null name returns null without triggering the lazy load.
     */
    public AppInfo2 findPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        this.ensureLoaded();
        Object object = this.lock;
        synchronized (object) {
            return this.allPackages.get(packageName);
        }
    }

    public ArrayList<AppInfo2> listEnabledApps(boolean includeAll) {
        this.ensureLoaded();
        ArrayList<AppInfo2> arrayList = null;
        Object object = this.lock;
        synchronized (object) {
            arrayList = new ArrayList<AppInfo2>(this.enabledPackages.values());
        }
        if (includeAll) {
            return arrayList;
        }
        Iterator<AppInfo2> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isLaunchable()) continue;
            iterator.remove();
        }
        return arrayList;
    }

    public AppInfo2 findEnabledPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        this.ensureLoaded();
        Object object = this.lock;
        synchronized (object) {
            return this.enabledPackages.get(packageName);
        }
    }

    public boolean isPackageVisible(String packageName) {
        AppInfo2 appInfo2 = this.findPackage(packageName);
        if (appInfo2 != null) {
            return appInfo2.isLaunchable();
        }
        return false;
    }

    /**
     * Iterates over a copy taken under the list's lock, so a listener may add or remove listeners
     * during its callback. Callbacks run on the caller's thread with no lock held.
     */
    public void notifyListeners(final int event, final String packageName) {
        ArrayList<PackageListener> snapshotList;
        synchronized (this.listeners) {
            snapshotList = new ArrayList<PackageListener>(this.listeners);
        }
        for (PackageListener packageListener : snapshotList) {
            packageListener.onChanged(event, packageName);
        }
    }

    public interface PackageListener {
        void onChanged(int event, String packageName);
    }

    /**
     * Fields are written directly by the outer class. The icon is weakly held, so it may be
     * cleared at any time, which loadIcon treats as a cache miss.
     */
    public static final class CacheEntry {
        public String label;
        public WeakReference<Drawable> icon;
        public boolean iconLoaded;

        private CacheEntry() {
        }
    }

}
