/*
 * Applies per-item timeouts to an observable. After each item a selector gives an indicator
 * source, and the indicator's first item or its completion ends the wait; an optional first
 * indicator covers the time before any item. Each observer counts items in an AtomicLong, and each
 * indicator subscription keeps the count from when it was made, so it acts through compare-and-set
 * only if no newer item or terminal event has moved the count. Long.MAX_VALUE marks the terminated
 * state. Without a fallback a timeout ends downstream with TimeoutException; with one, the
 * upstream is disposed and the fallback is subscribed.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutObservable<T, U, V> extends AbstractObservable<T, T> {
    public final ObservableSource<U> otherSource; // used for initial timeout signal
    /**
     * Maps each emitted item to the source that times the gap until the next item; a null result
     * is turned into an error.
     */
    public final ThrowingFunction2<? super T, ? extends ObservableSource<V>> itemTimeoutIndicator;
    public final ObservableSource<? extends T> fallback; // subscribed to after a timeout

    public TimeoutObservable(ObservableSource<T> source, ObservableSource<U> otherSource,
                             ThrowingFunction2<? super T, ? extends ObservableSource<V>> itemTimeoutIndicator,
                             ObservableSource<? extends T> fallback) {
        super(source);
        this.otherSource = otherSource;
        this.itemTimeoutIndicator = itemTimeoutIndicator;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        Observer2<? super T> s;

        // A null fallback selects the error-only observer. In both branches the downstream gets
        // its Disposable before the first timeout starts and before the source is subscribed, so
        // it can dispose early.
        if (fallback == null) {
            TimeoutObserver<T> ts = new TimeoutObserver<T>(observer, itemTimeoutIndicator);
            observer.onSubscribe(ts);
            ts.startTimeout(otherSource);
            s = ts;
        } else {
            TimeoutFallbackObserver<T> ts = new TimeoutFallbackObserver<T>(observer, itemTimeoutIndicator, fallback);
            observer.onSubscribe(ts);
            ts.startTimeout(otherSource);
            s = ts;
        }
        source.subscribe(s);
    }

    /**
     * The inherited long value is the item count, starting at 0, and Long.MAX_VALUE means
     * terminated.
     */
    public static final class TimeoutObserver<T> extends AtomicLong
            implements Observer2<T>, Disposable, TimeoutSelector {
        private static final long serialVersionUID = 3764492702657003550L;
        public final Observer2<? super T> downstream;
        public final ThrowingFunction2<? super T, ? extends ObservableSource<?>> itemTimeoutIndicator;
        public final DisposableHolder timeoutSequence = new DisposableHolder();
        public final AtomicReference<Disposable> timeoutTask = new AtomicReference<Disposable>();

        public TimeoutObserver(Observer2<? super T> actual,
                               ThrowingFunction2<? super T, ? extends ObservableSource<?>> selector) {
            this.downstream = actual;
            this.itemTimeoutIndicator = selector;
        }

        @Override
        public void onNext(T value) {

            long idx = get();
            if (idx == Long.MAX_VALUE) {
                return;
            }
            // The compare-and-set stops an item from racing a timeout for the same index. Example:
            // the first item moves 0 to 1, so a pending index-0 timeout later fails its own
            // compare-and-set.
            if (compareAndSet(idx, idx + 1)) {
                Disposable d = timeoutSequence.get();
                if (d != null) {
                    // cancel the current timeout sequence
                    d.dispose();
                }

                downstream.onNext(value);

                ObservableSource<?> itemTimeoutObservableSource;
                try {
                    itemTimeoutObservableSource = Objects.requireNonNull(itemTimeoutIndicator.apply(value), "The itemTimeoutIndicator returned a null ObservableSource.");
                } catch (Throwable sourceThrowable) {
                    Exceptions.throwIfFatal(sourceThrowable);
                    // timeoutTask holds the upstream subscription. It is disposed and the count is
                    // set to Long.MAX_VALUE before the error, so no later item or timeout reaches
                    // downstream.
                    timeoutTask.get().dispose();
                    getAndSet(Long.MAX_VALUE);
                    downstream.onError(sourceThrowable);
                    return;
                }
                TimeoutOtherObserver consumer = new TimeoutOtherObserver(idx + 1, this);
                // The next indicator is subscribed only when the holder accepts the new observer.
                if (timeoutSequence.replace(consumer)) {
                    itemTimeoutObservableSource.subscribe(consumer);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps only the first upstream Disposable set here.
            DisposableHelper.setOnce(timeoutTask, d);
        }

        @Override
        public void onTimeout(long idx) {
            // Succeeds only if the count still equals the index the indicator was made with, so
            // stale indicators do nothing.
            if (compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(timeoutTask);
                downstream.onError(new TimeoutException());
            }
        }

        @Override
        public void onTimeoutError(long idx, Throwable ex) {
            if (compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(timeoutTask);
                downstream.onError(ex);
            } else {
                // An error from a stale indicator cannot go downstream, so it goes to the global
                // RxJava error handler.
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            // getAndSet both marks termination and tells whether a terminal event already
            // happened. The pending timeout is disposed before the event is passed on.
            long idx = getAndSet(Long.MAX_VALUE);
            if (idx != Long.MAX_VALUE) {
                timeoutSequence.dispose();

                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            long idx = getAndSet(Long.MAX_VALUE);
            if (idx != Long.MAX_VALUE) {
                timeoutSequence.dispose();

                downstream.onComplete();
            }
        }

        public void startTimeout(ObservableSource<?> firstTimeoutIndicator) {
            // Index 0 matches the initial count, and with a null indicator no timeout runs until
            // the first item.
            if (firstTimeoutIndicator != null) {
                TimeoutOtherObserver consumer = new TimeoutOtherObserver(0, this);
                if (timeoutSequence.replace(consumer)) {
                    firstTimeoutIndicator.subscribe(consumer);
                }
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(timeoutTask);
            timeoutSequence.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Only the upstream subscription is checked, not the pending timeout.
            return DisposableHelper.isDisposed(timeoutTask.get());
        }
    }

    /**
     * The inherited reference is this observer's own disposed flag, which dispose sets and
     * isDisposed reads; the item count lives in index instead.
     */
    public static final class TimeoutFallbackObserver<T> extends AtomicReference<Disposable>
            implements Observer2<T>, Disposable, TimeoutSelector {
        private static final long serialVersionUID = -7508389464265974549L;
        public final Observer2<? super T> downstream;
        public final ThrowingFunction2<? super T, ? extends ObservableSource<?>> itemTimeoutIndicator;
        public final DisposableHolder timeoutSequence;
        public ObservableSource<? extends T> fallback;
        public final AtomicLong index;
        public final AtomicReference<Disposable> timeoutTask;

        public TimeoutFallbackObserver(Observer2<? super T> actual,
                                       ThrowingFunction2<? super T, ? extends ObservableSource<?>> selector,
                                       ObservableSource<? extends T> fallback) {
            this.downstream = actual;
            this.itemTimeoutIndicator = selector;
            this.timeoutSequence = new DisposableHolder();
            this.fallback = fallback;
            this.index = new AtomicLong();
            this.timeoutTask = new AtomicReference<Disposable>();
        }

        @Override
        public void onNext(T value) {

            long idx = index.get();
            if (idx == Long.MAX_VALUE) {
                return;
            }
            if (index.compareAndSet(idx, idx + 1)) {
                Disposable d = timeoutSequence.get();
                if (d != null) {
                    // cancel the current timeout sequence
                    d.dispose();
                }

                downstream.onNext(value);

                ObservableSource<?> itemTimeoutObservableSource;
                try {
                    itemTimeoutObservableSource = Objects.requireNonNull(itemTimeoutIndicator.apply(value),
                            "The itemTimeoutIndicator returned a null ObservableSource.");
                } catch (Throwable sourceThrowable) {
                    Exceptions.throwIfFatal(sourceThrowable);
                    timeoutTask.get().dispose();
                    index.getAndSet(Long.MAX_VALUE);
                    downstream.onError(sourceThrowable);
                    return;
                }
                TimeoutOtherObserver consumer = new TimeoutOtherObserver(idx + 1, this);
                if (timeoutSequence.replace(consumer)) {
                    itemTimeoutObservableSource.subscribe(consumer);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(timeoutTask, d);
        }

        @Override
        public void onTimeout(long idx) {
            if (index.compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(timeoutTask);
                // The fallback is read and the field cleared before subscribing, so this observer
                // stops holding it. It is subscribed with a forwarder built from downstream and
                // this observer.
                ObservableSource<? extends T> f = fallback;
                fallback = null;
                f.subscribe(new ObservableTimeout.UpstreamForwarder<T>(downstream, this));
            }
        }

        @Override
        public void onTimeoutError(long idx, Throwable ex) {
            if (index.compareAndSet(idx, Long.MAX_VALUE)) {
                DisposableHelper.dispose(timeoutTask);
                downstream.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Same termination rule as the error-only observer: only the first terminal event goes
            // downstream, and a late error goes to the global handler.
            if (index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                timeoutSequence.dispose();

                downstream.onError(t);

                timeoutSequence.dispose();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
                timeoutSequence.dispose();

                downstream.onComplete();

                timeoutSequence.dispose();
            }
        }

        public void startTimeout(ObservableSource<?> firstTimeoutIndicator) {
            if (firstTimeoutIndicator != null) {
                TimeoutOtherObserver consumer = new TimeoutOtherObserver(0, this);
                if (timeoutSequence.replace(consumer)) {
                    firstTimeoutIndicator.subscribe(consumer);
                }
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(timeoutTask);
            // Besides the upstream and the pending timeout, this marks the observer itself as
            // disposed.
            DisposableHelper.dispose(this);
            timeoutSequence.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }

    /**
     * Adds error reporting from an indicator, tagged with its index, to the timeout callback.
     */
    public interface TimeoutSelector extends ObservableTimeout.TimeoutListener {
        void onTimeoutError(long index, Throwable error);
    }

    /**
     * Observes one indicator source for its parent. The inherited reference holds the indicator's
     * subscription, and the DISPOSED marker shows this indicator has already fired or been
     * cancelled.
     */
    public static final class TimeoutOtherObserver extends AtomicReference<Disposable>
            implements Observer2<Object>, Disposable {

        private static final long serialVersionUID = 8708641127342403073L;
        public final TimeoutSelector parent;
        public final long index;

        public TimeoutOtherObserver(long index, TimeoutSelector parent) {
            this.index = index;
            this.parent = parent;
        }

        @Override
        public void onNext(Object value) {
            Disposable upstream = get();
            if (upstream != DisposableHelper.DISPOSED) {
                // The first item disposes the indicator so it sends nothing more, and marks this
                // observer finished before the parent checks the index.
                upstream.dispose();
                lazySet(DisposableHelper.DISPOSED);
                parent.onTimeout(index);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (get() != DisposableHelper.DISPOSED) {
                lazySet(DisposableHelper.DISPOSED);
                parent.onTimeoutError(index, e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            // An indicator that completes without an item also counts as a timeout.
            if (get() != DisposableHelper.DISPOSED) {
                lazySet(DisposableHelper.DISPOSED);
                parent.onTimeout(index);
            }

        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
