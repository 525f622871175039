/*
 * Calls the supplier once per subscription and subscribes that observer to the source it returns,
 * so subscribers never share a source instance. If the supplier throws or returns null, that
 * subscriber receives the error through an empty disposable and no source is subscribed.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

/**
 * Obtains a fresh source from the callable for every subscriber.
 */
public final class ObservableDefer<T> extends Observable<T> {
    public final Callable<? extends ObservableSource<? extends T>> supplier;

    public ObservableDefer(Callable<? extends ObservableSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource source;
        try {
            // A null result throws a NullPointerException carrying this message, which the catch
            // below handles like any supplier failure.
            source = ObjectHelper.requireNonNull(supplier.call(), "null ObservableSource supplied");
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            // Sends the observer an empty disposable through onSubscribe and then onError, so the
            // onSubscribe-first order holds even on failure.
            EmptyDisposable.error(t, observer);
            return;
        }
        source.subscribe(observer);
    }
}
