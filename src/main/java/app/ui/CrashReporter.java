package app.ui;

import android.content.Context;

// Crash reporting. No crash server here: uncaught crashes are written to the debug log, then passed on.
public class CrashReporter {

    private static CrashReporter instance;
    private boolean installed;
    private boolean filterEnabled;
    private String filterTag;

    public static synchronized CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Logger2.error("CrashReporter", (filterEnabled ? filterTag + " " : "") + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    // Tags the reports with a name
    public void setFilter(boolean enabled, String tag) {
        this.filterEnabled = enabled;
        this.filterTag = tag;
    }
}
