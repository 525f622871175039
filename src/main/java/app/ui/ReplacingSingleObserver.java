/*
 * Forwards success and error to the downstream observer. The upstream Disposable is stored in a
 * shared reference instead of being passed on, so whoever holds that reference controls
 * cancellation.
 */
package app.ui;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps the downstream SingleObserver and calls DisposableHelper.replace() on
 * the AtomicReference upon onSubscribe.
 *
 * @param <T> the item type
 */
public final class ReplacingSingleObserver<T> implements SingleObserver<T> {
    public final AtomicReference<Disposable> disposable;
    public final SingleObserver<? super T> downstream;

    public ReplacingSingleObserver(AtomicReference<Disposable> disposable, SingleObserver<? super T> downstream) {
        this.disposable = disposable;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // replace does not dispose the Disposable it overwrites. If the reference already holds
        // the disposed marker, d is disposed at once.
        DisposableHelper.replace(disposable, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }
}
