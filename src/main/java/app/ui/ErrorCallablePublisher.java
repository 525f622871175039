/*
 * Maybe that never succeeds or completes: each observer gets an already-disposed Disposable and
 * then exactly one onError carrying the Throwable built by the supplier.
 */
package app.ui;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ErrorCallablePublisher<T> extends Maybe<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorCallablePublisher(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        Throwable error;
        try {
            // A null from the supplier becomes a NullPointerException. Anything the supplier
            // throws becomes the signalled error, except fatal errors, which are rethrown.
            error = ObjectHelper.requireNonNull(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable ex) {
            error = ex;
            Exceptions.throwIfFatal(error);
        }
        observer.onError(error);
    }
}
