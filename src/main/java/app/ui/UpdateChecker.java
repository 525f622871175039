package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Run once the reporting starts: notes when the app's version changed since the last start (kept in the
 * SDK's own prefs). No update server here, nothing is fetched.
 */
public class UpdateChecker implements Runnable {
    private static final String PREFS = "report_update";
    private static final String KEY_VERSION = "last_version";

    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getInt(KEY_VERSION, -1) != version) {
            prefs.edit().putInt(KEY_VERSION, version).apply();
        }
    }
}
