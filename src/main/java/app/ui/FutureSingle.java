/*
 * Adapts a Future to a Maybe: subscribing blocks the calling thread on get, then sends a non-null
 * value as success, null as completion and a failure as an error. Disposing the handed-out
 * Disposable only suppresses signals still pending; the future itself is never cancelled here.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSingle<T> extends Maybe<T> {
    public final Future<? extends T> future;
    public final long timeoutValue;
    public final TimeUnit timeUnit;



    public FutureSingle(Future<? extends T> future, long timeoutValue, TimeUnit timeUnit) {
        this.future = future;
        this.timeoutValue = timeoutValue;
        this.timeUnit = timeUnit;
    }


    @Override
    public void subscribeActual(ResultObserver2<? super T> observer) {
        Disposable disposable = Disposables.empty();
        // The observer may dispose during onSubscribe, in which case get is never called.
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
        } else {
            T t;
            try {
                long timeout = this.timeoutValue;

                // a non-positive timeout waits without limit
                if (timeout <= 0L) {
                    t = future.get();
                } else {
                    t = future.get(timeout, timeUnit);
                }
            } catch (Throwable ex) {
                Throwable exception = ex;
                // ExecutionException is unwrapped so the observer sees the task's own failure; a
                // TimeoutException from the timed get passes through as is.
                if (exception instanceof ExecutionException) {
                    exception = exception.getCause();
                }
                // Fatal errors are rethrown here rather than delivered to onError.
                Exceptions.throwIfFatal(exception);
                if (disposable.isDisposed()) {
                } else {
                    observer.onError(exception);
                }
                return;
            }
            if (disposable.isDisposed()) {
                return;
            }

            // A null result ends the Maybe empty.
            if (t == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(t);
            }
        }
    }
}
