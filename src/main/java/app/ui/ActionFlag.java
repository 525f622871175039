package app.ui;

import android.content.Context;

// A pending "refresh the home widgets" mark, cleared by the network check when it opens.
public class ActionFlag {
    private static final String PREFS_NAME = "action_flag";
    private static final String KEY_SET = "widget_refresh_pending";

    public static boolean isSet(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SET, false);
    }

    public static void set(Context context, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SET, value).apply();
    }
}
