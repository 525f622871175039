/*
 * A Single<Boolean> that reports whether any item of a Flowable passes the predicate. It emits
 * true at the first match, false when the source completes with no match, and an error if the
 * source or the predicate fails. subscribeActual wraps the observer in AnySubscriber, which
 * requests every item and uses a done flag so that downstream gets exactly one terminal signal.
 * fuseToFlowable returns the equivalent RxJava FlowableAny.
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
import io.reactivex.internal.operators.flowable.FlowableAny;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class AnyOperator2<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {

    public final Flowable<T> source;

    public final Predicate2<? super T> predicate;

    public AnyOperator2(Flowable<T> source, Predicate2<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> t) {
        source.subscribe(new AnySubscriber<T>(t, predicate));
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableAny<T>(source, predicate));
    }

    public static final class AnySubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final SingleObserver<? super Boolean> downstream;

        public final Predicate2<? super T> predicate;

        /**
         * Holds the live subscription until termination or dispose, when it is replaced by
         * CANCELLED; isDisposed checks for exactly that value.
         */
        public Subscription upstream;

        /**
         * Becomes true at the first terminal decision; any later onNext is ignored and any later
         * onError goes to the global handler.
         */
        public boolean done;

        public AnySubscriber(SingleObserver<? super Boolean> actual, Predicate2<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate keeps only the first subscription, so a second onSubscribe does not replace
            // upstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Only a boolean comes out, so there is nothing to backpressure and every item is
                // requested at once.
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
            } catch (Throwable ex) {
                // Fatal throwables are rethrown. Any other failure cancels upstream and goes
                // through onError, which sets done.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            // Example: for items 1, 2, 3 with the predicate x > 1, item 1 fails the test, item 2
            // emits true and cancels upstream, and item 3 is ignored if it still arrives.
            if (b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(true);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error after a result has been emitted cannot go downstream again, so it is
                // routed to RxJavaPlugins.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // An empty source completes with no match and therefore yields false.
            if (!done) {
                done = true;
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void dispose() {
            // Disposing cancels upstream but leaves done unchanged.
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
