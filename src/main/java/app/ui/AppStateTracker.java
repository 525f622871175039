package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;
import com.app.booster.app.QuickCleanDataStartup;
import com.app.booster.ui.TrashAppChangeDialog;
import com.app.booster.ui.activity.YDCTrashAppChangeDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Told by PackageChangeReceiver when a package goes away: the folders that the CLEAN_CACHE rules name for
 * that package and that are still on storage are its leftovers, and the user is asked to clean them
 * (YDCTrashAppChangeDialog).
 */
public class AppStateTracker {

    public static void onPackageRemoved(String packageName, boolean replacing) {
        if (replacing || TextUtils.isEmpty(packageName)) {
            return;
        }
        Context context = BoostApplication.getInstance();
        ArrayList<String> paths = new ArrayList<>();
        for (CleanCacheEntity rule : QuickCleanDataStartup.cacheList) {
            if (!packageName.equals(rule.getPackageName()) || TextUtils.isEmpty(rule.getData())) {
                continue;
            }
            for (String root : StorageUtils.getStoragePaths(context)) {
                File dir = new File(root, rule.getData());
                if (dir.exists() && !paths.contains(dir.getAbsolutePath())) {
                    paths.add(dir.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, YDCTrashAppChangeDialog.class);
        intent.putExtra(TrashAppChangeDialog.EXTRA_APP_NAME, appName(context, packageName));
        intent.putExtra(TrashAppChangeDialog.EXTRA_PKG_NAME, packageName);
        intent.putStringArrayListExtra(TrashAppChangeDialog.EXTRA_FILE_PATHS, paths);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The label while the system still knows the package, else its name. */
    private static String appName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return info.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
