/*
 * Wraps a Flowable so that every upstream item is relayed unchanged. When upstream completes,
 * whether or not it emitted anything, the operator subscribes to the fallback source, and the
 * fallback's success value becomes the final item. SinglePostCompleteSubscriber holds that value
 * until it is requested, then completes. Errors from either side go straight downstream, and
 * cancelling stops both the upstream and the fallback.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeSwitchIfEmpty<T> extends SourceOperator<T, T> {

    public final Subscribable<? extends T> other;

    public MaybeSwitchIfEmpty(Flowable<T> source, Subscribable<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        upstream.subscribe(new SwitchIfEmptySubscriber<T>(s, other));
    }

    public static final class SwitchIfEmptySubscriber<T> extends SinglePostCompleteSubscriber<T, T> implements SingleObserver<T> {

        private static final long serialVersionUID = -7346385463600070225L;

        /**
         * Cleared on first use so that the fallback is subscribed only once.
         */
        public Subscribable<? extends T> fallback;

        public final AtomicReference<Disposable> upstreamDisposable;

        public SwitchIfEmptySubscriber(Subscriber<? super T> downstream, Subscribable<? extends T> fallback) {
            super(downstream);
            this.fallback = fallback;
            this.upstreamDisposable = new AtomicReference<Disposable>();
        }

        @Override
        public void cancel() {
            // Cancels the Flowable subscription, then disposes the fallback's subscription if one
            // was set.
            super.cancel();
            DisposableHelper.dispose(upstreamDisposable);
        }

        @Override
        public void onComplete() {
            // Marks upstream as done, so a later cancel does not touch the finished subscription.
            upstream = SubscriptionHelper.CANCELLED;
            Subscribable<? extends T> f = fallback;
            fallback = null;
            f.subscribe(this);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            // Counting emitted items lets complete() account for requests that the upstream items
            // already used up.
            produced++;
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first Disposable; a second one is disposed and reported.
            DisposableHelper.setOnce(upstreamDisposable, d);
        }

        @Override
        public void onSuccess(T t) {
            complete(t);
        }
    }
}
