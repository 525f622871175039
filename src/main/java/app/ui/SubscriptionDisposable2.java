/*
 * Disposable wrapper that holds a SubscriptionDisposable in an AtomicReference and cancels it at
 * most once. isDisposed is true as soon as the reference is null, which includes an instance built
 * with null.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionDisposable2 extends AtomicReference<SubscriptionDisposable> implements Disposable {

    private static final long serialVersionUID = 5718521705281392066L;

    public SubscriptionDisposable2(SubscriptionDisposable subscription) {
        super(subscription);
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // getAndSet(null) lets only one of several concurrent dispose calls obtain the
            // subscription; the get() check above just skips the write when it is already null.
            SubscriptionDisposable subscription = getAndSet(null);
            if (subscription != null) {
                try {
                    subscription.cancel();
                } catch (Exception ex) {
                    // Fatal errors are rethrown; any other failure from cancel goes to the
                    // RxJavaPlugins handler, not to the caller.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
