package app.ui;

import android.util.Log;

/**
 * Debug log, written only in debug builds.
 */
public class LogUtil {
    public static void log(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, message);
        }
    }
}
