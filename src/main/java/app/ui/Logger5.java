package app.ui;

import android.util.Log;

// Log of the background monitors: writes to logcat when debugging is on.
public class Logger5 {
    public static final boolean DEBUG = DebugConfig.DEBUG;
    public static final boolean enabled = DEBUG;

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(tag, String.valueOf(message));
        }
    }
}
