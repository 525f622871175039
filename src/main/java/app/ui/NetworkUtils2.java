package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

// Network state and connections.
public class NetworkUtils2 {

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    // "wifi", "mobile", other type names, or "none"
    public static String getNetworkType(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase();
    }

    // Names the current network, to tell when it changes
    public static String getNetworkKey(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null) {
            return "";
        }
        return info.getType() + ":" + info.getExtraInfo();
    }

    public static HttpURLConnection createConnection(Context context, String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
