/*
 * Adapts an Action into a Completable: each subscription runs the action once, synchronously on
 * the subscribing thread, and then signals completion or the thrown error, unless the observer has
 * disposed in the meantime.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.plugins.RxJavaPlugins;

public final class ActionCompletable extends Completable {

    public final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        try {
            action.run();
        } catch (Throwable ex) {
            // Fatal errors are rethrown here. If the observer disposed while the action ran, the
            // error has nowhere to go, so it is routed to the global RxJavaPlugins handler.
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
