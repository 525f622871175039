package app.ui;

import java.util.concurrent.Callable;

public final class ErrorCallablePublisher<T> extends Zg0<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorCallablePublisher(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void q1(ch0<? super T> observer) {
        observer.onSubscribe(Ih0.a());
        Throwable error;
        try {
            error = xi0.g(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable ex) {
            error = ex;
            Ph0.b(error);
        }
        observer.onError(error);
    }
}
