package app.ui;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Terminates a ResultObserver2 at once: hands it the empty disposable, then the terminal signal.
 */
public final class EmptyDisposable2 {

    private EmptyDisposable2() {
    }

    public static void complete(ResultObserver2<?> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, ResultObserver2<?> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onError(e);
    }
}
