package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;

/** Network state and the timestamps of the report SDK's last config checks (own prefs file). */
public class NetworkPrefs {
    public static boolean enabled = false;
    public static boolean loggingEnabled = false;

    private static final String PREFS = "network_prefs";
    private static final String KEY_LAST_UPDATE = "last_update_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void closeQuietly(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkType(Context context, int type) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == type;
    }

    public static Long getLongPref(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void saveTimestamp(Context context, String key) {
        prefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static long getLastUpdateTime(Context context) {
        return prefs(context).getLong(KEY_LAST_UPDATE, 0L);
    }

    public static void saveDefaultTimestamp(Context context) {
        saveTimestamp(context, KEY_LAST_UPDATE);
    }
}
