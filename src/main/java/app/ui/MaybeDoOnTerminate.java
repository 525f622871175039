/*
 * Wraps a Maybe so that one action runs ahead of whichever terminal signal arrives, whether
 * success, completion or error, before that signal is forwarded. The per-subscriber observer reads
 * the action from the enclosing instance. It passes the upstream Disposable through unchanged. So
 * a downstream dispose reaches the source directly and, on its own, does not run the action.
 */
package app.ui;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

/**
 * Runs the action before each terminal signal is passed on; a failing action
 * turns success or completion into an error.
 *
 * @param <T> the value type
 */
public final class MaybeDoOnTerminate<T> extends Maybe<T> {
    public final MaybeSource<T> source;
    public final Action onTerminate;

    public MaybeDoOnTerminate(MaybeSource<T> source, Action action) {
        this.source = source;
        this.onTerminate = action;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new DoOnTerminateObserver(observer));
    }

    /**
     * An inner class, not static, so each instance reads onTerminate from the MaybeDoOnTerminate
     * that created it.
     */
    public final class DoOnTerminateObserver implements MaybeObserver<T> {
        public final MaybeObserver<? super T> downstream;

        public DoOnTerminateObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            try {
                onTerminate.run();
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown instead of being delivered
                // downstream.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                onTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Downstream gets the source error and the action's failure together in one
                // CompositeException, with the source error first.
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T value) {
            try {
                onTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            // If the action failed, this line is not reached and the value is lost; downstream
            // sees only the action's error.
            downstream.onSuccess(value);
        }
    }
}
