/*
 * A shared Maybe that completes at once without a value. call returns null, which scalar-aware
 * callers read as empty.
 */
package app.ui;

import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyMaybe extends Maybe<Object> implements ScalarCallable<Object> {

    public static final EmptyMaybe INSTANCE = new EmptyMaybe();

    @Override
    public void subscribeActual(ResultObserver2<? super Object> observer) {
        EmptyDisposable2.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }

}
