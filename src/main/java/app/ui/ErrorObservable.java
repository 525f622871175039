package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ErrorObservable extends Completable {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void I0(CompletableObserver observer) {
        Throwable error;
        try {
            error = ObjectHelper.g(errorSupplier.call(), "The error returned is null");
        } catch (Throwable e) {
            Exceptions.b(e);
            error = e;
        }

        EmptyDisposable2.error(error, observer);
    }
}
