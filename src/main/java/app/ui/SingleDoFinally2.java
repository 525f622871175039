/*
 * Wraps a Single source so that an action runs once, either after downstream has received the
 * success or error, or after the subscription is disposed. subscribeActual wraps each downstream
 * in a DoFinallyObserver. That observer passes signals through unchanged and calls runFinally
 * after each terminal signal and on dispose. The observer's AtomicInteger value is the once-flag
 * shared by those paths.
 */
package app.ui;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleDoFinally2<T> extends Single<T> {
    public final ThrowingRunnable onFinally;
    public final Subscribable<T> source;

    public SingleDoFinally2(Subscribable<T> subscribable, ThrowingRunnable throwingRunnable) {
        this.source = subscribable;
        this.onFinally = throwingRunnable;
    }

    @Override // app.ui.Single
    public void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new DoFinallyObserver(singleObserver, this.onFinally));
    }

    public static final class DoFinallyObserver<T> extends AtomicInteger implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final ThrowingRunnable onFinallyAction;
        /**
         * Set in onSubscribe. dispose and isDisposed read it, so both expect onSubscribe to have
         * run.
         */
        public Disposable upstream;

        public DoFinallyObserver(SingleObserver<? super T> singleObserver, ThrowingRunnable throwingRunnable) {
            this.downstream = singleObserver;
            this.onFinallyAction = throwingRunnable;
        }

        @Override // app.ui.Disposable
        public void dispose() {
            this.upstream.dispose();
            runFinally();
        }

        @Override // app.ui.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // app.ui.SingleObserver
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first disposable. A second one is disposed and reported
            // instead of replacing upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // app.ui.SingleObserver
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
            // Downstream is told first, so the action runs after the value has been delivered;
            // onError follows the same order.
            runFinally();
        }

        @Override // app.ui.SingleObserver
        public void onError(Throwable th) {
            this.downstream.onError(th);
            runFinally();
        }

        private void runFinally() {
            // compareAndSet(0, 1) succeeds for only one caller, so the action runs once even if
            // dispose races with a terminal signal or runFinally is called again.
            if (!compareAndSet(0, 1)) {
                return;
            }
            try {
                this.onFinallyAction.run();
            } catch (Throwable th) {
                // Fatal errors are rethrown. Others go to RxJavaPlugins.onError, because
                // downstream has already had its terminal signal or been disposed and cannot
                // receive them.
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
        }
    }
}
