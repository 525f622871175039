/*
 * Wraps android.util.Log with level filtering. Each message is prefixed with a running counter
 * and, when a flag is set, the calling file, line and method. The public methods compare the
 * static level threshold and pass to log, which builds the line in a per-thread StringBuilder and
 * dispatches to Log.d, Log.e or Log.i. Lower thresholds let more through: LEVEL_ALL and LEVEL_INFO
 * pass all three kinds, LEVEL_DEBUG passes debug and error, LEVEL_ERROR passes only errors, and
 * LEVEL_NONE passes nothing.
 */
package app.ui;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class AppLogger {

    public static final int LEVEL_INFO = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_NONE = 3;
    public static final int LEVEL_ALL = -1;

    /**
     * Starts at LEVEL_ALL when AppConstants.isMatchedFlag is set, otherwise at errors only; it is
     * public and mutable, so callers can change it at runtime.
     */
    public static int level = AppConstants.isMatchedFlag ? LEVEL_ALL : LEVEL_ERROR;
    /**
     * Increments once per built message and appears in each line's prefix.
     */
    private static int logCount = 0;
    public static ThreadLocal<StringBuilder> builderHolder = new ThreadLocal<StringBuilder>();

    /**
     * Returns an empty string for null, or when any throwable in the cause chain is an
     * UnknownHostException; otherwise returns the full printed stack trace.
     */
    public static String stackTraceToString(Throwable e) {
        String retValue = "";

        if (e != null) {
            Throwable t = e;
            while (t != null) {
                if (t instanceof UnknownHostException) {
                    retValue = "";
                    return retValue;
                }
                t = t.getCause();
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            retValue = sw.toString();
        }
        return retValue;
    }

    private static void log(int logLevel, String message) {
        String fileName = StringDecoder.decode(""), methodName = StringDecoder.decode("");
        int lineNumber = -1;
        StackTraceElement[] stackTraceElements = null;

        // Caller details are read only when AppConstants.isValidFlag is set; otherwise file and
        // method keep their decoded defaults and the line stays -1.
        if (AppConstants.isValidFlag) {
            Throwable stack = new Throwable();

            stackTraceElements = stack.getStackTrace();

            // Frame 2 is the caller of the public logging method.
            StackTraceElement caller2 = stackTraceElements[2];
            if (caller2 != null) {
                fileName = caller2.getFileName();
                lineNumber = caller2.getLineNumber();
                methodName = caller2.getMethodName();
                // Drops the last five characters, so "Main.java" (9 chars) becomes "Main"; names
                // of five characters or fewer are kept whole.
                if ((fileName != null) && (fileName.length() > 5)) {
                    fileName = fileName.substring(0, fileName.length() - 5);
                }
            }
        }
        StringDecoder.decode("");
        // Each thread reuses its own builder, emptied with setLength(0) below, instead of
        // allocating one per call.
        StringBuilder localBits = builderHolder.get();
        if (localBits == null) {
            localBits = new StringBuilder();
            builderHolder.set(localBits);
        }
        synchronized (localBits) {
            localBits.setLength(0);
            localBits.append(StringDecoder.decode(""));
            localBits.append(logCount);
            localBits.append(StringDecoder.decode(""));
            localBits.append(fileName);
            localBits.append(':');
            localBits.append(lineNumber);
            localBits.append('.');
            localBits.append(methodName);
            localBits.append(StringDecoder.decode(""));
            localBits.append(message);
            message = localBits.toString();
            logCount++;
        }

        // LEVEL_NONE or any other value matches no case, so the message is built and counted but
        // never written.
        switch (logLevel) {
            case AppLogger.LEVEL_DEBUG:
                Log.d(StringDecoder.decode(""), message);
                break;
            case AppLogger.LEVEL_ERROR:
                Log.e(StringDecoder.decode(""), message);
                break;
            case AppLogger.LEVEL_INFO:
                Log.i(StringDecoder.decode(""), message);
                break;
        }
    }

    public static void info(String message) {
        if ((level == LEVEL_ALL) || (level == LEVEL_INFO)) {
            log(LEVEL_INFO, message);
        }
    }

    public static void infoWithThrowable(String message, Throwable e) {
        if ((level == LEVEL_ALL) || (level == LEVEL_INFO)) {
            // The stack text follows a newline; for null or UnknownHostException chains it is
            // empty, leaving only the trailing newline.
            log(LEVEL_INFO, message + "\n" + stackTraceToString(e));
        }
    }

    public static void debug(String message) {
        // Passes when the threshold is LEVEL_ALL, LEVEL_INFO or LEVEL_DEBUG.
        if ((level == LEVEL_ALL) || (level == LEVEL_INFO) || (level == LEVEL_DEBUG)) {
            log(LEVEL_DEBUG, message);
        }
    }

    public static void debugWithThrowable(String message, Throwable e) {
        if ((level == LEVEL_ALL) || (level == LEVEL_INFO) || (level == LEVEL_DEBUG)) {
            log(LEVEL_DEBUG, message + "\n" + stackTraceToString(e));
        }
    }

    public static void error(String message) {
        // Passes at every listed threshold except LEVEL_NONE.
        if ((level == LEVEL_ALL) || (level == LEVEL_INFO) || (level == LEVEL_DEBUG) || (level == LEVEL_ERROR)) {
            log(LEVEL_ERROR, message);
        }
    }

    public static void errorWithThrowable(String message, Throwable e) {
        if ((level == LEVEL_ALL) || (level == LEVEL_INFO) || (level == LEVEL_DEBUG) || (level == LEVEL_ERROR)) {
            log(LEVEL_ERROR, message + "\n" + stackTraceToString(e));
        }
    }
}
