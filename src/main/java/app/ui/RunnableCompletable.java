/*
 * A Completable that runs the Runnable synchronously on subscribe. A normal return completes the
 * observer, and a throw signals onError, but only if the observer has not disposed meanwhile. A
 * disposed observer gets no signal, and the error goes to the global RxJavaPlugins handler.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

public final class RunnableCompletable extends Completable {
    public final Runnable action;

    public RunnableCompletable(Runnable action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        // A plain Disposable gives the observer a way to cancel; the action itself is not
        // interrupted.
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown instead of being delivered.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
