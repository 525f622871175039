package app.ui;

import io.reactivex.Scheduler;

/** The Android main-thread scheduler. */
public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MainThreadSchedulers.mainThread();
    }
}
