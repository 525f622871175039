package app.ui;

import android.content.Context;

/** Holds the context the scene SDK's reporters use; there is no report server here, nothing is sent. */
public class ReporterRegistry {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
