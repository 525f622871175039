/*
 * Subscribes to a CompletableSource on a Scheduler thread instead of the caller's thread.
 * subscribeActual hands the downstream a SubscribeOnObserver and then schedules that same object
 * as a Runnable. When it runs, it subscribes to the source, which signals back through that object
 * to the downstream.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnCompletable extends Completable {
    public final CompletableSource source;

    /**
     * The Scheduler on which run subscribes to the source.
     */
    public final Scheduler mapper;

    public SubscribeOnCompletable(CompletableSource source, Scheduler mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, source);
        // onSubscribe comes before scheduling, so the downstream can dispose before the task
        // starts.
        observer.onSubscribe(parent);
        Disposable task = mapper.scheduleDirect(parent);
        // Stored so that dispose can cancel the scheduled task as well.
        parent.tasks.replace(task);
    }

    /**
     * Its own AtomicReference value holds the source's Disposable, while tasks holds the scheduled
     * task.
     */
    public static final class SubscribeOnObserver
            extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;

        public final CompletableObserver downstream;

        public final CompletableSource source;

        public final DisposableHolder tasks;

        public SubscribeOnObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
            this.tasks = new DisposableHolder();
        }

        @Override
        public void dispose() {
            // Disposes both the upstream and the scheduled task, so a dispose that comes before
            // run also cancels the pending subscription task.
            DisposableHelper.dispose(this);
            tasks.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Looks only at the upstream reference, which dispose has already marked disposed.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts a single Disposable; if this observer is already disposed, the
            // incoming one is disposed at once.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
