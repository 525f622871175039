/*
 * Wraps a Single so that onFinally runs just before the success value or error is passed on. If
 * onFinally throws a non-fatal error after a success, the downstream gets that error instead of
 * the value. After an upstream error, the two errors are joined into a CompositeException. The
 * upstream Disposable is handed to the downstream unchanged, so disposing before a terminal event
 * means onFinally never runs.
 */
package app.ui;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

/**
 * Runs an action after the current Single terminates, before relaying
 * the terminal event to the downstream.
 *
 * @param <T> the value type
 *
 */
public final class SingleDoFinally3<T> extends Single<T> {

    public final Subscribable<T> source;

    public final ThrowingRunnable onFinally;

    public SingleDoFinally3(Subscribable<T> source, ThrowingRunnable onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoFinallyObserver(observer));
    }

    /**
     * A non-static inner class, so it reads onFinally directly from the enclosing operator
     * instance.
     */
    public final class DoFinallyObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoFinallyObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                // throwIfFatal rethrows fatal errors such as VirtualMachineError, and only other
                // failures are delivered to the downstream as onError.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable t) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The downstream still sees the original failure first inside the
                // CompositeException, with the onFinally failure added after it.
                t = new CompositeException(t, ex);
            }

            downstream.onError(t);
        }

    }
}
