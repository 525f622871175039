/*
 * Keeps only the most recent upstream item and, when upstream completes, hands it downstream as a
 * single value, or completes with nothing if no item arrived. It requests every item up front
 * because only the final one matters. An error discards any held value before being passed on.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscribers.DeferredScalarSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Emits only the last item of the upstream, or completes empty when there was none.
 *
 * @param <T> the value type
 */
public final class LastItemFlow<T> extends SourceOperator<T, T> {

    public LastItemFlow(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        upstream.subscribe(new LastItemSubscriber<T>(s));
    }

    /**
     * Builds on DeferredScalarSubscriber, whose value field holds the latest item and whose
     * complete delivers it once downstream has requested.
     */
    public static final class LastItemSubscriber<T> extends DeferredScalarSubscriber<T, T> implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -5467847744262967226L;

        public Subscription upstream;

        public LastItemSubscriber(Subscriber<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Also cancels the upstream subscription, stopping items that would only overwrite the
            // held value.
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // The request is unbounded because every item must be seen to know which one is
                // last.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            // Each item overwrites the previous one; for example, 1, 2, 3 leaves 3.
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            final T v = value;
            if (v != null) {
                complete(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
