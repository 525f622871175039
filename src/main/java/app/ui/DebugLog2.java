package app.ui;

import android.util.Log;

/** Debug log of the scene event tracker (EventTracker3), off by default. */
public class DebugLog2 {
    public static boolean enabled = false;

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
