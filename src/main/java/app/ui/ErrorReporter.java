package app.ui;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends caught exceptions to the crash reporter (Bugly) and keeps a log of app events.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public void report(Throwable throwable) {
        Log.w(TAG, throwable);
        try {
            CrashReport.postCatchedException(throwable);
        } catch (Throwable ignored) {
            // Bugly not started: the log line above is all there is
        }
    }
}
