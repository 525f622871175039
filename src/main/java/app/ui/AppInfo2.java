package app.ui;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Cached metadata about an installed app.
 * <pre>
 * Contains:
 *    - Label
 *    - Icon (via AppPackageManager.loadIcon)
 *    - Package Name
 *    - Enabled State (STATE_ENABLED, STATE_DISABLED, STATE_UNKNOWN)
 *    - Flags (from android.content.pm.ApplicationInfo)
 *    - Data Size
 *    - Cache Size
 *    - Application APK file path
 *    - First Install time
 *    - Last Update time
 * </pre>
 */
public class AppInfo2 {

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_DISABLED = 0;
    public static final int STATE_ENABLED = 1;

    public int uid = -1;

    private WeakReference<PackageInfo> packageInfoRef;
    private WeakReference<Drawable> iconRef;
    private String label;
    private int flags = 0;
    private int launchState = STATE_DISABLED;
    private long dataSize = -1;
    private long cacheSize = -1;
    private File apkFile;
    private long firstInstallTime = -1;
    private long lastUpdateTime = -1;
    private long signatureHash = 0;

    private boolean fromPackage = true;

    public String packageName;
    public boolean systemApp;

    public AppInfo2(PackageInfo packageInfo) {
        packageName = packageInfo.packageName;
        applyPackageInfo(packageInfo);
    }

    public AppInfo2(String packageName) {
        this.packageName = packageName;
        this.fromPackage = false;
    }

    private synchronized void ensureInfoLoaded() {
        if (fromPackage && packageInfoRef == null) {
            getPackageInfo();
        }
    }

    private long loadCacheSize() {
        return StorageUtils.getCacheSize(BoostApplication.getInstance(), packageName);
    }

    private Drawable loadIcon() {
        Drawable icon = AppPackageManager.loadIcon(this);
        if (icon != null) {
            iconRef = new WeakReference<>(icon);
        }
        return icon;
    }

    private long loadDataSize() {
        return StorageUtils.getDataSize(BoostApplication.getInstance(), packageName);
    }

    private void applyPackageInfo(PackageInfo info) {
        synchronized (this) {
            packageInfoRef = new WeakReference<>(info);

            ApplicationInfo applicationInfo = info.applicationInfo;
            if (applicationInfo == null) return;

            flags = applicationInfo.flags;
            int enableState = AppPackageManager.getEnabledSetting(packageName);
            // both 0 and 1 from the enabled setting count as enabled
            launchState = enableState != 0 && enableState != 1 ? STATE_UNKNOWN : STATE_ENABLED;
            uid = info.applicationInfo.uid;
            systemApp = (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ||
                    (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            apkFile = applicationInfo.sourceDir == null ? null : new File(applicationInfo.sourceDir);

            if (firstInstallTime <= 0) {
                firstInstallTime = -1;
                getFirstInstallTime();
            }
        }
    }


    public boolean isLaunchable() {
        ensureInfoLoaded();
        return launchState == STATE_ENABLED;
    }

    public long getCacheSize() {
        if (!fromPackage) return 0;
        ensureInfoLoaded();

        if (cacheSize >= 0) return cacheSize;
        cacheSize = loadCacheSize();
        return cacheSize;
    }

    public int getFlags() {
        ensureInfoLoaded();
        return flags;
    }

    public Drawable getIcon() {
        if (!fromPackage) {
            return AppPackageManager.loadIcon(this);
        }
        ensureInfoLoaded();
        if (iconRef != null) {
            Drawable icon = iconRef.get();
            if (icon != null) {
                return icon;
            }
        }
        if (apkFile == null || !apkFile.exists()) return null;
        return loadIcon();
    }

    @TargetApi(9)
    public long getFirstInstallTime() {
        if (!fromPackage) return 0;
        if (firstInstallTime < 0) {
            if (Build.VERSION.SDK_INT < 9) {
                ensureInfoLoaded();
                firstInstallTime = apkFile == null ? 0 : apkFile.lastModified();
            } else {
                PackageInfo info = getPackageInfo();
                if (info != null) {
                    firstInstallTime = info.firstInstallTime;
                }
            }
        }
        return firstInstallTime;
    }

    public String getLabel() {
        if (!fromPackage) {
            return AppPackageManager.getLabel(this);
        }
        ensureInfoLoaded();
        if (this.label == null) {
            if (apkFile == null || !apkFile.exists()) {
                return packageName;
            }
            PackageInfo pack = getPackageInfo();
            if (pack == null) {
                return packageName;
            }
            String label = pack.applicationInfo.loadLabel(BoostApplication.getInstance().getPackageManager()).toString();
            this.label = label;
            AppPackageManager.updateLabel(packageName, label);
        }
        return label;
    }

    public PackageInfo getPackageInfo() {
        if (!fromPackage) return null;
        if (packageInfoRef != null) {
            PackageInfo info = packageInfoRef.get();
            if (info != null) {
                return info;
            }
        }
        PackageInfo info = AppPackageManager.getInstance().getPackageInfo(packageName);
        if (info == null) {
            return null;
        }
        applyPackageInfo(info);
        return info;
    }

    public long getSignatureHash() {
        if (this.signatureHash != 0) {
            return this.signatureHash;
        }
        if (this.signatureHash == 0) {
            Signature[] signatures = getSignatures();
            if (signatures != null && signatures.length > 0) {
                this.signatureHash = SignatureUtils.signatureLongHash(signatures);
            }
        }
        return this.signatureHash;
    }

    public Signature[] getSignatures() {
        PackageInfo info = getPackageInfo();
        if (info == null) return null;
        if (info.signatures == null) {
            PackageInfo info2 = AppPackageManager.getInstance().getPackageInfo(packageName);
            if (info2 == null) {
                return null;
            }
            packageInfoRef = new WeakReference<>(info2);
            info = info2;
        }
        return info.signatures;
    }

    public long getDataSize() {
        if (!fromPackage) return 0;
        ensureInfoLoaded();
        if (dataSize >= 0) return dataSize;
        dataSize = loadDataSize();
        return dataSize;
    }

    public String getApkPath() {
        ensureInfoLoaded();
        return apkFile == null ? null : apkFile.getAbsolutePath();
    }

    @TargetApi(9)
    public long getLastUpdateTime() {
        if (!fromPackage) return 0;
        if (lastUpdateTime < 0) {
            if (Build.VERSION.SDK_INT < 9) {
                ensureInfoLoaded();
                lastUpdateTime = apkFile == null ? 0 : apkFile.lastModified();
            } else {
                PackageInfo info = getPackageInfo();
                if (info != null) {
                    lastUpdateTime = info.lastUpdateTime;
                }
            }
        }
        return lastUpdateTime;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public boolean isFromPackage() {
        return fromPackage;
    }

    /**
     * Clears the cached label.
     */
    public void clearLabel() {
        this.label = null;
    }

    public void reset() {
        packageInfoRef = null;
        iconRef = null;
        label = null;
        dataSize = -1;
        cacheSize = -1;
        apkFile = null;
        launchState = STATE_DISABLED;
    }

}
