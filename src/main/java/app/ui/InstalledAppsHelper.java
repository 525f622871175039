package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsHelper {

    private static final String LOG_TAG = StringDecoder.a("");
    private static final String LISTED_KEY = StringDecoder.a("");

    private static Context appContext;
    private static PackageManager packageManager;
    private static ContentResolver contentResolver;

    public static AppEntry createEntry(String pkg, String label) {
        AppEntry entry = new AppEntry(pkg, appContext, label);
        return entry;
    }

    public static List<AppEntry> listInstalledApps(String label) {
        List<ApplicationInfo> apps;
        List<AppEntry> entries = new ArrayList<>();

        try {
            apps = packageManager.getInstalledApplications(0);
            for (ApplicationInfo app : apps) {
                AppEntry entry = createEntry(app.packageName, label);
                entries.add(entry);
            }
        } catch (Exception exception) {
            if (AppUtils.loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.a(""), exception);
            }
        }
        return entries;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        packageManager = appContext.getPackageManager();
        contentResolver = appContext.getContentResolver();
    }

    public static boolean isListed(AppEntry entry) {
        SettingsStore prefs = SettingsStore.getInstance(appContext);
        String list = prefs.getString(LISTED_KEY, "");

        if (list == null) return false;
        String[] listed = list.split(StringDecoder.a(""));
        String searched = AppUtils.digestHex(entry.getKey());
        boolean isListed = false;
        for (String entryPkg : listed) {
            if (entryPkg.equals(searched)) {
                isListed = true;
                break;
            }
        }
        return isListed;
    }

    public static void addToList(AppEntry entry) {
        SettingsStore prefs = SettingsStore.getInstance(appContext);
        String pkg = AppUtils.digestHex(entry.getKey());
        String list = prefs.getString(LISTED_KEY, "");
        if (list != null) {
            list = list + StringDecoder.a("") + pkg;
        } else {
            list = pkg;
        }
        prefs.setString(LISTED_KEY, list);
    }
}
