package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.app.booster.app.BoostApplication;

// Package look-ups shared by the screens: this app's system settings page, an app's label, whether a package is a system app
public class AppNameResolver {

    // the system "app details" page of the given package (there the user grants what was refused)
    public static Intent createSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildSettingsIntent(String packageName) {
        return createSettingsIntent(packageName);
    }

    // settings page where a refused runtime permission is granted: this app's details page
    public static Intent getSettingsIntent(String permission) {
        return createSettingsIntent(BoostApplication.getInstance().getPackageName());
    }

    // the app label of the given package; the package name when it isn't installed
    public static String resolve(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
