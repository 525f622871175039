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
public final class An0<T> extends Maybe<T> {
    public final MaybeSource<T> c;
    public final Action d;

    public An0(MaybeSource<T> source, Action action) {
        this.c = source;
        this.d = action;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        c.subscribe(new a_2(observer));
    }

    public final class a_2 implements MaybeObserver<T> {
        public final MaybeObserver<? super T> c;

        public a_2(MaybeObserver<? super T> downstream) {
            this.c = downstream;
        }

        @Override
        public void onComplete() {
            try {
                An0.this.d.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                c.onError(ex);
                return;
            }
            c.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                An0.this.d.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }
            c.onError(e);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            c.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T value) {
            try {
                An0.this.d.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                c.onError(ex);
                return;
            }
            c.onSuccess(value);
        }
    }
}
