/*
 * Drops upstream items until a second Publisher opens a gate, then relays them downstream. The
 * gate opens on the other source's first item, after which that subscription is cancelled, or on
 * its completion. An error from the other source cancels upstream and ends the downstream.
 * Downstream signals from both sources go through HalfSerializer, which uses this subscriber's
 * atomic counter and error holder.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TakeUntilFlowable<T, U> extends SourceOperator<T, T> {
    public final Publisher<U> other;

    public TakeUntilFlowable(Flowable<T> source, Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // The downstream gets its subscription first. The gate source is then subscribed before
        // upstream, so it can open before upstream items arrive.
        TakeUntilSubscriber<T> tus = new TakeUntilSubscriber<T>(s);
        s.onSubscribe(tus);
        other.subscribe(tus.otherSubscriber);
        upstream.subscribe(tus);
    }

    public static final class TakeUntilSubscriber<T> extends AtomicInteger
    implements ConditionalSubscriber<T>, Subscription {

        private static final long serialVersionUID = -6270983465606289181L;

        public final Subscriber<? super T> downstream;

        public final AtomicReference<Subscription> upstream;

        public final AtomicLong requested;

        public final OtherSubscriber otherSubscriber;

        public final AtomicThrowable errors;

        public volatile boolean gate;

        public TakeUntilSubscriber(Subscriber<? super T> actual) {
            this.downstream = actual;
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            this.otherSubscriber = new OtherSubscriber();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            SubscriptionHelper.cancel(otherSubscriber);
        }

        /**
         * deferredSetOnce stores the subscription and passes on demand requested before it
         * arrived; for example, 5 requested early is requested from upstream here.
         */
        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(T t) {
            // A dropped item is replaced by request(1), so items skipped before the gate opens
            // don't use up downstream demand.
            if (!tryOnNext(t)) {
                upstream.get().request(1);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (gate) {
                HalfSerializer.onNext(downstream, t, this, errors);
                return true;
            }
            return false;
        }

        /**
         * Upstream termination cancels the gate source so it stops after the main stream has
         * ended.
         */
        @Override
        public void onError(Throwable t) {
            SubscriptionHelper.cancel(otherSubscriber);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(otherSubscriber);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        public final class OtherSubscriber extends AtomicReference<Subscription> implements FlowableSubscriber<Object> {

            private static final long serialVersionUID = -5592042965931999169L;

            @Override
            public void onSubscribe(Subscription s) {
                // Requests without limit, since only the first signal matters.
                SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object t) {
                gate = true;
                get().cancel();
            }

            @Override
            public void onError(Throwable t) {
                SubscriptionHelper.cancel(TakeUntilSubscriber.this.upstream);
                HalfSerializer.onError(TakeUntilSubscriber.this.downstream, t, TakeUntilSubscriber.this, TakeUntilSubscriber.this.errors);
            }

            @Override
            public void onComplete() {
                gate = true;
            }
        }
    }
}
