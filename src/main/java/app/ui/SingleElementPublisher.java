/*
 * Turns a Publisher into a Single that carries its last item. The subscriber requests everything
 * and overwrites value on each item. On completion it succeeds with that item, or with
 * defaultValue when no item arrived, or fails with NoSuchElementException when both are null.
 * Disposing cancels the upstream Subscription. Storing CANCELLED in upstream marks both
 * termination and disposal.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.NoSuchElementException;

public final class SingleElementPublisher<T> extends Single<T> {

    public final Publisher<T> source;
    public final T defaultValue;

    public SingleElementPublisher(Publisher<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SingleElementSubscriber<T>(observer, defaultValue));
    }

    public static final class SingleElementSubscriber<T>
            implements FlowableSubscriber<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public final T defaultValue;

        public Subscription upstream;

        public T value;

        public SingleElementSubscriber(SingleObserver<? super T> actual, T defaultValue) {
            this.downstream = actual;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second Subscription, so only the first one is kept. Downstream
            // receives this object as its Disposable before the unbounded request, so it can
            // dispose before any items flow.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Each item overwrites the previous one: for items 1, 2, 3, value ends as 3.
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            upstream = SubscriptionHelper.CANCELLED;
            // The stored item is dropped so that it is not retained after termination.
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            // Example: an empty source with defaultValue 0 succeeds with 0, while an empty source
            // with a null default fails with NoSuchElementException.
            T v = value;
            if (v != null) {
                value = null;
            } else {
                v = defaultValue;
                if (v == null) {
                    downstream.onError(new NoSuchElementException());
                    return;
                }
            }
            downstream.onSuccess(v);
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
