/*
 * Enforces a maximum wait between upstream signals. If nothing arrives within timeout after
 * subscription or after the previous item, the sequence either fails with a TimeoutException or
 * switches to a fallback source. subscribeActual chooses the observer by whether fallback is null,
 * hands it to the downstream, and arms the first timer with index 0 before subscribing to the
 * source, so the wait for the first item starts before the source can emit. Both observers count
 * the items seen. Each TimeoutTask carries the count it was armed for, and Long.MAX_VALUE marks
 * the sequence as finished by error, completion or timeout.
 */
package app.ui;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimeout<T> extends AbstractObservable<T, T> {
    public final long timeout;
    public final TimeUnit timeUnit;
    public final Scheduler scheduler;
    public final ObservableSource<? extends T> fallback;

    public ObservableTimeout(ObservableSource<T> source, long timeout, TimeUnit timeUnit, Scheduler scheduler, ObservableSource<? extends T> fallback) {
        super(source);
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        Observer2<T> finalSource;
        if (fallback == null) {
            TimeoutObserver<T> sub = new TimeoutObserver<>(observer, timeout, timeUnit, scheduler.createWorker());
            finalSource = sub;
            observer.onSubscribe(sub);
            sub.startTimeout(0L);
        } else {
            TimeoutFallbackObserver<T> sub = new TimeoutFallbackObserver<>(observer, timeout, timeUnit, scheduler.createWorker(), fallback);
            finalSource = sub;
            observer.onSubscribe(sub);
            sub.startTimeout(0L);
        }
        source.subscribe(finalSource);
    }

    /**
     * The AtomicLong this class extends is the item counter itself; get, compareAndSet and
     * getAndSet below all act on that single value.
     */
    public static final class TimeoutObserver<T> extends AtomicLong
            implements Observer2<T>, Disposable, TimeoutListener {

        private static final long serialVersionUID = 3764492702657003550L;
        public final Observer2<? super T> downstream;
        public final long timeout;
        public final TimeUnit timeUnit;
        public final Scheduler.Worker worker;
        public final DisposableHolder timeoutTask;
        public final AtomicReference<Disposable> upstream;

        public TimeoutObserver(Observer2<? super T> downstream, long timeout, TimeUnit timeUnit, Scheduler.Worker worker) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.worker = worker;
            this.timeoutTask = new DisposableHolder();
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            // Advancing the counter by compareAndSet lets only one caller pass a given index; if
            // it fails, or the counter is already Long.MAX_VALUE after a timeout, the item is
            // dropped.
            long index = get();
            if (index != Long.MAX_VALUE) {
                long next = index + 1;
                if (compareAndSet(index, next)) {
                    // The pending timer is cancelled before the item goes downstream, and a new
                    // one is armed only after onNext returns, so each wait is measured from the
                    // end of the previous delivery.
                    timeoutTask.get().dispose();

                    downstream.onNext(t);

                    startTimeout(next);
                }
            }
        }


        @Override
        public void onError(Throwable t) {
            // getAndSet to Long.MAX_VALUE lets only the first terminal signal through; an error
            // arriving after a timeout or completion goes to RxJavaPlugins.onError instead of the
            // downstream.
            if (getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                timeoutTask.dispose();

                downstream.onError(t);
                worker.dispose();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            // A completion arriving after the sequence has already ended is dropped silently.
            if (getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                timeoutTask.dispose();

                downstream.onComplete();
                worker.dispose();
            }
        }

        @Override
        public void onTimeout(long idx) {
            // A stale timer loses here: the task armed for index 2 fires after item 3 moved the
            // counter to 3, so compareAndSet(2, MAX_VALUE) fails and nothing happens.
            if (compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(upstream);

                downstream.onError(new TimeoutException(ExceptionHelper.timeoutMessage(timeout, timeUnit)));
                worker.dispose();
            }
        }

        /**
         * Tasks run on this observer's own worker, so disposing the worker on termination also
         * cancels a timer that is still pending.
         */
        public void startTimeout(long nextIndex) {
            Disposable task = worker.schedule(new TimeoutTask(nextIndex, this), timeout, timeUnit);
            timeoutTask.replace(task);
        }

        /**
         * Disposal leaves the counter as it is; it cancels the upstream and the worker, which
         * drops any pending timer with it.
         */
        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(upstream.get());
        }

    }

    /**
     * The AtomicReference this class extends holds the Disposable of the fallback subscription,
     * while the index field is the item counter; isDisposed reads that reference, so it reports
     * true once dispose has marked it.
     */
    public static final class TimeoutFallbackObserver<T> extends AtomicReference<Disposable>
            implements Observer2<T>, Disposable, TimeoutListener {

        private static final long serialVersionUID = 3764492702657003550L;
        public final Observer2<? super T> downstream;
        public final long timeout;
        public final TimeUnit timeUnit;
        public final Scheduler.Worker worker;
        public final DisposableHolder timeoutTask;
        public final AtomicLong index;
        public final AtomicReference<Disposable> upstream;
        public ObservableSource<? extends T> fallback;

        public TimeoutFallbackObserver(Observer2<? super T> downstream, long timeout, TimeUnit timeUnit, Scheduler.Worker worker,
                                ObservableSource<? extends T> fallback) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.worker = worker;
            this.fallback = fallback;
            this.timeoutTask = new DisposableHolder();
            this.index = new AtomicLong();
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            long idx = index.get();
            if (idx != Long.MAX_VALUE) {
                long next = idx + 1;
                if (index.compareAndSet(idx, next)) {
                    timeoutTask.get().dispose();

                    downstream.onNext(t);

                    startTimeout(next);
                }
            }
        }


        @Override
        public void onError(Throwable t) {
            if (index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                timeoutTask.dispose();

                downstream.onError(t);
                worker.dispose();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                timeoutTask.dispose();

                downstream.onComplete();
                worker.dispose();
            }
        }

        @Override
        public void onTimeout(long idx) {
            // Only the timer whose index still matches can switch over; afterwards every late
            // upstream signal finds Long.MAX_VALUE and is ignored or sent to RxJavaPlugins.
            if (index.compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(upstream);

                // fallback is read and cleared before subscribing, so it is subscribed at most
                // once. The UpstreamForwarder stores the fallback's Disposable in this observer,
                // so a later dispose also cancels the fallback.
                ObservableSource<? extends T> f = fallback;
                fallback = null;
                f.subscribe(new UpstreamForwarder<T>(downstream, this));
                // Items from the fallback are not timed, so the worker is no longer needed once
                // the switch has happened.
                worker.dispose();
            }
        }

        public void startTimeout(long nextIndex) {
            Disposable task = worker.schedule(new TimeoutTask(nextIndex, this), timeout, timeUnit);
            timeoutTask.replace(task);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            // If the fallback has not subscribed yet, marking this reference disposed makes
            // DisposableHelper.replace in UpstreamForwarder dispose the Disposable that arrives
            // later.
            DisposableHelper.dispose(this);
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

    }

    /**
     * Relays the fallback's signals unchanged to the original downstream; its only extra work is
     * recording the fallback's Disposable in the shared reference, which is the
     * TimeoutFallbackObserver itself.
     */
    public static final class UpstreamForwarder<T> implements Observer2<T> {

        public final Observer2<? super T> downstream;

        public final AtomicReference<Disposable> upstream;

        public UpstreamForwarder(Observer2<? super T> downstream, AtomicReference<Disposable> upstream) {
            this.downstream = downstream;
            this.upstream = upstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.replace(upstream, d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }

    /**
     * Carries the counter value the timer was armed for, so onTimeout can tell whether any item
     * arrived in the meantime.
     */
    public static final class TimeoutTask implements Runnable {
        public final long index;
        public final TimeoutListener timeoutListener;

        public TimeoutTask(long index, TimeoutListener timeoutListener) {
            this.index = index;
            this.timeoutListener = timeoutListener;
        }

        @Override
        public void run() {
            timeoutListener.onTimeout(index);
        }
    }

    /**
     * Implemented by both observers, so a single TimeoutTask type serves either of them.
     */
    public interface TimeoutListener {

        void onTimeout(long idx);
    }
}
