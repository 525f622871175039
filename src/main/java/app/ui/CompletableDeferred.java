/*
 * Defers creating a CompletableSource until subscription: each subscriber calls the supplier again
 * and is subscribed directly to the source it returns. A throwing supplier or a null result is
 * reported to that observer as an error, and throwIfFatal rethrows fatal errors.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class CompletableDeferred extends Completable {

    public final Callable<? extends CompletableSource> completableSupplier;

    public CompletableDeferred(Callable<? extends CompletableSource> completableSupplier) {
        this.completableSupplier = completableSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        CompletableSource c;

        try {
            c = ObjectHelper.requireNonNull(completableSupplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // EmptyDisposable.error calls onSubscribe before onError, as the observer protocol
            // requires.
            EmptyDisposable.error(e, observer);
            return;
        }

        c.subscribe(observer);
    }
}
