/*
 * Memoizes app labels by package name in a shared static Hashtable, so loadLabel runs once per
 * package while its entry stays; a stored label is returned without checking whether the app's
 * label changed since.
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Hashtable;

public class AppLabelCache2 {
    public static final Hashtable<String, String> labelCache = new Hashtable<>();

    public static String getAppLabel(PackageManager packageManager, PackageInfo packageInfo) {
        Hashtable<String, String> hashtable = AppLabelCache2.labelCache;
        if (hashtable.containsKey(packageInfo.packageName)) {
            return hashtable.get(packageInfo.packageName);
        }
        String str = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        hashtable.put(packageInfo.packageName, str);
        return str;
    }
}
