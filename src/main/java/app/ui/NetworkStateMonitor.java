package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Follows the connectivity state for the scene SDK's downloads (registered by BroadcastDispatcher). */
public class NetworkStateMonitor extends BroadcastReceiver {
    private static Context appContext;
    private static volatile boolean connected;

    public static void register(Context context) {
        appContext = context.getApplicationContext();
        connected = readState(appContext);
        appContext.registerReceiver(new NetworkStateMonitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static boolean isConnected() {
        if (appContext != null) {
            connected = readState(appContext);
        }
        return connected;
    }

    private static boolean readState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = readState(context);
    }
}
