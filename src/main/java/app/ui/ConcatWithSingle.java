/*
 * Emits every item of the source Flowable and, once that source completes, subscribes a single
 * time to the stored Maybe and emits its value, if it has one, as the last item before completing.
 * One subscriber object plays both roles: it subscribes to the Flowable and observes the Maybe.
 * Its fallbackSubscribed flag tells the first onComplete apart from the second. The final value
 * goes out through SinglePostCompleteSubscriber.complete, which waits for downstream demand before
 * emitting it.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatWithSingle<T> extends SourceOperator<T, T> {

    public final Maybe<? extends T> fallback;

    public ConcatWithSingle(Flowable<T> source, Maybe<? extends T> other) {
        super(source);
        this.fallback = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        upstream.subscribe(new ConcatWithSingleSubscriber<T>(s, fallback));
    }

    public static final class ConcatWithSingleSubscriber<T> extends SinglePostCompleteSubscriber<T, T> implements ResultObserver2<T> {

        private static final long serialVersionUID = -7346385463600070225L;

        /**
         * Cleared at the switch, so the Maybe is no longer referenced after it has been
         * subscribed.
         */
        public Maybe<? extends T> fallback;

        /**
         * Holds the Maybe's Disposable once it arrives; setOnce accepts only the first one.
         */
        public final AtomicReference<Disposable> upstream;

        public boolean fallbackSubscribed;

        public ConcatWithSingleSubscriber(Subscriber<? super T> actual, Maybe<? extends T> fallback) {
            super(actual);
            this.fallback = fallback;
            this.upstream = new AtomicReference<Disposable>();
        }


        @Override
        public void cancel() {
            // Both phases are cancelled: super covers the Flowable subscription, and the dispose
            // call covers the Maybe if it has been subscribed.
            super.cancel();
            DisposableHelper.dispose(upstream);
        }

        @Override
        public void onComplete() {
            // A second onComplete can only come from the Maybe finishing empty, so downstream
            // completes with no extra item.
            if (fallbackSubscribed) {
                downstream.onComplete();
            } else {
                // main source finished: switch over to the single source once
                fallbackSubscribed = true;
                // The finished Flowable subscription is replaced by the CANCELLED marker, so later
                // cancels no longer act on it; from here on the Disposable carries cancellation.
                super.upstream = SubscriptionHelper.CANCELLED;
                Maybe<? extends T> f = fallback;
                fallback = null;
                f.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            // Counts items already delivered, so complete can account for the demand the main
            // source used up before it emits the Maybe's value.
            produced++;
            downstream.onNext(t);
        }


        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onSuccess(T t) {
            complete(t);
        }
    }
}
