/*
 * Wraps a Subscribable so that disposing the subscription first runs a ThrowingRunnable and then
 * disposes the upstream. DisposeOnObserver keeps the runnable in its own AtomicReference state. It
 * forwards success and error unchanged, and only dispose reads or clears the stored action.
 */
package app.ui;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleDisposeOn<T> extends Single<T> {

    public final Subscribable<T> source;
    public final ThrowingRunnable onDispose;

    public SingleDisposeOn(Subscribable<T> source, ThrowingRunnable onDispose) {
        this.source = source;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DisposeOnObserver<>(observer, onDispose));
    }

    /**
     * Extending AtomicReference holds the action without a separate field object and allows the
     * atomic swap in dispose.
     */
    public static final class DisposeOnObserver<T> extends AtomicReference<ThrowingRunnable>
            implements SingleObserver<T>, Disposable {

        private static final long serialVersionUID = -8583764624474935784L;

        public final SingleObserver<? super T> downstream;

        public Disposable upstream;

        public DisposeOnObserver(SingleObserver<? super T> actual, ThrowingRunnable onDispose) {
            this.downstream = actual;
            // The action is stored before this observer is handed to the source.
            this.lazySet(onDispose);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // The dispose action runs at most once.
            ThrowingRunnable r = getAndSet(null);
            // Only the caller that swapped out a non-null action goes on, so repeated or
            // concurrent dispose calls run the action and dispose upstream just once; any later
            // call finds null and does nothing.
            if (r != null) {
                try {
                    r.run();
                } catch (Throwable ex) {
                    // A non-fatal failure of the action goes to RxJavaPlugins, and upstream is
                    // still disposed; a fatal error is rethrown and the upstream disposal is
                    // skipped.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }

                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
