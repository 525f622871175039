/*
 * Turns a Flowable into a Single that reports whether every item passes the predicate. Subscribing
 * wraps the observer in AllMatchSubscriber. It requests all items, tests each one, and at the
 * first failing item cancels the source and emits false. Normal completion emits true, so an empty
 * source yields true. The done flag closes the subscriber after its single result, and upstream is
 * set to the cancelled marker so isDisposed reports true afterwards.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Emit a single boolean true if all values of the source Publisher match
 * the predicate.
 *
 * <p>The implementation uses short-circuit logic and unsubscribes from the source upon
 * the first value that don't match the predicate.
 *
 * @param <T> the type of the items emitted by the source Publisher
 */
public final class AllMatchSingle<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {
    public final Flowable<T> source;
    public final Predicate2<? super T> predicate;

    public AllMatchSingle(Flowable<T> source, Predicate2<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        // Each subscription gets its own subscriber, so done and upstream are never shared between
        // observers.
        source.subscribe(new AllMatchSubscriber<T>(observer, predicate));
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new AnyOperator<T>(source, predicate));
    }

    public static final class AllMatchSubscriber<T> implements FlowableSubscriber<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;

        public final Predicate2<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AllMatchSubscriber(SingleObserver<? super Boolean> observer, Predicate2<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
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

        @Override
        public void onComplete() {
            // Ignored once false has been emitted, so a source that completes after cancellation
            // cannot send a second result.
            if (done) {
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onSuccess(true);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // A late error arrives after the result has been sent, so it goes to the global
                // error hook.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(e);
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(value);
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Any other predicate failure cancels the source and
                // ends the Single through onError, which still sees done as false.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            // Example: with an is-even predicate and items 2, 4, 5, the first two pass silently
            // and 5 cancels the source and emits false. A 6 arriving after that would be dropped
            // by the done check.
            if (!b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate refuses a second subscription and leaves the first one in place.
            if (SubscriptionHelper.validate(upstream, subscription)) {
                upstream = subscription;

                downstream.onSubscribe(this);

                // Requested without bound because a true answer needs every item. The downstream
                // receives this subscriber before any item can arrive.
                subscription.request(Long.MAX_VALUE);
            }
        }
    }
}
