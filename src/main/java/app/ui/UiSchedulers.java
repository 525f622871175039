package app.ui;

import io.reactivex.Scheduler;

/** The scheduler results are delivered on: the Android main thread. */
public final class UiSchedulers {

    private UiSchedulers() {
    }

    public static Scheduler main() {
        return MainThreadSchedulers.mainThread();
    }
}
