package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * AppManager's entry for an installed package: an AppInfo2 with the enabled flag and the hooks AppManager calls
 * when the package restarts or the locale changes.
 */
public class AppInfo extends AppInfo2 {
    public boolean enabled;

    public AppInfo(Context context, PackageInfo packageInfo) {
        super(packageInfo);
        enabled = packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled;
    }

    private AppInfo(String packageName) {
        super(packageName);
    }

    /** A stand-in for a package that is not (or no longer) installed. */
    public static AppInfo forPackage(Context context, String packageName) {
        return new AppInfo(packageName);
    }

    public int getUid() {
        return uid;
    }

    public boolean isUpdatedSystemApp() {
        return (getFlags() & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /** Whether the entry was made from the system's package info. */
    public boolean isValid() {
        return isFromPackage();
    }

    public void onLocaleChanged() {
        clearLabel();
    }

    public void onRestarted() {
        reset();
    }
}
