package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.booster.app.BoostApplication;
import com.app.booster.receiver.PackageChangeReceiver;

/**
 * Registers at run time the receivers that a manifest entry no longer reaches on Android 8+:
 * PackageChangeReceiver for package added / removed / replaced.
 */
public class StartupReceiverRegistrar {

    private static PackageChangeReceiver packageReceiver;

    public static synchronized void register() {
        if (packageReceiver != null) {
            return;
        }
        Context context = BoostApplication.getAppContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        packageReceiver = new PackageChangeReceiver();
        context.registerReceiver(packageReceiver, filter);
    }
}
