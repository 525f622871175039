/*
 * Mirrors a Maybe but ends it early when a Publisher emits an item or completes first. In that
 * case it switches to a fallback Maybe if one is given, or signals TimeoutException otherwise.
 * subscribeActual builds one TimeoutMainObserver that receives the source's signals and owns a
 * TimeoutOtherSubscriber for the timeout Publisher. When a fallback exists, it also owns a
 * TimeoutFallbackObserver that forwards straight to the downstream. The main observer's own
 * reference is the gate: whichever of the source's terminal signal or the timeout first swaps it
 * to DISPOSED signals downstream, and a losing error goes to RxJavaPlugins.onError.
 */
package app.ui;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimeoutOther<T, U> extends Maybe<T> {
    public final Maybe<T> source;
    /**
     * Any item or completion from this Publisher counts as the timeout firing.
     */
    public final Publisher<U> other;
    /**
     * May be null, in which case a timeout ends in TimeoutException.
     */
    public final Maybe<? extends T> fallback;

    public ObservableTimeoutOther(Maybe<T> source, Publisher<U> observable, Maybe<? extends T> fallbackFlow) {
        this.source = source;
        this.other = observable;
        this.fallback = fallbackFlow;
    }

    @Override
    public void subscribeActual(ResultObserver2<? super T> observer) {
        TimeoutMainObserver timeoutMainObserver = new TimeoutMainObserver(observer, this.fallback);
        // onSubscribe comes first so the downstream can dispose before either upstream is
        // subscribed.
        observer.onSubscribe(timeoutMainObserver);
        // The timeout Publisher is subscribed before the source, so a source that signals
        // synchronously still finds the timeout subscription there to cancel.
        this.other.subscribe(timeoutMainObserver.otherObserver);
        this.source.subscribe(timeoutMainObserver);
    }

    /**
     * Forwards the fallback's signals unchanged; its own reference holds the fallback's disposable
     * so TimeoutMainObserver.dispose can reach it.
     */
    public static final class TimeoutFallbackObserver<T> extends AtomicReference<Disposable> implements ResultObserver2<T> {
        private static final long serialVersionUID = 8663801314800248617L;
        public final ResultObserver2<? super T> downstream;

        public TimeoutFallbackObserver(ResultObserver2<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce keeps only the first disposable; a later one is disposed and reported as a
            // protocol violation.
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    /**
     * Holds the timeout Publisher's subscription and turns each of its signals into a call on the
     * parent.
     */
    public static final class TimeoutOtherSubscriber<T, U> extends AtomicReference<Subscription> implements FlowableSubscriber<Object> {
        private static final long serialVersionUID = 8663801314800248617L;
        public final TimeoutMainObserver<T, U> parent;

        public TimeoutOtherSubscriber(TimeoutMainObserver<T, U> timeoutMainObserver) {
            this.parent = timeoutMainObserver;
        }

        @Override
        public void onComplete() {
            // Completion without any item also counts as a timeout.
            this.parent.onTimeout();
        }

        @Override
        public void onError(Throwable th) {
            this.parent.onTimeoutError(th);
        }

        @Override
        public void onNext(Object obj) {
            get().cancel();
            // The Publisher is cancelled before acting, since one item is enough to fire the
            // timeout.
            this.parent.onTimeout();
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Requests Long.MAX_VALUE, which is unbounded demand, so backpressure never holds back
            // the first item.
            SubscriptionHelper.setOnce(this, subscription, Long.MAX_VALUE);
        }
    }

    /**
     * The AtomicReference value is the source's disposable, replaced by DISPOSED by whichever
     * terminal path wins.
     */
    public static final class TimeoutMainObserver<T, U> extends AtomicReference<Disposable> implements ResultObserver2<T>, Disposable {
        private static final long serialVersionUID = -5955289211445418871L;
        public final ResultObserver2<? super T> downstream;
        public final TimeoutOtherSubscriber<T, U> otherObserver;
        public final Maybe<? extends T> fallbackSource;
        public final TimeoutFallbackObserver<T> fallbackObserver;

        public TimeoutMainObserver(ResultObserver2<? super T> observer, Maybe<? extends T> fallbackFlow) {
            this.downstream = observer;
            this.otherObserver = new TimeoutOtherSubscriber<>(this);
            this.fallbackSource = fallbackFlow;
            this.fallbackObserver = fallbackFlow != null ? new TimeoutFallbackObserver<>(observer) : null;
        }

        @Override
        public void dispose() {
            // Disposes the source, cancels the timeout Publisher and disposes the fallback, so
            // disposal reaches whichever upstream is active.
            DisposableHelper.dispose(this);
            SubscriptionHelper.cancel(this.otherObserver);
            TimeoutFallbackObserver<T> timeoutFallbackObserver = this.fallbackObserver;
            if (timeoutFallbackObserver != null) {
                DisposableHelper.dispose(timeoutFallbackObserver);
            }
        }

        @Override
        public boolean isDisposed() {
            // Looks only at the source side, so after a timeout has switched to the fallback this
            // is already true while the fallback still runs.
            return DisposableHelper.isDisposed(get());
        }

        public void onTimeout() {
            // dispose returns true only for the call that moves the reference to DISPOSED, so a
            // timeout after the source has finished, or a second timeout signal, does nothing.
            if (DisposableHelper.dispose(this)) {
                Maybe<? extends T> fallbackFlow = this.fallbackSource;
                if (fallbackFlow == null) {
                    this.downstream.onError(new TimeoutException());
                } else {
                    // The fallback observer forwards directly to the downstream, bypassing the
                    // gate that was just closed.
                    fallbackFlow.subscribe(this.fallbackObserver);
                }
            }
        }

        public void onTimeoutError(Throwable th) {
            if (DisposableHelper.dispose(this)) {
                this.downstream.onError(th);
            } else {
                // Losing the race means the downstream has already terminated, so the error goes
                // to the global handler instead.
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public void onComplete() {
            // The timeout is cancelled before the swap; if it fires in between, onTimeout sets
            // DISPOSED first and the swap below drops this signal.
            SubscriptionHelper.cancel(this.otherObserver);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable th) {
            SubscriptionHelper.cancel(this.otherObserver);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                this.downstream.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // If dispose already ran, setOnce disposes the source's disposable at once.
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public void onSuccess(T t) {
            SubscriptionHelper.cancel(this.otherObserver);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                this.downstream.onSuccess(t);
            }
        }
    }
}
