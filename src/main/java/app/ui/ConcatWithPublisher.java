/*
 * Flowable operator that relays its source's items. Only when the source completes without
 * emitting anything does it subscribe to the other publisher and relay that publisher's items and
 * completion. One ConcatWithSubscriber serves both sources. Its SubscriptionArbiter is handed
 * downstream once, so requests and cancellation reach whichever source is currently subscribed.
 */
package app.ui;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionArbiter;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ConcatWithPublisher<T> extends SourceOperator<T, T> {

    public final Publisher<? extends T> other;

    public ConcatWithPublisher(Flowable<T> source, Publisher<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        // Downstream gets its Subscription before the upstream subscribe, so it is in place before
        // any item can be emitted.
        ConcatWithSubscriber<T> parent = new ConcatWithSubscriber<T>(observer, other);
        observer.onSubscribe(parent.arbiter);
        upstream.subscribe(parent);
    }

    public static final class ConcatWithSubscriber<T> implements FlowableSubscriber<T> {

        public final Subscriber<? super T> downstream;

        public final Publisher<? extends T> other;

        /**
         * True until the first item or the first completion arrives; it decides whether onComplete
         * switches to the other publisher or ends the stream.
         */
        public boolean firstSource;

        public final SubscriptionArbiter arbiter;

        public ConcatWithSubscriber(Subscriber<? super T> actual, Publisher<? extends T> other) {
            this.downstream = actual;
            this.other = other;
            this.firstSource = true;
            this.arbiter = new SubscriptionArbiter(false);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Each source's Subscription is set in the arbiter in turn, and the arbiter forwards
            // downstream's outstanding requests to it.
            arbiter.setSubscription(s);
        }

        @Override
        public void onNext(T t) {
            if (firstSource) {
                firstSource = false;
            }
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Example: if the source is empty and the other publisher emits 1 and 2, the first
            // onComplete subscribes to the other publisher, 1 and 2 pass through, and that
            // publisher's completion then completes downstream. If the source emits 5, onNext has
            // already cleared the flag, so the completion ends the stream and the other publisher
            // is never subscribed.
            if (firstSource) {
                firstSource = false;
                other.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
