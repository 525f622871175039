/*
 * Shifts each signal of an upstream source later in time on a scheduler worker. subscribeActual
 * creates one worker per subscriber and subscribes a DelayObserver. That observer schedules onNext
 * and onComplete after the delay, and onError either after the delay or at once, depending on
 * delayError. The error and completion tasks dispose the worker after signalling.
 */
package app.ui;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.SerializedObserver;

import java.util.concurrent.TimeUnit;

public final class DelayedObservable<T> extends AbstractObservable<T, T> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public DelayedObservable(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // When delayError is false the observer is wrapped in a SerializedObserver; otherwise it
        // is used as it is.
        Observer<T> ser = delayError ? (Observer<T>) observer : new SerializedObserver<T>(observer);

        Scheduler.Worker w = scheduler.createWorker();

        source.subscribe(new DelayObserver<T>(ser, delay, unit, w, delayError));
    }

    public static final class DelayObserver<T> implements Observer2<T>, Disposable {

        public final Observer<? super T> downstream;

        public final long delay;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final boolean delayError;

        public Disposable upstream;

        public DelayObserver(Observer<? super T> actual, long delay, TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Each item is its own task on one worker, so items keep their order and each arrives
            // one delay after it came in.
            worker.schedule(new NextTask(t), delay, unit);
        }

        @Override
        public void onError(Throwable t) {
            // With delayError false the error runs with zero delay, and ErrorTask then disposes
            // the worker, which drops items still waiting. Example: with a delay of 1 s, items at
            // 0 and 0.5 s and an error at 0.6 s, the error arrives at 0.6 s and neither item is
            // delivered.
            worker.schedule(new ErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            worker.schedule(new CompleteTask(), delay, unit);
        }

        /**
         * Cancels upstream and the worker; disposing the worker also drops tasks still scheduled.
         */
        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the worker, so it turns true once a terminal task has run, even
            // without dispose.
            return worker.isDisposed();
        }

        public final class NextTask implements Runnable {
            private final T value;

            public NextTask(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                downstream.onNext(value);
            }
        }

        public final class ErrorTask implements Runnable {
            private final Throwable error;

            public ErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(error);
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class CompleteTask implements Runnable {

            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
