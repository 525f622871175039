package app.ui;

import android.util.Log;

// App log: writes to logcat when debugging is on.
public class Logger {

    // A log destination; a tree says which messages it takes and writes them.
    public abstract static class Tree {
        public boolean isLoggable(String tag, int level) {
            return true;
        }

        public abstract void log(int level, String tag, String message, Throwable t);
    }

    public static void logVerbose(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void logInfo(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
