/*
 * Reduces a Flowable to one Boolean that is true only when every item passes the predicate.
 * subscribeActual wraps the downstream in AnyMatchSubscriber, which requests all items at once and
 * tests each one in onNext. On the first failing item it cancels upstream and emits false. Normal
 * completion emits true, so an empty source yields true. A done flag drops or reroutes any signal
 * that arrives after the result or an error is decided.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscribers.DeferredScalarSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Checks whether every item emitted by the source satisfies a specified condition.
 * <p>As soon as an item fails the condition, emits {@code false} and cancels the upstream.
 * If the source completes with all items passing, emits {@code true}.</p>
 *
 * @param <T> the source value type
 */
public final class AnyOperator<T> extends SourceOperator<T, Boolean> {
    public final Predicate2<? super T> predicate;

    public AnyOperator(Flowable<T> source, Predicate2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> s) {
        upstream.subscribe(new AnyMatchSubscriber<T>(s, predicate));
    }

    public static final class AnyMatchSubscriber<T> extends DeferredScalarSubscriber<T, Boolean> implements FlowableSubscriber<T> {
        private static final long serialVersionUID = -3521127104134758517L;

        public final Predicate2<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AnyMatchSubscriber(Subscriber<? super Boolean> actual, Predicate2<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription, so upstream is assigned at most once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Requests without bound because only a single Boolean goes downstream, and
                // DeferredScalarSubscriber handles the downstream's request for it.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                upstream.cancel();
                onError(e);
                return;
            }

            if (!b) {
                done = true;
                upstream.cancel();
                complete(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Once false or an error has been delivered, a late error goes to the global
            // RxJavaPlugins handler, because downstream has already been terminated.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            complete(true);
        }
    }
}
