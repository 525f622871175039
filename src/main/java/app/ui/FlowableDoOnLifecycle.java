/*
 * Wraps a Flowable so that each subscriber gets a DoOnLifecycleSubscriber, which runs the
 * onSubscribe, onRequest and onCancel callbacks before passing each signal on. The wrapper sits
 * between upstream and downstream, acting as both subscriber and subscription. Its upstream field
 * is the only state it keeps. That field holds SubscriptionHelper.CANCELLED once the chain is
 * cancelled or the onSubscribe callback has failed, and from then on terminal events are not
 * delivered downstream.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Calls appropriate callback when the upstream sends events
 * or the downstream calls cancel or request.
 *
 * @param <T> the value type
 */
public final class FlowableDoOnLifecycle<T> extends SourceOperator<T, T> {

    private final ThrowingConsumer<? super Subscription> onSubscribeConsumer;

    private final ThrowingLongConsumer onRequestConsumer;

    private final ThrowingRunnable onCancelAction;

    /**
     * Constructs a FlowableDoOnLifecycle instance with the given
     * source and callbacks.
     *
     * @param source            the source flow
     * @param onSubscribe       the onSubscribe callback
     * @param onRequest         the onRequest callback
     * @param onCancel          the onCancel callback
     */
    public FlowableDoOnLifecycle(Flowable<T> source,
                                 ThrowingConsumer<? super Subscription> onSubscribe,
                                 ThrowingLongConsumer onRequest,
                                 ThrowingRunnable onCancel) {
        super(source);
        this.onSubscribeConsumer = onSubscribe;
        this.onRequestConsumer = onRequest;
        this.onCancelAction = onCancel;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Builds a new wrapper for each subscriber, so each subscription has its own upstream
        // state.
        upstream.subscribe(new DoOnLifecycleSubscriber<T>(s,
                onSubscribeConsumer, onRequestConsumer, onCancelAction));
    }

    public static final class DoOnLifecycleSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final ThrowingConsumer<? super Subscription> onSubscribeConsumer;

        public final ThrowingRunnable onCancelAction;

        public final ThrowingLongConsumer onRequestConsumer;

        /**
         * Null until onSubscribe succeeds; set to CANCELLED by cancel or by a failed onSubscribe
         * callback.
         */
        public Subscription upstream;

        public DoOnLifecycleSubscriber(Subscriber<? super T> actual,
                                       ThrowingConsumer<? super Subscription> onSubscribe,
                                       ThrowingLongConsumer onRequest,
                                       ThrowingRunnable onCancel) {
            this.downstream = actual;
            this.onSubscribeConsumer = onSubscribe;
            this.onCancelAction = onCancel;
            this.onRequestConsumer = onRequest;
        }

        @Override
        public void onSubscribe(Subscription s) {
            try {
                onSubscribeConsumer.accept(s);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                s.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(e, downstream);
                return;
            }
            // validate rejects a second subscription once upstream is set, so only the first one
            // is forwarded downstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // After cancellation the downstream no longer expects events, so the error goes to the
            // global handler instead of being lost.
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            try {
                onRequestConsumer.accept(n);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            upstream.request(n);
        }

        @Override
        public void cancel() {
            Subscription s = upstream;
            // Marking CANCELLED before running the callback means a later cancel call finds
            // CANCELLED and does nothing.
            if (s != SubscriptionHelper.CANCELLED) {
                upstream = SubscriptionHelper.CANCELLED;
                try {
                    onCancelAction.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                }
                // Uses the local copy because the field has already been overwritten with
                // CANCELLED.
                s.cancel();
            }
        }
    }
}
