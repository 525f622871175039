package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.booster.app.BoostApplication;

import java.io.File;

/**
 * Reads APK files found on storage.
 */
public class ApkInfoManager {
    private static volatile ApkInfoManager instance;
    private final Context context;

    private ApkInfoManager(Context context) {
        this.context = context;
    }

    public static ApkInfoManager getInstance() {
        if (instance == null) {
            synchronized (ApkInfoManager.class) {
                if (instance == null) {
                    instance = new ApkInfoManager(BoostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /** The APK at path, or null when it is no readable APK. */
    public ApkInfo get(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageArchiveInfo(path, 0);
        } catch (RuntimeException e) {
            return null;
        }
        if (packageInfo == null) {
            return null;
        }
        ApkInfo info = new ApkInfo();
        info.path = path;
        info.size = file.length();
        info.packageName = packageInfo.packageName;
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo != null) {
            applicationInfo.sourceDir = path;
            applicationInfo.publicSourceDir = path;
            info.label = applicationInfo.loadLabel(packageManager).toString();
        }
        if (info.label == null) {
            info.label = file.getName();
        }
        return info;
    }
}
