/*
 * Retries a flow after errors, as decided by a handler. subscribeActual passes the handler a
 * serialized processor that buffers 8 errors, subscribes a receiver over the source to the
 * publisher it returns, and links that receiver to the subscriber. The downstream receives its
 * subscription before the handler's publisher is subscribed, and parent.onNext(0) then starts the
 * first pass.
 */
package app.ui;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

// Resubscribes to the source whenever the handler's publisher signals after an error.
public final class FlowableRetryWhen<T> extends SourceOperator<T, T> {

    public final ThrowingFunction2<? super AbstractFlow<Throwable>, ? extends Observable<?>> handler;

    public FlowableRetryWhen(AbstractFlow<T> source,
                             ThrowingFunction2<? super AbstractFlow<Throwable>, ? extends Observable<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(DownstreamObserver<? super T> s) {

        SerializingSubscriber<T> ds = new SerializingSubscriber<T>(s);
        FlowProcessor<Throwable> bs = BufferedProcessor.<Throwable>create(8).toSerialized();

        Observable<?> other;

        try {
            other = ObjectHelper.requireNonNull(handler.apply(bs), "handler returned a null Publisher");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A handler that throws or returns null ends the subscription with that error before
            // anything else is subscribed.
            FailedSubscription.error(e, s);
            return;
        }

        RepeatWhenOperator.HandlerReceiver<T> parent = new RepeatWhenOperator.HandlerReceiver<T>(upstream);
        RetryWhenSubscriber<T> subscriber = new RetryWhenSubscriber<T>(ds, bs, parent);
        // The receiver and subscriber refer to each other, so this link must be set before
        // anything can signal.
        parent.subscriber = subscriber;

        s.onSubscribe(subscriber);

        other.subscribe(parent);

        parent.onNext(0);
    }

    public static final class RetryWhenSubscriber<T> extends RepeatWhenOperator.ResubscribingSubscriber<T, Throwable> {

        private static final long serialVersionUID = -2680129890138081029L;

        public RetryWhenSubscriber(DownstreamObserver<? super T> actual, FlowProcessor<Throwable> processor,
                            Subscription2 receiver) {
            super(actual, processor, receiver);
        }

        @Override
        public void onComplete() {
            // Completion cancels the receiver before completing the downstream.
            receiver.cancel();
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // Each error is handed to again(), inherited from the resubscribing base.
            again(t);
        }
    }
}
