package app.ui;

import android.util.Log;

// App log with levels: writes to logcat when debugging is on.
public class Logger2 {

    public static void log(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (DebugConfig.DEBUG) {
            Log.i(tag, args.length == 0 ? String.valueOf(format) : String.format(String.valueOf(format), args));
        }
    }

    public static void logInfo(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void warn(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message, Throwable t) {
        if (DebugConfig.DEBUG) {
            Log.e(tag, String.valueOf(message), t);
        }
    }

    public static void logError(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
