package app.ui;

import android.content.Context;

// The application context for code that has none at hand.
public class AppContextHolder {

    private static Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    context = ((Context) app).getApplicationContext();
                }
            } catch (Exception ignored) {
            }
        }
        return context;
    }
}
