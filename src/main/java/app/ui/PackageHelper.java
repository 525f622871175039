/*
 * Reaches hidden package-manager and package-parsing APIs through reflection, caching the classes,
 * constructor, methods and fields in statics that the static initializer fills once. The public
 * wrappers check the cached member for null, invoke it, and return null, false, 0 or INVALID_VALUE
 * when the lookup or the call failed, so callers must handle those values. Reading signatures
 * follows a fixed order: getArchiveSignatures creates a parser, parses the file, runs
 * collectCertificates and then reads the signatures field. The class also holds file helpers for
 * breadth-first recursive deletion and for summing per-package cache directories, which
 * getPackageSizeInfo uses on API 26 and above.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;


import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class PackageHelper {

    /**
     * Log tag passed to Logger2 by the deletion helpers.
     */
    private static final String TAG = PackageHelper.class.getSimpleName();

    private static Constructor<?> packageParserConstructor;
    private static Field versionCodeField;
    private static Field signaturesField;
    private static Field packageNameField;
    private static Field applicationInfoField;
    private static Method parsePackageMethod;
    private static Method collectCertificatesMethod;
    private static Method getPackageSizeInfoMethod;
    private static Method freeStorageAndNotifyMethod;
    private static Method asInterfaceMethod;
    private static Method getVersionMethod;

    private static Class<?> serviceManagerClass;
    private static Class<?> packageParserClass;
    private static Class<?> packageSettingsClass;

    private static final String KEY_PRIMARY = StringDecoder.decode("");
    private static final String KEY_SECONDARY = StringDecoder.decode("");
    private static final String KEY_TERTIARY = StringDecoder.decode("");
    private static final String KEY_QUATERNARY = StringDecoder.decode("");
    private static final String KEY_QUINARY = StringDecoder.decode("");
    private static final String KEY_SENARY = StringDecoder.decode("");
    private static final boolean DEBUG = false;

    /**
     * FLAG_ONE is bit 0 (value 1) and FLAG_TWO is bit 1 (value 2), so the two can be OR-ed
     * together; FLAG_DEFAULT has the same value 2 as FLAG_TWO.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1 << 0;
    public static final int FLAG_TWO = 1 << 1;
    /**
     * Returned by getVersionCode when the field is missing or cannot be read.
     */
    public static final int INVALID_VALUE = -1;
    public static final int FLAG_DEFAULT = 2;

    static {

        try {
            // Either failure leaves the field null, and getVersionCode then returns INVALID_VALUE.
            versionCodeField = PackageInfo.class
                    .getField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            versionCodeField = null;
        } catch (SecurityException e) {
            versionCodeField = null;
        }

        try {
            // Classes are loaded with initialize set to false through the context class loader, so
            // their static initializers do not run during lookup. Every lookup in this try block
            // shares it, so the first missing class, method or field stops all later lookups, and
            // those members stay null.
            packageParserClass = Class.forName(StringDecoder.decode(""), false,
                    Thread.currentThread().getContextClassLoader());
            packageSettingsClass = Class.forName(StringDecoder.decode(""), false,
                    Thread.currentThread().getContextClassLoader());

            Class<?>[] strType = new Class[]{String.class};
            Class<?>[] objType;
            // The parse method's parameter list depends on the API level: (File, int) from 21 on,
            // or (File, String, DisplayMetrics, int) before. parsePackage must pass arguments
            // under the same check.
            if (Build.VERSION.SDK_INT >= 21) {
                objType = new Class[]{File.class, int.class};
            } else {
                objType = new Class<?>[]{File.class, String.class, DisplayMetrics.class, int.class};
                // Single-parameter constructor, only looked up before API 21
                packageParserConstructor = packageParserClass
                        .getConstructor(strType);
            }
            parsePackageMethod = packageParserClass.getDeclaredMethod(StringDecoder.decode(""),
                    objType);
            // This lookup has its own try, so its absence does not stop the lookups after it;
            // collectCertificates then returns null.
            try {
                collectCertificatesMethod = packageParserClass
                        .getDeclaredMethod(StringDecoder.decode(""), packageSettingsClass, int.class);
            } catch (Exception ignores) {
            }

            getPackageSizeInfoMethod = PackageManager.class
                    .getMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class);
            freeStorageAndNotifyMethod = PackageManager.class
                    .getMethod(StringDecoder.decode(""), long.class, IPackageDataObserver.class);

            signaturesField = packageSettingsClass.getField(StringDecoder.decode(""));

            packageNameField = packageSettingsClass
                    .getField(StringDecoder.decode(""));
            applicationInfoField = packageSettingsClass
                    .getField(StringDecoder.decode(""));

        } catch (ClassNotFoundException e) {
            packageParserClass = null;
        } catch (NoSuchMethodException e) {
            packageParserConstructor = null;
            parsePackageMethod = null;
            getPackageSizeInfoMethod = null;
            freeStorageAndNotifyMethod = null;
        } catch (NoSuchFieldException e) {
            applicationInfoField = null;
            packageNameField = null;
        }

        try {
            // If either class or the method taking an IBinder is missing, both cached values are
            // cleared and asInterface returns null.
            serviceManagerClass = Class.forName(StringDecoder.decode(""));
            Class<?> stubClass = Class.forName(StringDecoder.decode(""));
            asInterfaceMethod = stubClass.getMethod(StringDecoder.decode(""), IBinder.class);
        } catch (Exception e) {
            serviceManagerClass = null;
            asInterfaceMethod = null;
        }

        try {
            // If serviceManagerClass is null here, getMethod throws a NullPointerException; the
            // catch absorbs it and getVersionMethod stays null.
            getVersionMethod = serviceManagerClass.getMethod(StringDecoder.decode(""));
        } catch (Exception e) {
        }
    }

    /**
     * creerea unei instante a parserului de pachete
     *
     * @return null,if this occurs an error,or the parser object
     */
    public static Object createPackageParser(String path) {
        // From API 21 the no-argument constructor is used and path is ignored. If that fails, the
        // code falls through to the constructor check, which is set only before API 21, so null is
        // returned.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                return packageParserClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (packageParserConstructor != null) {
            try {
                // Reflection errors are swallowed, so the caller sees only the null return.
                return packageParserConstructor.newInstance(path);
            } catch (IllegalArgumentException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
        return null;
    }

    /**
     * stergerea toate fisierele, subdirectoarele si foldere
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Despite its name, lastModified is a queue of directories still to be listed, which makes
        // the walk breadth-first.
        LinkedList<File> lastModified = new LinkedList<File>();
        // listFiles returns null for a plain file or an unreadable directory, and that case falls
        // to deleteFile in the else branch.
        File[] files = fileOrDirectory.listFiles();
        if (files != null) {
            File file;
            for (int i = 0, count = files.length; i < count; ++i) {
                file = files[i];
                if (file.isDirectory()) {
                    lastModified.add(file);
                } else {
                    deleteFile(file);
                }
            }
            LinkedList<File> directories = new LinkedList<File>();
            while (!lastModified.isEmpty()) {
                file = lastModified.removeFirst();
                // Directories are recorded in visit order, parents before children. For a/b/c the
                // list is [a/b, a/b/c] under the root, and walking it backwards empties a/b/c
                // before a/b.
                directories.add(file);

                if ((files = file.listFiles()) != null) {
                    for (int i = 0, count = files.length; i < count; ++i) {
                        file = files[i];
                        if (file.isDirectory()) {
                            lastModified.add(file);
                        } else {
                            deleteFile(file);
                        }
                    }
                }
            }
            // Directories are removed deepest first
            for (int i = directories.size(); i > 0; --i) {
                file = directories.get(i - 1);
                if (!file.delete()) {
                    // A failed delete is only logged; the remaining directories are still tried.
                    Logger2.warn(TAG, StringDecoder.decode("") + file.getPath() + StringDecoder.decode(""));
                }
            }
            lastModified.clear();
            directories.clear();
            // The starting directory is removed last, after all its contents.
            if (!fileOrDirectory.delete()) {
                Logger2.warn(TAG, StringDecoder.decode("") + fileOrDirectory.getPath() + StringDecoder.decode(""));
            }
        } else {
            deleteFile(fileOrDirectory);
        }
    }

    // stergerea fisierului
    private static void deleteFile(File file) {
        // A failure is logged as an error rather than thrown, so callers cannot tell from the
        // return value.
        if (!file.delete()) {
            Logger2.error(TAG, StringDecoder.decode("") + file.getPath() + StringDecoder.decode(""));
        }
    }

    public static Object asInterface(IBinder binder) {
        if (asInterfaceMethod != null) {
            try {
                // The cached method is invoked statically (null receiver) to turn the binder into
                // an interface object; null is returned if it is missing or throws.
                return asInterfaceMethod.invoke(null, binder);
            } catch (IllegalAccessException e1) {
            } catch (InvocationTargetException e) {
            }
        }
        return null;
    }

    public static int getServiceVersion() {
        if (getVersionMethod != null) {
            try {
                // The service is found by name, converted through asInterface, and its version
                // method is invoked on the result; any exception, or a missing method, yields 0.
                IBinder iBinder = ServiceLookup.getService(StringDecoder.decode(""));
                Object obj = PackageHelper.asInterface(iBinder);
                return (Integer) getVersionMethod.invoke(obj);
            } catch (Exception e1) {
            }
        }
        return 0;
    }

    /**
     * Get the signature of the package
     */
    public static Signature[] getSignatures(Object parser, Object pkg) {
        if (pkg == null) {
            return null;
        }
        // The result of the certificate call is ignored, but it must run before the signatures
        // field is read from pkg.
        collectCertificates(parser, pkg, 0);
        return getSignatureArray(pkg);
    }

    /**
     * Get the signature of the package
     */
    public static Signature[] getArchiveSignatures(String path) {

        // The chain stops with null if no parser can be created.
        Object parser = createPackageParser(path);
        if (parser == null) {
            return null;
        }
        // Default display metrics are passed to parsePackage, which uses them only before API 21.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        final File sourceFile = new File(path);
        // Flags 0 are passed; a null pkg then makes getSignatures return null.
        Object pkg = parsePackage(parser, sourceFile, path, metrics, 0);
        return getSignatures(parser, pkg);
    }

    /**
     * Sums the cache directories of the package on every storage root and
     * reports the result as external cache size; directories under 100 KB are skipped.
     */
    private static void computeCacheSize(Context context, String pkgName, IPackageStatsObserver observer) throws RemoteException {
        long long_cacheSize = 0L;
        for (String root : StorageUtils.getStoragePaths(context)) {
            // The path is built from each storage root and the package name, and a missing path or
            // a non-directory is skipped.
            String path = root + StringDecoder.decode("") + pkgName + StringDecoder.decode("");
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) continue;
            long tempCache = FileUtils3.getDirectorySize(new File(path));
            // The threshold is 1024 * 100 = 102400 bytes. For example, an 80 KB directory is
            // ignored while a 150 KB one is added to the total.
            if (tempCache < 1024 * 100) continue;
            long_cacheSize += tempCache;
        }
        PackageStats packageStats = new PackageStats(pkgName);
        packageStats.externalCacheSize = long_cacheSize;
        // Only externalCacheSize is set, and the observer is called at once on the calling thread,
        // always with success true.
        observer.onGetStatsCompleted(packageStats, true);
    }

    /**
     * Get the versionCode of package
     */
    public static int getVersionCode(PackageInfo info) {
        if (versionCodeField != null) {
            try {
                // The boxed field value is unboxed to int; an access failure falls through to
                // INVALID_VALUE.
                return (Integer) versionCodeField.get(info);
            } catch (IllegalAccessException e2) {
            }
        }

        return INVALID_VALUE;
    }

    /**
     * free space
     *
     * @param observer        IPackageDataObserver
     * @return ture:succeed,false:fail
     */
    public static boolean freeStorageAndNotify(Context context, long freeStorageSize,
                                               IPackageDataObserver observer) {
        PackageManager pm = context.getPackageManager();
        if (freeStorageAndNotifyMethod != null) {
            try {
                // True means only that the reflective call did not throw, not that any space was
                // freed.
                freeStorageAndNotifyMethod.invoke(pm, freeStorageSize, observer);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * get the size of the package
     *
     * @return ture:succeed,false:fail
     */
    public static boolean getPackageSizeInfo(Context context, String packageName,
                                             IPackageStatsObserver observer) {
        PackageManager pm = context.getPackageManager();
        try {
            // On API 26 and above the size is computed locally from cache directories; below that
            // the method is found on the PackageManager's runtime class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                computeCacheSize(context, packageName, observer);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Method method = pm.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class,
                        int.class, IPackageStatsObserver.class);
                // The user id is the uid divided by 100000. For example, uid 1010123 gives user
                // 10.
                method.invoke(pm, packageName, android.os.Process.myUid() / 100000, observer);
            } else {
                Method method = pm.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class,
                        int.class, IPackageStatsObserver.class);
                method.invoke(pm, packageName, android.os.Process.myUid() / 100000, observer);
            }
            // True means the request ran without an exception; results arrive through the
            // observer.
            return true;
        } catch (Exception e1) {
            return false;
        }
    }

    /**
     * sinitureaza informatii acced fisierul APK (signatures)
     *
     * @param parser  parser object
     * @param pkg     parsed package object
     * @param flags   type of information
     * @return the result of the call, or null on failure
     */
    public static Object collectCertificates(Object parser, Object pkg, int flags) {
        if (collectCertificatesMethod != null) {
            try {
                // The invocation result is returned as-is; a missing method or a reflective
                // failure gives null.
                return collectCertificatesMethod.invoke(parser, pkg, flags);
            } catch (IllegalAccessException e1) {
            } catch (InvocationTargetException e2) {
            }
        }
        return null;
    }

    /**
     * @param parser     parser object
     * @param sourceFile APK file
     * @param destPath   APK path, only used before API 21
     * @param metrics    object "DisplayMetrics"
     * @param flags      mode PackageManager
     * @return parsed package object, or null
     */
    public static Object parsePackage(Object parser, File sourceFile,
                                      String destPath, DisplayMetrics metrics, int flags) {
        Object pkg = null;
        if (parsePackageMethod != null) {
            try {
                // The argument list is picked by the same API check the static initializer used to
                // look the method up.
                if (Build.VERSION.SDK_INT >= 21) {
                    pkg = parsePackageMethod.invoke(parser, sourceFile, flags);
                } else {
                    pkg = parsePackageMethod.invoke(parser, sourceFile, destPath, metrics, flags);
                }
            } catch (IllegalAccessException e1) {
            } catch (InvocationTargetException e2) {
            }
        }
        return pkg;
    }

    /**
     * @param pkg parsed package object
     * @return object "ApplicationInfo"
     */
    public static ApplicationInfo getApplicationInfo(Object pkg) {

        // Returns null if the field was not found or cannot be read from pkg.
        if (applicationInfoField != null) {
            try {
                return (ApplicationInfo) applicationInfoField.get(pkg);
            } catch (IllegalAccessException e) {
            }
        }

        return null;
    }

    /**
     * @param pkg parsed package object
     * @return package name
     */
    public static String getPackageName(Object pkg) {

        // Returns null if the field was not found or cannot be read from pkg.
        if (packageNameField != null) {
            try {
                return (String) packageNameField.get(pkg);
            } catch (IllegalAccessException e) {
            }
        }
        return null;
    }

    /**
     * @param pkg parsed package object
     * @return signature array
     */
    public static Signature[] getSignatureArray(Object pkg) {

        // Returns null if the field was not found or cannot be read; for pkg parsed from a file,
        // getSignatures runs the certificate call before this read.
        if (signaturesField != null) {
            try {
                return (Signature[]) signaturesField.get(pkg);
            } catch (IllegalAccessException e) {
            }
        }

        return null;
    }
}
