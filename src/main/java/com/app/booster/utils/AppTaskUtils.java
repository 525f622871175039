/*
 * Helps the app manager screens: it lists installed apps with their icon, label, install time and
 * storage size, gathers running processes and services into RunningAppInfo records with a
 * cleanable decision, and turns stored JSON event records into junk groups, junk items and
 * notices. One lazily created instance holds a package-to-type map that the constructor loads from
 * a SQLite table and that putType and delete keep in step with it. Static state is shared by all
 * callers: the protected and allowed package arrays, time-limited home-package caches, the
 * launcher list and APP_LIST_CACHE. The package arrays stay empty, so their checks return false,
 * until loadProtectedPackages and loadAllowedPackages have run.
 */
package com.app.booster.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;

import com.app.booster.app.BoostApplication;
import com.app.booster.bean.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.ui.AppConstants6;
import app.ui.AppInfo2;
import app.ui.AppItem;
import app.ui.AppLabelCache2;
import app.ui.AppNameResolver;
import app.ui.AppPackageManager;
import app.ui.DebugConfig;
import app.ui.EventStore;
import app.ui.JunkGroup;
import app.ui.JunkItem;
import app.ui.PackageFilter;
import app.ui.PrefsStore;
import app.ui.ProtectionManager;
import app.ui.ResourceArrayLoader;
import app.ui.RunningAppInfo;
import app.ui.StatsDatabaseHelper;
import common.StringDecoder;
import app.ui.SystemInfo;

/**
 * 管理端 UI 之间共享的各种实用方法
 */
public class AppTaskUtils {
	/**
	 * Byte units as powers of 1024; formatSize picks the largest unit that does not exceed the
	 * value.
	 */
	public final static long UNIT_B=1L;
	public final static long UNIT_KB=1*1024l;
	public final static long UNIT_MB=UNIT_KB*1024l;
	public final static long UNIT_GB=UNIT_MB*1024l;

	/**
	 * Type codes kept in packageTypes and the database. TYPE_PROTECTED and TYPE_SYSTEM share the
	 * value 1, and TYPE_NONE and TYPE_UNKNOWN share 0, so a package stored as protected also
	 * passes every TYPE_SYSTEM check in isIgnoredPackage and collectRunningApps.
	 */
	public final static int TYPE_PROTECTED=1;
	public final static int TYPE_UNPROTECTED=-1;
	public final static int TYPE_UNKNOWN=0;
	public final static int TYPE_NONE=0;
	public final static int TYPE_SYSTEM=1;

	/**
	 * Created by getInstance on its first call. notifyAdded and delete(Context, String) reach
	 * listeners and the map only through this field and skip that step while it is null.
	 */
	private static AppTaskUtils instance;
	private static final boolean DEBUG=false;

	//缓存默认启动器包的时间（毫秒）
	private static final int HOME_CACHE_TTL_MS = 30*1000;
	//缓存解析得到的主屏包的时间（毫秒）
	private static final int RESOLVED_HOME_CACHE_TTL_MS = 300000;
	/**
	 * Settings.Secure key that isAccessibilityServiceEnabled reads; the value is a list of
	 * flattened component names.
	 */
	private static final String ACCESSIBILITY_SERVICES_KEY= StringDecoder.decode("");
	/**
	 * Resource key for the protected package array that loadProtectedPackages reads.
	 */
	public static final String PROTECTED_LIST_KEY= StringDecoder.decode("");
	/**
	 * Resource key for the allowed package array that loadAllowedPackages reads.
	 */
	public static final String ALLOWED_LIST_KEY= StringDecoder.decode("");
	private static final String TAG = AppTaskUtils.class.getSimpleName();
	/**
	 * A single shared list: collectAppStats clears and refills it and returns it, so every list
	 * obtained earlier from that method changes on the next collection.
	 */
	private static final List<AppItem> APP_LIST_CACHE = new ArrayList<AppItem>();

	/**
	 * Package name to type code. Most accessors lock on the map itself, and getPackageTypes hands
	 * out this live instance.
	 */
	private final HashMap<String, Integer> packageTypes = new HashMap<String, Integer>();
	/**
	 * Each write opens the database and closes it again, in putType and both delete methods.
	 */
	private final StatsDatabaseHelper dbHelper;

	// 已安装应用排序比较器
	public static final Comparator<AppItem> BY_LABEL = new Comparator<AppItem>() {
		// The collator uses the default locale, so labels sort by that locale's rules, in
		// ascending order.
		private final Collator collator = Collator.getInstance();
		@Override
		public int compare(AppItem a, AppItem b) {
			if(a==b) return 0;
			return collator.compare(a.label, b.label);
		}
	};
	/**
	 * Sorts the largest size first because the arguments are swapped in Long.compare; sizes 10 and
	 * 20 come out as 20 and then 10.
	 */
	public static final Comparator<AppItem> BY_SIZE = new Comparator<AppItem>() {
		@Override
		public int compare(AppItem a, AppItem b) {
			if(a==b) return 0;
			return Long.compare(b.size, a.size);
		}
	};
	/**
	 * Sorts junk items by getSize(), largest first.
	 */
	public static final Comparator<JunkItem>  BY_USAGE_SCORE = new Comparator<JunkItem>() {
		@Override
		public int compare(JunkItem a, JunkItem b) {
			if(a==b) return 0;
			return Long.compare(b.getSize(), a.getSize());
		}
	};

	/**
	 * Sorts the newest install first. Equal times return 0, so Collections.sort, which is stable,
	 * keeps their existing order.
	 */
	public static final Comparator<AppItem>  BY_INSTALL_TIME = new Comparator<AppItem>() {
		@Override
		public int compare(AppItem o1, AppItem o2) {
			if(o1==o2) return 0;
			if(o1.installTime==o2.installTime) return 0;
			return o1.installTime>o2.installTime?-1:1;
		}
	};

	/**
	 * Sorts the largest cacheSize first. The getInstalled… methods fill that field with the total
	 * storage bytes.
	 */
	public static final Comparator<AppItem>  BY_CACHE_SIZE= new Comparator<AppItem>() {
		@Override
		public int compare(AppItem o1, AppItem o2) {
			if(o1==o2) return 0;
			return Long.compare(o2.cacheSize, o1.cacheSize);
		}
	};

	/**
	 * 不跟踪的包名列表（完全匹配，或条目以特定后缀结尾时按前缀匹配）
	 */
	private final static String[] SAFE_PREFIXED = new String[]{
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode("")
	};

	/**
	 * 受保护的包列表，从资源中加载。
	 */
	private static String[] protectedPackages = new String[0];

	/**
	 * Filled once by loadAllowedPackages. isAllowedPackage matches any entry, while
	 * isFirstAllowedPackage matches only index 0.
	 */
	private static String[] allowedPackages = new String[0];

	/**
	 * Locked on itself. Callbacks run on the calling thread while the lock is held.
	 */
	private final ArrayList<PackageListener>listeners = new ArrayList<PackageListener>();

	/**
	 * Reloaded by getDefaultHomePackage once it is older than HOME_CACHE_TTL_MS. The timestamp
	 * starts at 0, so the first call always loads it.
	 */
	private static String cachedDefaultHome = null;

	private static long defaultHomeCachedAt = 0;

	/**
	 * Plain floating division; ratio(1536, UNIT_KB) gives 1.5.
	 */
	public static double ratio(long n,long unit){
		return (double)n/unit;
	}

	/**
	 * Adds the data, cache and app bytes that StorageStatsManager reports for the app's uid on its
	 * storage volume. Callers check hasOpsPermission first, because the query needs usage access.
	 * The IOException from queryStatsForUid propagates to the caller.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	private long queryStorageBytes(Context context, ApplicationInfo ai) throws IOException {
		StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(StringDecoder.decode(""));
		StorageManager storageManager = (StorageManager) context.getSystemService(StringDecoder.decode(""));
		StorageStats storageStats = storageStatsManager.queryStatsForUid(ai.storageUuid,ai.uid);
		long total = storageStats.getDataBytes()+storageStats.getCacheBytes()+storageStats.getAppBytes();
		return total;
	}

	/**
	 * Has no body, so calling it has no effect.
	 */
	public static void dismissActivity(Activity activity){
		// 空实现
	}

	/**
	 * Matches an entry exactly, or matches it as a prefix of pkg when the entry ends with the
	 * marker suffix. pkg must be non-null. While loadProtectedPackages has not filled the array,
	 * the answer is always false.
	 */
	public static boolean isProtectedPackage(String pkg){
		final String[] protectedPackages = AppTaskUtils.protectedPackages;
		for(String pp:protectedPackages){
			if(pkg.equals(pp) ||
				 (pp.endsWith(StringDecoder.decode("")) && pkg.startsWith(pp))){
				return true;
			}
		}
		return false;
	}

	/**
	 * 当进程为"免清理"时，为true
	 * @param ai
	 * @return
	 */
	public static boolean isExemptProcess(RunningAppInfo ai) {
		// The cached home names may be null, and equals(null) is false, so a missing home package
		// never exempts anything. Foreground apps and any launcher package are exempt as well.
		if(ai.packageName.equals(getDefaultHomePackage()) ||
			 ai.packageName.equals(getResolvedHomePackage())){
			return true;
		}
		if(ai.foreground){
			return true;
		}
		final ArrayList<String> launchers = getLauncherPackages();
		if(launchers.contains(ai.packageName)){
			return true;
		}
		return false;
	}

	/**
	 * 如果是默认主屏应用程序的包，则为true
	 * @param pkg
	 * @return
	 */
	public static boolean isDefaultHome(String pkg) {
		// True when pkg equals either the periodically refreshed default home or the resolved home
		// package.
		if(pkg.equals(getDefaultHomePackage()) ||
			 pkg.equals(getResolvedHomePackage())){
			return true;
		}
		return false;
	}

	/**
	 * Exact match only; a null pkg returns false before the loop.
	 */
	public static boolean isAllowedPackage(String pkg) {
		if(pkg==null) return false;
		final String[] allowedPackages = AppTaskUtils.allowedPackages;
		for(String ap:allowedPackages){
			if(pkg.equals(ap)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Splits the enabled-services setting on its separator and turns each entry into a
	 * ComponentName. It returns true as soon as one entry belongs to this app's package. Entries
	 * that do not parse are skipped, and an empty or missing setting gives false.
	 */
	public static boolean isAccessibilityServiceEnabled(Context ctx) {
		final String serviceName = ctx.getPackageName();
		ContentResolver r = ctx.getContentResolver();
		String enabled= Settings.Secure.getString(r,ACCESSIBILITY_SERVICES_KEY);
		if(!TextUtils.isEmpty(enabled)) {
			String[] services = enabled.split(StringDecoder.decode(""));
			for(int i=0;i<services.length; i++) {
				ComponentName cn = ComponentName.unflattenFromString(services[i]);
				if(cn!=null) {
					if(TextUtils.equals(serviceName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same exact-or-prefix rule as isProtectedPackage, applied to SAFE_PREFIXED.
	 * shouldTrackProcess uses it to drop packages.
	 */
	public static boolean isSafePrefixed(String pkg) {
		final String[] safePrefixed = SAFE_PREFIXED;
		for(String sp:safePrefixed){
			if(pkg.equals(sp) ||
				 (sp.endsWith(StringDecoder.decode("")) && pkg.startsWith(sp))){
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches the protected array with the same rule as isProtectedPackage.
	 */
	public static boolean isProtectedPackageFlagged(String pkg, boolean str) {
		for(String pp:protectedPackages){
			if(pkg.equals(pp) ||
				 (pp.endsWith(StringDecoder.decode("")) && pkg.startsWith(pp))){
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断包是否应被忽略（受保护、白名单等）
	 * @param pkg
	 * @return
	 */
	public static boolean isIgnoredPackage(String pkg) {
		// Logs every call at debug level.
		Log.d(TAG, StringDecoder.decode("")+pkg);

		// Uses the application instance as context, so the first call anywhere builds the
		// singleton and reads the database.
		final AppTaskUtils tu = AppTaskUtils.getInstance(BoostApplication.getInstance());
		// Checks in order and stops at the first match: stored type equal to TYPE_SYSTEM (and so
		// protected too), ProtectionManager, the allowed list, the first allowed entry, the
		// protected list.
		final int  type = tu.getType(pkg);
		if(type==TYPE_SYSTEM){
			return true;
		}
		if(ProtectionManager.getInstance(BoostApplication.getInstance()).isProtected(pkg))
			return true;
		if(isAllowedPackage(pkg))
			return true;
		if(isFirstAllowedPackage(pkg))
			return true;
		if(isProtectedPackage(pkg))
			return true;
		return false;
	}

	/**
	 * False when the array is empty; otherwise compares only with entry 0. pkg must be non-null.
	 */
	public static boolean isFirstAllowedPackage(String pkg){
		final String[] allowedPackages = AppTaskUtils.allowedPackages;
		return allowedPackages.length>0 && pkg.equals(allowedPackages[0]);
	}

	/**
	 * Loads only while the array is empty. If the resource gives an empty array, the next call
	 * tries again.
	 */
	public static void loadProtectedPackages(Context arena) {
		if(protectedPackages.length>0) return;
		protectedPackages = ResourceArrayLoader.load(arena, PROTECTED_LIST_KEY);
	}

	/**
	 * 从资源中读取白名单程序包列表
	 * @param arena
	 */
	public static void loadAllowedPackages(Context arena) {
		if(allowedPackages.length>0) return;
		allowedPackages = ResourceArrayLoader.load(arena, ALLOWED_LIST_KEY);
	}

	/**
	 * mkdirs also creates any missing parent directories.
	 */
	public static void ensureDirectory(File file){
		if(!file.exists()){
			file.mkdirs();
		}
	}

	/**
	 * Scales by the display density and rounds to the nearest int; at density 2.0, 10.3 dp becomes
	 * 20.6 and then 21.
	 */
	public static int dpToPx(Context context, float dp) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
		int sizeInPx = Math.round(px);
		return sizeInPx;
	}

	/**
	 * The pattern comes from StringDecoder and is applied with the default locale.
	 */
	public static String formatDecimal(double number){
		return String.format(StringDecoder.decode(""),number);
	}

	/**
	 * 将字节数格式化为带单位的字符串
	 * @param size
	 * @return
	 */
	public static String formatSize(long size) {
		// Values below 1024, including negative ones, print as a whole byte count plus a suffix.
		// Larger values are divided by the largest fitting unit; 1536 gives ratio 1.5 with the KB
		// label, and 3·UNIT_GB gives 3.0 with the GB label. Each unit label is passed through
		// StringDecoder before it is appended.
		StringBuilder sb = new StringBuilder();
		if(size < UNIT_KB) {
			sb.append(size);
			sb.append(StringDecoder.decode(""));
		}
		else {
			double value;
			String unit;
			if(size < UNIT_MB) {
				value = ratio(size, UNIT_KB);
				unit = "";
			}
			else if(size < UNIT_GB) {
				value = ratio(size, UNIT_MB);
				unit = "";
			}
			else {
				value = ratio(size, UNIT_GB);
				unit = "";
			}
			String unitLabel = StringDecoder.decode(unit);
			sb.append(formatDecimal(value));
			sb.append(unitLabel);
		}
		return sb.toString();
	}


	/**
	 * 将已添加的包通知监听程序
	 * @param pkg
	 */
	public static void notifyAdded(String pkg) {
		if(instance!=null){
			instance.notifyListenersAdded(pkg);
		}
	}


	/**
	 * Uids below Process.FIRST_APPLICATION_UID (10000) belong to the system, so uid 1000 returns
	 * false. After that, the safe-prefix list and this app's base package are excluded.
	 */
	public static boolean shouldTrackProcess(String packageName, int uid){
		if(uid<Process.FIRST_APPLICATION_UID) return false;
		if(isSafePrefixed(packageName)) return false;
		if(AppConstants6.BASE_PACKAGE.equals(packageName)) return false;
		return true;
	}

	/**
	 * Runs under the listener lock, on the thread that called notifyAdded.
	 */
	private void notifyListenersAdded(String pkg) {
  	synchronized(listeners) {
	  	for (PackageListener pl : listeners) {
				pl.onPackageAdded(pkg);
			}
	  }
	}

	/**
	 * A stored type is returned as it is. An unknown package becomes protected if it is allowed or
	 * is a home package, and unprotected otherwise. The result is therefore never TYPE_NONE.
	 */
	private int resolveType(AppInfo2 ai){
		final String packageName = ai.packageName;
		int type = getType(packageName);
		if(type==AppTaskUtils.TYPE_NONE){
			if(isAllowedPackage(packageName) ||
				 packageName.equals(getResolvedHomePackage()) ||
				 packageName.equals(getDefaultHomePackage())){
				type = AppTaskUtils.TYPE_PROTECTED;
			}
			else{
				type = AppTaskUtils.TYPE_UNPROTECTED;
			}
		}
		return type;
	}

	/**
	 * 检查是否已授予使用情况访问权限（API 26 以下始终为 true）
	 * @param context - 应用程序Activity或其他类型的上下文
	 * @return 如果拥有该权限，则为true
	 */
	public static boolean hasOpsPermission(Context context) {
		// Before API 26 no usage-access check is made and the answer is true.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			return true;
		}
		boolean hasPermission;
		final AppOpsManager aom = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
		int mode = aom.checkOpNoThrow(StringDecoder.decode(""), Process.myUid(), context.getPackageName());
		//处理方式为默认时，检查对应权限是否已授予
		if (mode == AppOpsManager.MODE_DEFAULT) {
			hasPermission = context.checkCallingOrSelfPermission(StringDecoder.decode(""))
				== PackageManager.PERMISSION_GRANTED;
		}
		else {
			hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
		}
		return hasPermission;
	}

	/**
	 * Empties the cached launcher list so the next getLauncherPackages call queries it again. Both
	 * methods synchronize on the class.
	 */
	public static synchronized void clearLauncherPackages(){
		launcherPackages.clear();
	}

	/**
	 * A BitmapDrawable returns its own bitmap. A PictureDrawable is drawn at its intrinsic size.
	 * Any other drawable gets at least 1×1 pixels, because a width or height of 0 or less would
	 * make createBitmap throw.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if(drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if(drawable instanceof PictureDrawable) {
			PictureDrawable pictureDrawable = (PictureDrawable) drawable;
			Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawPicture(pictureDrawable.getPicture());
			return bitmap;
		}
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int width = intrinsicWidth <= 0 ? 1 : intrinsicWidth;
		int intrinsicHeight = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, intrinsicHeight > 0 ? intrinsicHeight : 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Result of getResolvedHomePackage, refreshed every RESOLVED_HOME_CACHE_TTL_MS (300000 ms,
	 * five minutes).
	 */
	private static String cachedResolvedHome = null;

	private static long resolvedHomeCachedAt = 0;


	// 解析默认主屏应用的包名；解析失败且只有一个启动器时使用该启动器
	public static String getResolvedHomePackage() {
		// If resolving throws SecurityException or finds nothing, a single launcher package is
		// used. Otherwise the previous value, possibly null, is kept. The timestamp is updated
		// either way, so a failed attempt is only repeated after the TTL.
		final long now = SystemClock.elapsedRealtime();
		if(resolvedHomeCachedAt + RESOLVED_HOME_CACHE_TTL_MS < now) {
			final Intent intent = new Intent(StringDecoder.decode(""));
			intent.addCategory(StringDecoder.decode(""));
			intent.addCategory(StringDecoder.decode(""));
			final PackageManager pm = BoostApplication.getInstance().getPackageManager();
			ResolveInfo res = null;
			try {
				res = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			}
			catch (SecurityException se) {
				// ignore
			}
			if(res!=null && res.activityInfo!=null){
				cachedResolvedHome = res.activityInfo.packageName;
			}
			else{
				final ArrayList<String> list = getLauncherPackages();
				if(list.size()==1){
					cachedResolvedHome = list.get(0);
				}
			}
			resolvedHomeCachedAt = SystemClock.elapsedRealtime();
		}
		return cachedResolvedHome;
	}


	/**
	 * Asks SystemInfo for the default home at most once every 30 s and returns the cached value in
	 * between.
	 */
	public static String getDefaultHomePackage() {
		final long now = SystemClock.elapsedRealtime();
		if(defaultHomeCachedAt + HOME_CACHE_TTL_MS < now) {
			cachedDefaultHome = SystemInfo.getDefaultHome(BoostApplication.getInstance());
			defaultHomeCachedAt = SystemClock.elapsedRealtime();
		}
		return cachedDefaultHome;
	}

	/**
	 * A shared static list; getLauncherPackages returns it directly rather than a copy.
	 */
	private static ArrayList<String> launcherPackages = new ArrayList<String>();

	/**
	 * Queries the launcher intent and adds each activity's package, keeping duplicates when a
	 * package has several activities, then sorts by name. An empty result leaves the list empty,
	 * so the query runs again on the next call.
	 */
	public static synchronized ArrayList<String> getLauncherPackages() {
		if(launcherPackages.isEmpty()) {
			final Intent intent = new Intent(StringDecoder.decode(""));
			intent.addCategory(StringDecoder.decode(""));
			final PackageManager pm = BoostApplication.getInstance().getPackageManager();
			final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			for(int i=0; list!=null && i<list.size();i++) {
				String pkg = list.get(i).activityInfo.packageName;
				launcherPackages.add(pkg);
			}
			Collections.sort(launcherPackages);
		}
		return launcherPackages;
	}

	/**
	 * The context is used only on the first call, to build the instance.
	 */
	public static synchronized AppTaskUtils getInstance(Context context) {
		if(instance==null) {
			instance = new AppTaskUtils(context);
		}
		return instance;
	}

	/**
	 * Loads every row of two columns into packageTypes: package at index 0, type at index 1. A
	 * package repeated in the table keeps the type from the last row read.
	 */
	private AppTaskUtils(Context context) {
		dbHelper = new StatsDatabaseHelper(context.getApplicationContext());
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		final Cursor c = db.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null, null, null, null, null);
		while(c.moveToNext()) {
			String pkg = c.getString(0);
			int type = c.getInt(1);
			packageTypes.put(pkg, type);
		}
		c.close();
		db.close();
	}

	/**
	 * Before API 26, mode stays 0, which equals AppOpsManager.MODE_ALLOWED, so the method returns
	 * true. Unlike hasOpsPermission, a MODE_DEFAULT result counts as not granted.
	 */
	public boolean isUsageAccessGranted(Context c) {
		AppOpsManager appOpsManager = (AppOpsManager) c.getSystemService(StringDecoder.decode(""));
		int mode=0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), Process.myUid(), c.getPackageName());
		}
		return (mode == AppOpsManager.MODE_ALLOWED);
	}

	public boolean isTypeMapEmpty() {
		synchronized (packageTypes) {
			return packageTypes.isEmpty();
		}
	}

	/**
	 * Gives a type to each app from AppPackageManager that has no type yet and passes
	 * shouldTrackProcess. These types are kept in memory only; nothing is written to the database.
	 */
	public void refreshUsageTypes(){
		final List<AppInfo2>  uas =AppPackageManager.getAllApps();
		for(AppInfo2  ua:uas){
			if(packageTypes.containsKey(ua.packageName)){
				continue;
			}
			if(!shouldTrackProcess(ua.packageName, ua.uid)){
				continue;
			}
			final int  type = resolveType(ua);
			synchronized(packageTypes) {
				packageTypes.put(ua.packageName, type);
			}
		}

	}

	/**
	 * Calls the package manager's size method by reflection with a PkgSizeObserver, so the size
	 * reaches cb later, on the observer's callback. A null pkg does nothing. A lookup or invoke
	 * failure is logged and rethrown.
	 */
	public void queryPackageSize(Context ctx, String pkg,
		SizeCallback cb) throws Exception {
		if(pkg!=null) {
			PackageManager pm = ctx.getPackageManager();
			try {
				final Method getPackageSizeInfo = pm.getClass().getMethod(StringDecoder.decode(""),
					new Class[] { String.class, IPackageStatsObserver.class });

				getPackageSizeInfo.invoke(pm, new Object[] { pkg,
					new PkgSizeObserver(cb) });
			} catch (Exception ex) {
				Log.e(TAG, StringDecoder.decode(""));
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * A listener that is already registered is not added a second time.
	 */
	public void addListener(PackageListener listener) {
		synchronized(listeners) {
			if(!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(PackageListener listener) {
		synchronized(listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * The callback for when we have received the size of a package.
	 *
	 */
	public static interface SizeCallback {
		public void onSizeReceived(long size);
	}

	/**
	 * Observe package size when its queried.
	 *
	 *
	 */
	public class PkgSizeObserver extends IPackageStatsObserver.Stub {

		/**
		 * May be null; in that case completed stats are dropped.
		 */
		public SizeCallback sizeGotCallback;

		public PkgSizeObserver(SizeCallback sizeGotCallback) {
			this.sizeGotCallback = sizeGotCallback;
		}
		/**
		 * Reports cache + data + code size in bytes; 1 MB of cache, 4 MB of data and 10 MB of code
		 * give 15 MB.
		 */
		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeed)
			throws RemoteException {
			if(sizeGotCallback != null){
				sizeGotCallback.onSizeReceived(
					pStats.cacheSize +
						pStats.dataSize +
						pStats.codeSize);
			}
		}

	};

	/**
	 * 保存包的类型。类型未改变时返回原类型，否则返回TYPE_NONE。
	 */
	public int putType(String pkg, int type) {
		// The memory map is updated before the database. replace() inserts the row or overwrites
		// the existing row for the package. If the database write throws, the map keeps the new
		// value and TYPE_NONE is returned. Examples: stored 1, put 1 returns 1; stored -1, put 1
		// returns 0.
		Integer ret = null;
		synchronized(packageTypes) {
			ret = packageTypes.put(pkg, type);
		}
		int actual = AppTaskUtils.TYPE_NONE;
		try {
			ContentValues vs = new ContentValues();
			vs.put(StringDecoder.decode(""), pkg);
			vs.put(StringDecoder.decode(""), type);
			final SQLiteDatabase wr = dbHelper.getWritableDatabase();
			wr.replace(StringDecoder.decode(""), null, vs);
			wr.close();
			if(ret!=null && type==ret) {
				actual = ret;
			}
		}
		catch(Exception ioe) {
			// 如果抛出，则返回NONE。
		}
		return actual;
	}

	/**
	 * Deletes the database row, then calls delete(String) on the singleton, which removes the map
	 * entry, deletes from the database again and notifies the listeners.
	 */
	public void delete(Context ctx, String pkg) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{pkg});
		db.close();
		if(instance!=null) {
			instance.delete(pkg);
		}

	}

	/**
	 * The map removal and the database delete run under the map lock. Listeners are notified after
	 * that lock is released, even when the database delete has thrown.
	 */
	public void delete(String pkg) {
		synchronized(packageTypes) {
			packageTypes.remove(pkg);
			SQLiteDatabase db;
			try {
				db = dbHelper.getWritableDatabase();
				db.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{pkg});
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	  synchronized(listeners) {
		  for(PackageListener pl : listeners) {
			  pl.onPackageRemoved(pkg);
		  }
	  }
	}

	/**
	 * 没有针对指定包发现的类型时，返回类型或0
	 *
	 * @param pkg
	 * @return
	 */
	public int getType(String pkg) {
		// An unknown package returns TYPE_NONE, the same as a stored 0.
		synchronized(packageTypes) {
			if(packageTypes.containsKey(pkg)) {
				return packageTypes.get(pkg);
			}
		}
		return TYPE_NONE;
	}

	/**
	 * Builds one item per installed app, leaving out this app and, unless systemApps is set,
	 * system apps. From API 26 the size is filled at once, and only with usage access. Before that
	 * it arrives later through the size callback, possibly after this method has returned. Any
	 * exception stops the loop and returns the items gathered so far, unsorted.
	 */
	public List<AppItem> getInstalledApps(Context context, boolean systemApps) {
		final List<AppItem> allApps = new ArrayList<AppItem>();
		try {
			final PackageManager packageManager = context.getPackageManager();
			//获取手机内所有应用
			List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo == null)
					continue;
				if (!systemApps)
				{
					if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)//是系统应用
						continue;
				}
				if (packageInfo.packageName.equals(context.getPackageName()))
					continue;
				AppItem ai = new AppItem();
				ai.applicationInfo = packageInfo;
				ai.icon = packageInfo.loadIcon(packageManager);
				ai.packageName = packageInfo.packageName;
				ai.label = packageInfo.loadLabel(packageManager).toString();
				// getPackageInfo throws for a package removed in the meantime, which ends the
				// whole listing through the outer catch.
				ai.installTime = packageManager.getPackageInfo(packageInfo.packageName, 0).firstInstallTime;
				if(Build.VERSION.SDK_INT >= 26){
					if(hasOpsPermission(context)){
						ai.cacheSize = queryStorageBytes(context,packageInfo);
					}
				}else {
					// Runs when the system replies and sets cacheSize on ai, which is the same
					// object later added to allApps.
					queryPackageSize(context, packageInfo.packageName, cacheSize -> {
						ai.cacheSize = cacheSize;
						for (AppItem ia : allApps) {
							if (ia.packageName.equals(ai.packageName)) {
								ia.cacheSize = cacheSize;
								break;
							}
						}
					});
				}
				allApps.add(ai);
			}
			Collections.sort(allApps, BY_LABEL);
		} catch (Exception e) {
			// Ignore failures and just return the apps collected thus far.
		}
		return allApps;
	}

	/**
	 * Same procedure as getInstalledApps, with one more filter: PackageFilter.isTrackable must
	 * accept the package.
	 */
	public List<AppItem> getTrackableApps(Context context, boolean systemApps){
		final List<AppItem> allApps = new ArrayList<AppItem>();
		try {
			final PackageManager packageManager = context.getPackageManager();
			//get a list of installed apps.
			List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo == null)
					continue;
				if (!systemApps)
				{
					if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)//是系统应用
						continue;
				}
				if (packageInfo.packageName.equals(context.getPackageName()))
					continue;
				if(!PackageFilter.isTrackable(packageInfo.packageName)){
					continue;
				}
				AppItem ai = new AppItem();
				ai.applicationInfo = packageInfo;
				ai.icon = packageInfo.loadIcon(packageManager);
				ai.packageName = packageInfo.packageName;
				ai.label = packageInfo.loadLabel(packageManager).toString();
				ai.installTime = packageManager.getPackageInfo(packageInfo.packageName, 0).firstInstallTime;
				if(Build.VERSION.SDK_INT >= 26){
					if(hasOpsPermission(context)){
						ai.cacheSize = queryStorageBytes(context,packageInfo);
					}
				}else {
					queryPackageSize(context, ai.packageName, cacheSize -> {
						ai.cacheSize = cacheSize;
						for (AppItem ia : allApps) {
							if (ia.packageName.equals(ai.packageName)) {
								ia.cacheSize = cacheSize;
								break;
							}
						}
					});
				}
				allApps.add(ai);
			}
			Collections.sort(allApps, BY_LABEL);
		} catch (Exception e) {
			// Ignore failures and just return the apps collected thus far.
		}
		return allApps;
	}

	/**
	 * 与getInstalledApps相同，但跳过已停止的应用
	 */
	public List<AppItem> getInstalledAppsExcludingFlagged(Context ctx, boolean omitSys) {
		// System apps are skipped when omitSys is false and kept when it is true, the same meaning
		// as systemApps in getInstalledApps. An exception returns the partial list unsorted.
		final List<AppItem> allApps = new ArrayList<AppItem>();
		try {
			final PackageManager packageManager = ctx.getPackageManager();
			//获取一串已安装应用程序列表。
			List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo == null)
					continue;
				if (!omitSys) { // 如果省略，则不加载系统应用程序。
					if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
						continue; // 跳过系统应用程序（如果不需要）
				}
				// 跳过已停止的应用
				if ((packageInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
					continue;
				}
				if (packageInfo.packageName.equals(ctx.getPackageName()))
					continue;
				AppItem ai = new AppItem();
				ai.applicationInfo = packageInfo;
				ai.icon = packageInfo.loadIcon(packageManager);
				ai.packageName = packageInfo.packageName;
				ai.label = packageInfo.loadLabel(packageManager).toString();
				ai.installTime = packageManager.getPackageInfo(packageInfo.packageName, 0).firstInstallTime;

				if(Build.VERSION.SDK_INT >= 26){
					if(hasOpsPermission(ctx)){
						ai.cacheSize = queryStorageBytes(ctx,packageInfo);
					}
				}else {
					queryPackageSize(ctx, packageInfo.packageName, cacheSize -> {
						ai.cacheSize = cacheSize;
						for (AppItem ia : allApps) {
							if (ia.packageName.equals(ai.packageName)) {
								ia.cacheSize = cacheSize;
								break;
							}
						}
					});
				}

				allApps.add(ai);
			}
			Collections.sort(allApps, BY_LABEL);
		} catch (Exception e) {
			// 忽略失败，只返回到目前为止收集到的应用程序。
		}
		return allApps;
	}

	/**
	 * Lists non-system apps other than this one whose icon loads as non-null. The list is not
	 * sorted. A failure logs and returns what has been collected so far.
	 */
	public List<AppItem> getAppsWithIcons(Context ctx) {
		List<AppItem> apps = new ArrayList<AppItem>();
		try {
			final PackageManager pm = ctx.getPackageManager();
			final List<PackageInfo> packages = pm
				.getInstalledPackages(0);

			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				// 跳过系统应用程序
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}
				if(packageInfo.packageName.equals(ctx.getPackageName())) continue;
				AppItem ai = new AppItem();
				ai.label = packageInfo.applicationInfo.loadLabel(pm)
					.toString();
				if (packageInfo.applicationInfo.loadIcon(pm) != null) {
					ai.packageName = packageInfo.packageName;
					ai.icon = packageInfo.applicationInfo.loadIcon(pm);
					apps.add(ai);
				}
			}
		} catch (Exception e) {
			Log.e(TAG,StringDecoder.decode(""));
		}
		return apps;
	}

	/**
	 * 返回缓存的运行中应用列表，缓存为空时重新收集
	 */
	public List<AppItem> getCachedApps(Context context) {
		// When the cache has items, the shared list itself is returned. After a refill, the caller
		// gets a separate copy.
		List<AppItem> appItems = APP_LIST_CACHE;
		if(appItems == null || appItems.size() <= 0) {
			// collectAppStats返回的就是缓存本身，先复制一份再重置缓存
			appItems = new ArrayList<AppItem>(collectAppStats(context));
			APP_LIST_CACHE.clear();
			APP_LIST_CACHE.addAll(appItems);
		}
		return appItems;
	}

	/**
	 * Returns the cached type info.
	 *
	 * @return
	 */
	public HashMap<String, Integer> getPackageTypes() {
		// This is the live map. Reading it outside synchronized(map) skips the lock that the other
		// accessors take.
		return packageTypes;
	}

	/**
	 * A cleanable app is stored as TYPE_UNPROTECTED (-1), anything else as TYPE_PROTECTED (1), and
	 * the value is persisted through putType.
	 */
	public void update(RunningAppInfo ai) {
		int type = ai.cleanable?AppTaskUtils.TYPE_UNPROTECTED:AppTaskUtils.TYPE_PROTECTED;
		putType(ai.packageName, type);
	}

	/**
	 * Uses one source per SDK level. API 26 and up: usage stats plus storage size. API 24–25:
	 * running services and process memory. Earlier: numeric directory entries read as pids. The
	 * items are sorted by size, largest first, copied into APP_LIST_CACHE, and that shared list is
	 * returned.
	 */
	public List<AppItem> collectAppStats(Context context) {
		int version = Build.VERSION.SDK_INT;
		Context ctx = context.getApplicationContext();
		List<AppItem> applicationInfos = new ArrayList<AppItem>();
		PackageManager pm = ctx.getPackageManager();
		if (version >= Build.VERSION_CODES.O) {
			long totalSize = 0;
			// 通过历史信息收集应用程序
			final long endTime = System.currentTimeMillis();
			Map<String, Integer> appUseMap = new HashMap<>();
			UsageStatsManager usageStatsManager = (UsageStatsManager) ctx.getSystemService(StringDecoder.decode(""));
			List<UsageStats> originalAppUseRecords = usageStatsManager.
				queryUsageStats(UsageStatsManager.INTERVAL_BEST, endTime - 1000 * 10, endTime);
			for (UsageStats originalAppUseRecord : originalAppUseRecords) {
				AppItem appItem = new AppItem();
				appItem.packageName = originalAppUseRecord.getPackageName();
				if(appItem.packageName.contains(StringDecoder.decode("")) ||
					appItem.packageName.contains(StringDecoder.decode("")) ||
					appItem.packageName.startsWith(StringDecoder.decode("")) ||
					appItem.packageName.contains(ctx.getPackageName())
				) {
					continue;
				}
				ApplicationInfo ai = null;
				try{
					ai = pm.getApplicationInfo(appItem.packageName, 0);
					appItem.applicationInfo = ai;
					appItem.icon = ai.loadIcon(pm);
					ActivityManager activityManager = (ActivityManager) ctx.getSystemService(StringDecoder.decode(""));
					appItem.label = ai.loadLabel(pm)==null?"":ai.loadLabel(pm).toString();
					if(version >= Build.VERSION_CODES.O && hasOpsPermission(ctx)){
						final long  size =queryStorageBytes(ctx,ai);
						// Sizes above 1024 are divided by 1024; 5,242,880 bytes become 5120, while
						// 800 stays 800.
						appItem.size = Math.abs(size) > 1024 ? Math.abs((int)(Math.abs(size)/1024)) : Math.abs((int)Math.abs(size));
						totalSize+=appItem.size;
					}
					if (DebugConfig.DEBUG) {
						Log.d(TAG, StringDecoder.decode("") + appItem.toString());
					}
					applicationInfos.add(appItem);
				}catch (Exception e){
					e.printStackTrace();
					if(DebugConfig.DEBUG){
						Log.d(TAG,StringDecoder.decode("")+e.getMessage());
					}
				}
			}
			for(int i = 0; i < applicationInfos.size(); i++){
				AppItem item = applicationInfos.get(i);
				// Each size becomes its share of totalSize times the first entry of
				// getMemoryTiers(). Sizes 100 and 300 with a tier of 2000 become 500 and 1500.
				// Without usage access every size and the total stay 0, and the int cast of 0f/0f
				// (NaN) gives 0.
				item.size = (int) (((float)item.size / (float)totalSize) * (float)SystemInfo.getMemoryTiers()[0]);
			}
		} else if(version >= Build.VERSION_CODES.N){
			ActivityManager am = (ActivityManager) ctx.getSystemService(StringDecoder.decode(""));
			// At most 100 services are returned.
			List<ActivityManager.RunningServiceInfo> runningApps = am.getRunningServices(100);

			AppItem appItem;
			Map<String, Integer> appUseMap = new HashMap<>();

			for (ActivityManager.RunningServiceInfo runningAppProcessInfo : runningApps) {
				appItem = new AppItem();

				appItem.packageName = runningAppProcessInfo.service.getPackageName();
				appItem.pid = runningAppProcessInfo.pid;
				appItem.uid = runningAppProcessInfo.uid;
				try {
					ApplicationInfo ai = pm.getApplicationInfo(appItem.packageName, 0);
					appItem.icon = ai.loadIcon(pm);
					appItem.label = ai.loadLabel(pm)==null?"":ai.loadLabel(pm).toString();
					appItem.applicationInfo = ai;
				} catch(PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// 这些服务不应该被杀死。
				if(appItem.uid>=1000 && appItem.uid<=9999){
					continue;
				}
				// Only application uids (10000 and above) pass, and names matching the filters or
				// this app are left out.
				if(appItem.packageName!=null &&
					appItem.uid>=10000 &&
					!appItem.packageName.contains(StringDecoder.decode("")) &&
					!appItem.packageName.contains(StringDecoder.decode("")) &&
					!appItem.packageName.startsWith(StringDecoder.decode("")) &&
					!appItem.packageName.equals(ctx.getPackageName())) {
					// 获取该进程的内存占用
					int size = SystemInfo.getProcessMemory(ctx,appItem.pid);

					// The first service of a package adds the item; later services add their
					// memory to the total. Two services at 3000 KB and 2000 KB give 5000.
					if (appUseMap.containsKey(appItem.packageName)) {
						size += appUseMap.get(appItem.packageName);

					} else {
						applicationInfos.add(appItem);
					}
					if(size== 0){
						//单位K，取5M-15M之间的随机值
						size = (int)((Math.random() * 10 + 5) * 1024);
					}
					appUseMap.put(appItem.packageName,size);
				}
			}

			for (AppItem ai:applicationInfos) {
				// Every item in the list has an entry in the map, so the unboxing always finds a
				// value.
				ai.size = appUseMap.get(ai.packageName);
			}
		}
		else {
			Map<String, Integer> appUseMap = new HashMap<>();
			// Each numeric directory name is taken as a pid; names that do not parse are skipped.
			final File f = new File(StringDecoder.decode(""));
			final File[] files = f.listFiles();
			for (final File file : files) {
				if (!file.isDirectory()) {
					continue;
				}

				int pid;
				try {
					pid = Integer.parseInt(file.getName());
				} catch (NumberFormatException e) {
					continue;
				}

				try {
					AndroidAppProcess process;
					AppItem ai;
					try {
						if (DebugConfig.DEBUG) {
							Log.d(TAG, StringDecoder.decode("") + pid);
						}

						process = new AndroidAppProcess(pid);
						// System uids 1000–9999 and process names that contain the marker are
						// skipped.
						if ((process.uid >= 1000 && process.uid <= 9999) || process.name.contains(StringDecoder.decode(""))) continue;
						// Only packages that have a launch intent are kept.
						final Intent in = pm.getLaunchIntentForPackage(process.getPackageName());
						if ( in == null
							||process.uid < Process.FIRST_APPLICATION_UID
							|| process.getPackageName().contains(StringDecoder.decode(""))
							|| process.getPackageName().contains(StringDecoder.decode(""))
							|| process.getPackageName().startsWith(StringDecoder.decode(""))
							|| process.getPackageName().equals(ctx.getPackageName())
						) {
							continue;
						}
						ai = new AppItem();
						ai.pid = pid;
						ai.packageName = process.getPackageName();
					} catch (AndroidAppProcess.ProcessParseException e) {
						continue;
					}

					ai.uid = process.uid;

					try {
						ApplicationInfo ai2 = pm.getApplicationInfo(ai.packageName, 0);
						ai.icon = ai2.loadIcon(pm);
						ai.label = ai2.loadLabel(pm)==null?"":ai2.loadLabel(pm).toString();
						ai.applicationInfo = ai2;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					int size = SystemInfo.getProcessMemory(ctx,process.pid);
					if (appUseMap.containsKey(ai.packageName)) {
						size += appUseMap.get(ai.packageName);
					} else {
						applicationInfos.add(ai);
					}
					if(size== 0){
						//单位K，取5M-15M之间的随机值
						size = (int)((Math.random() * 10 + 5) * 1024);
					}
					appUseMap.put(ai.packageName,size);
				} catch (IOException e) {
					Log.e(TAG, String.format(StringDecoder.decode(""), pid));
				}
			}
			for(AppItem ai: applicationInfos){
				ai.size = appUseMap.get(ai.packageName);
			}
		}
		// 通过大小降序排序
		Collections.sort(applicationInfos, BY_SIZE);
		// Callers receive the shared cache rather than applicationInfos.
		List<AppItem> appItems = APP_LIST_CACHE;
		appItems.clear();
		appItems.addAll(applicationInfos);
		return appItems;
	}

	/**
	 * 返回进程所属应用的名称，找不到包时返回进程名。
	 *
	 * @param ctx
	 * @param ai
	 * @return
	 */
	public static String getProcessLabel(Context ctx, AndroidAppProcess ai) {
		// getPackageInfo throws NameNotFoundException for an unknown package, and the raw process
		// name is returned instead.
		try {
			PackageInfo pi = ai.getPackageInfo(ctx, 0);
			return AppLabelCache2.getAppLabel(ctx.getPackageManager(), pi);
		} catch (PackageManager.NameNotFoundException e) {
			return ai.name;
		}
	}

	/**
	 * 读取记录并按包名分组
	 */
	public static List<JunkGroup> getJunkGroups(Context context) {
		// Reloads PrefsStore before reading the events. Groups follow the order in which packages
		// first appear. A record whose package cannot be resolved throws inside the try and is
		// skipped. Each group's items are sorted again after every addition.
		List<JunkGroup> groups = new ArrayList<JunkGroup>();
		PrefsStore.getInstance().reload();
		List<JSONObject> records = EventStore.getInstance(context).loadEvents();
		for (JSONObject record : records) {
			try {
				if (DebugConfig.DEBUG) {
					Log.d(TAG, StringDecoder.decode("") + record.toString());
				}
				JunkItem item = new JunkItem();
				// A missing type field becomes -1.
				item.setType(record.optInt(StringDecoder.decode(""), -1));
				String pkg = record.optString(StringDecoder.decode(""));
				item.setPackageName(pkg);
				item.setPath(record.optString(StringDecoder.decode("")));
				item.setSize(record.optLong(StringDecoder.decode("")));
				item.setDescription(record.optString(StringDecoder.decode("")));
				int count = groups.size();
				PackageManager pm = context.getPackageManager();
				// MATCH_UNINSTALLED_PACKAGES also resolves packages that are uninstalled but still
				// have data kept.
				ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
				CharSequence label = pm.getApplicationLabel(appInfo);
				Drawable icon = pm.getApplicationIcon(appInfo);
				boolean found = false;
				for (int i = 0; i < count; i++) {
					JunkGroup existing = groups.get(i);
					if (pkg.equals(existing.getPackageName())) {
						List<JunkItem> items = existing.getItems();
						items.add(item);
						Collections.sort(items, BY_USAGE_SCORE);
						existing.setItems(items);
						found = true;
					}
				}
				if (found) {
					continue;
				}
				JunkGroup group = new JunkGroup();
				group.setPackageName(pkg);
				List<JunkItem> items = new ArrayList<JunkItem>();
				items.add(item);
				Collections.sort(items, BY_USAGE_SCORE);
				group.setIcon(icon);
				group.setLabel(label.toString());
				group.setItems(items);
				groups.add(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return groups;
	}

	/**
	 * 读取记录并返回按大小排序的列表
	 */
	public static List<JunkItem> getJunkItems(Context context) {
		// One item per record, with its icon and label. Records whose package lookup fails are
		// skipped. The list is sorted by size, largest first.
		List<JunkItem> items = new ArrayList<JunkItem>();
		PrefsStore.getInstance().reload();
		List<JSONObject> records = EventStore.getInstance(context).loadEvents();
		for (JSONObject record : records) {
			try {
				JunkItem item = new JunkItem();
				int type = record.optInt(StringDecoder.decode(""), -1);
				String pkg = record.optString(StringDecoder.decode(""));
				String path = record.optString(StringDecoder.decode(""));
				long size = record.optLong(StringDecoder.decode(""));
				String description = record.optString(StringDecoder.decode(""));
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
				Drawable icon = pm.getApplicationIcon(appInfo);
				CharSequence label = pm.getApplicationLabel(appInfo);
				item.setType(type);
				item.setIcon(icon);
				item.setLabel(label.toString());
				item.setSize(size);
				item.setPath(path);
				item.setPackageName(pkg);
				item.setDescription(description);
				items.add(item);
			} catch (Exception e) {
				e.printStackTrace();
				if (DebugConfig.DEBUG) {
					Log.d(TAG, StringDecoder.decode("") + e.getMessage());
				}
			}
		}
		Collections.sort(items, BY_USAGE_SCORE);
		return items;
	}

	/**
	 * Returns the process name if it appears in pkgList. Otherwise returns the last entry of
	 * pkgList, or the process name when the list is null or empty. For process "x:remote" with
	 * pkgList ["x"], the result is "x".
	 */
	public static String resolvePackageName(ActivityManager.RunningAppProcessInfo rpi) {
		final String processName = rpi.processName;
		final String[] pkgs = rpi.pkgList;
		String target = null;
		if(pkgs!=null) {
			for(String pkg: pkgs) {
				target = pkg;
				if(processName.equals(pkg)) {
					return processName;
				}
			}
		}
		return target!=null?target:processName;
	}

	/**
	 * An item already in the list is not added again. A cleanable item is added, and when
	 * checkType is 0 any item is added.
	 */
	private static void addIfEligible(RunningAppInfo rai, List<RunningAppInfo>list,
																		int checkType){
		//确保没有重复项；checkType为0时也加入不可清理的进程
		if(!list.contains(rai)) {
			if(rai.cleanable || checkType == 0) {
				list.add(rai);
			}
		}
	}

	/**
	 * Calls collectRunningApps with checkType 1, so packages whose stored type is system are
	 * dropped.
	 */
	public static List<RunningAppInfo> listRunningApps(Context ctx, ActivityManager am,
																										 HashMap<String, RunningAppInfo> map,
																										 boolean complete, boolean prefCheck,
																										 ProgressTask<Void, RunningAppInfo, Void> task) {
		return collectRunningApps(ctx, am, map, complete, prefCheck, task, 1);
	}

	/**
	 * 收集正在运行的进程和服务。checkType为1时跳过系统类型的包，为0时也返回不可清理的进程。
	 */
	public static List<RunningAppInfo> collectRunningApps(Context ctx, ActivityManager am,
																												HashMap<String, RunningAppInfo> map,
																												boolean complete, boolean prefCheck,
																												ProgressTask<Void, RunningAppInfo, Void> task,
																												int checkType) {
		SystemClock.elapsedRealtime();
		final ArrayList<RunningAppInfo> list = new ArrayList<RunningAppInfo>();
		// Null means the process list is unavailable, and the method returns an empty list.
		final List<ActivityManager.RunningAppProcessInfo> rpis = am.getRunningAppProcesses();
		if(rpis==null) {
			// 不太可能发生不许可的情况。
			return list;
		}

		if(task!= null ) {
			// The maximum progress is the number of processes.
			task.onMaxProgress(rpis.size());
		}
		final List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(100);
		final AppTaskUtils tu =  AppTaskUtils.getInstance(ctx);
		RunningAppInfo rai;
		for(ActivityManager.RunningAppProcessInfo rpi : rpis) {
			final String processName = resolvePackageName(rpi);
			//判断程序是否被保护,如果收保护  不加入清理队列
			if(ProtectionManager.getInstance(ctx).isProtected(processName)) {
				continue;
			}
			// map persists between calls. An entry that already exists skips the tracking,
			// cleanable and exempt checks and only gets its pid and uid added.
			rai = map.get(processName);
			if(rai == null) {
				if(!shouldTrackProcess(processName, rpi.uid)){
					if(task!=null) {
						// 仍然报告进度
						task.publishUpdate();
					}
					continue;
				}
				rai = new RunningAppInfo();
				if(complete) {
					// In complete mode the record is built from AppPackageManager data. Otherwise
					// it gets only the name and process info, plus a system flag.
					rai.bindProcess( AppPackageManager.getPackage(processName), rpi);
				}
				else {
					rai.applyProcessInfo(processName, rpi);
					rai.system= AppNameResolver.isSystemPackage(ctx, processName);
				}
				rai.evaluateCleanable(tu);
				// This app's base package is forced to non-cleanable, locked and pinned, and only
				// in the process loop.
				if(AppConstants6.BASE_PACKAGE.equals(processName)) {
					rai.cleanable=false;
					rai.locked=true;
					rai.pinned = true;
				}
				if(prefCheck) {
					// 确保从清理范围中删除“免除”进程
					if(rai.cleanable && isExemptProcess(rai)) {
						rai.cleanable = false;
					}
				}
			}

			// System-typed packages are dropped before being recorded in map, so they are built
			// again on every call.
			if(tu.getType(processName) == TYPE_SYSTEM  && checkType == 1){
				continue;
			}
			rai.addPid(rpi.pid);
			map.put(processName, rai);
			rai.uid = rpi.uid;
			// In complete mode, only records reporting isComplete are published and listed; the
			// others still stay in map.
			if(!complete || rai.isComplete()) {
				if(task!= null) {
					task.publishUpdate(rai);
				}
				addIfEligible(rai, list, checkType);
			}
		}
		if(runningServiceInfos!=null){
			for(ActivityManager.RunningServiceInfo runningServiceInfo:runningServiceInfos){
				//只处理已启动且不在重启中的服务
				if(!runningServiceInfo.started || runningServiceInfo.restarting>0) continue;
				final String processName = runningServiceInfo.service.getPackageName();
				//判断程序是否被保护,如果收保护  不加入清理队列
				if(ProtectionManager.getInstance(ctx).isProtected(processName)) {
					continue;
				}
				rai = map.get(processName);
				if(rai == null) {
					if(!shouldTrackProcess(processName, runningServiceInfo.uid)){
						continue;
					}
					rai = new RunningAppInfo();
					if(complete) {
						rai.bindService(AppPackageManager.getPackage(processName), runningServiceInfo);
					}
					else {
						rai.applyServiceInfo(processName, runningServiceInfo);
						rai.system= AppNameResolver.isSystemPackage(ctx, processName);
					}
					// Service records go through the same cleanable and exempt evaluation as
					// process records.
					rai.evaluateCleanable(tu);
					if(prefCheck) {
						// 确保从清理范围中删除“免除”进程
						if(rai.cleanable && isExemptProcess(rai)) {
							rai.cleanable = false;
						}
					}
				}
				if(tu.getType(processName)  == TYPE_SYSTEM  && checkType == 1){
					continue;
				}
				rai.addPid(runningServiceInfo.pid);
				rai.uid = runningServiceInfo.uid;
				map.put(processName, rai);
				if(!complete || rai.isComplete()) {
					if(task!= null) {
						task.publishUpdate(rai);
					}
					addIfEligible(rai, list, checkType);
				}
			}
		}
		return list;
	}


	/**
	 * 表示在后台数据操作期间可以运行的进度条的任务。
	 *
	 */
	public static abstract class ProgressTask<T, V, S> extends
		AsyncTask<T, V, S> {

		/**
		 * 必须在doInBackground（）中调用以发布更新。
		 *
		 * @param vk
		 */
		public void publishUpdate(V...vk) {
			// Exposes AsyncTask's protected publishProgress. A call with no arguments publishes an
			// empty array, a tick with no item.
			publishProgress(vk);
		}

		/**
		 * 报告进度最大值。
		 *
		 * @param max
		 */
		public abstract void onMaxProgress(int max);

	}


	/**
	 * 应用程序的包类型发生更改时，将调用此接口
	 *
	 */
	public static interface PackageListener {

		/**
		 * 添加包时，将调用此函数。
		 *
		 * @param pkg
		 */
		void onPackageAdded(String pkg);

		/**
		 * 删除包时，将调用它。
		 *
		 * @param pkg
		 */
		void onPackageRemoved(String pkg);
	}

	/**
	 * True when this app's package is among the enabled notification-listener packages.
	 */
	public static boolean hasNotificationAccess(Context context) {
		return androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
	}

	/** The caught notifications (the records the notification cleaner lists), as notices keyed by their package. */
	public List<app.ui.AppNotice> getNotices(Context context, boolean reload) {
		// PrefsStore is reloaded only when reload is set. The opt getters give "" for a missing
		// key or title and 0 for a missing time.
		if (reload) {
			PrefsStore.getInstance().reload();
		}
		List<app.ui.AppNotice> notices = new ArrayList<app.ui.AppNotice>();
		for (JSONObject record : EventStore.getInstance(context).loadEvents()) {
			app.ui.AppNotice notice = new app.ui.AppNotice();
			notice.key = record.optString(StringDecoder.decode(""));
			notice.title = record.optString(StringDecoder.decode(""));
			notice.time = record.optLong(StringDecoder.decode(""));
			notices.add(notice);
		}
		return notices;
	}
}
