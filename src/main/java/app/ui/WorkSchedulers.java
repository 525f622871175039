package app.ui;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Background schedulers the screens run their work on. */
public final class WorkSchedulers {

    private WorkSchedulers() {
    }

    public static Scheduler scanScheduler() {
        return Schedulers.io();
    }

    public static Scheduler fileScheduler() {
        return Schedulers.single();
    }
}
