package app.ui;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

/** The scheduler that runs work on the Android main thread. */
public final class MainThreadSchedulers {

    private static final Scheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

    private MainThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
