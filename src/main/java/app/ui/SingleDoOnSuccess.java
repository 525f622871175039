/*
 * Wraps a source so a consumer sees each success value before the downstream does. Subscribing
 * wraps the downstream observer, so a failure in the consumer turns the success into an error.
 */
package app.ui;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class SingleDoOnSuccess<T> extends Single<T> {
    public final Subscribable<T> source;

    public final ThrowingConsumer<? super T> consumer;

    public SingleDoOnSuccess(Subscribable<T> source, ThrowingConsumer<? super T> onSuccess) {
        this.source = source;
        this.consumer = onSuccess;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    public final class DoOnSuccessObserver implements SingleObserver<T> {
        public final SingleObserver<? super T> downstream;

        public DoOnSuccessObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // The consumer runs first. If it throws, fatal errors are rethrown, others go to
            // onError, and the return stops onSuccess from being delivered too.
            try {
                consumer.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
