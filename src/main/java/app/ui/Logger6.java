package app.ui;

import android.util.Log;

// Log of the ad and lock screens: writes to logcat when debugging is on.
public class Logger6 {

    public static void log(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
