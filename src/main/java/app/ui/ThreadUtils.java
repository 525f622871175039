/*
 * Provides one main-thread Handler and one background HandlerThread for the whole process, both
 * created when the class is first loaded. Every post method wraps the runnable in TimedRunnable
 * when AppConstants.isValidFlag is set, and posts it bare otherwise. The assert methods throw
 * IllegalStateException on the wrong thread, using isMainThread's looper comparison.
 */
package app.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static HandlerThread backgroundThread = new HandlerThread(StringDecoder.decode(""));
    private static Handler backgroundHandler;

    static {
        // Priority 3 is in Thread terms, below NORM_PRIORITY of 5; the thread must be started
        // before getLooper is called, and getLooper blocks until the looper exists.
        backgroundThread.setPriority(3);
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static void postToMain(Runnable runnable) {
        if (AppConstants.isValidFlag) {
            mainHandler.post(new TimedRunnable(runnable));
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postToMainDelayed(Runnable runnable, int delay) {
        if (AppConstants.isValidFlag) {
            mainHandler.postDelayed(new TimedRunnable(runnable), delay);
        } else {
            mainHandler.postDelayed(runnable, delay);
        }
    }

    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * postAtFrontOfQueue makes this runnable run ahead of background work that is already queued.
     */
    public static void postToBackgroundFront(Runnable runnable) {
        if (AppConstants.isValidFlag) {
            backgroundHandler.postAtFrontOfQueue(new TimedRunnable(runnable));
        } else {
            backgroundHandler.postAtFrontOfQueue(runnable);
        }
    }

    public static void postToBackgroundDelayed(Runnable runnable, int delay) {
        if (AppConstants.isValidFlag) {
            backgroundHandler.postDelayed(new TimedRunnable(runnable), delay);
        } else {
            backgroundHandler.postDelayed(runnable, delay);
        }
    }

    public static void postToBackground(Runnable runnable) {
        if (AppConstants.isValidFlag) {
            backgroundHandler.post(new TimedRunnable(runnable));
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        // myLooper returns null on threads without a looper; calling equals on the main looper
        // turns that case into a plain false.
        return mainLooper.equals(Looper.myLooper());
    }

    public static Looper getBackgroundLooper() {
        return backgroundThread.getLooper();
    }

    public static Handler getBackgroundHandler() {
        return backgroundHandler;
    }
}
