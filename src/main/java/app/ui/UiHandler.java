/*
 * Static wrapper around one main-looper Handler. init must run first, since until then every post
 * and remove method returns without doing anything. Calling init again replaces the handler, and
 * remove calls then cannot reach callbacks posted through the earlier one.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UiHandler {
    private static final boolean debugEnabled = false;
    private static Handler handler;

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (handler == null) {
            return;
        }

        handler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayedWithToken(Runnable runnable, Object token, long delayMillis) {
        if (handler == null) {
            return;
        }


        // Handler.postDelayed with a token exists only from API 28, so older versions post at
        // uptimeMillis plus the delay. Either way, the token lets removeCallbacksFor cancel the
        // callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            long runAtTime = (SystemClock.uptimeMillis() + delayMillis);
            handler.postAtTime(runnable, token, runAtTime);
        } else {
            handler.postDelayed(runnable, token, delayMillis);
        }
    }

    public static void removeCallbacksFor(@Nullable Object token) {
        if (handler == null) {
            return;
        }

        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(token);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (handler == null) {
            return;
        }

        handler.removeCallbacks(runnable);
    }


    public static void runOnNewThread(@NonNull Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (handler == null || runnable == null) {
            return;
        }

        // On the main thread the runnable runs synchronously before this method returns; on any
        // other thread it is queued and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }

    }

    public static void init() {
        handler = new Handler(Looper.getMainLooper());
    }
}
