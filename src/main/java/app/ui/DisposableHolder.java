/*
 * Holds one Disposable in an atomic reference that can be swapped or disposed from any thread
 * through RxJava's DisposableHelper. After dispose() the holder keeps the shared DISPOSED marker,
 * and any resource later passed to replace or update is disposed at once, with the call returning
 * false.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableHolder extends AtomicReference<Disposable>
        implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    public DisposableHolder() {
        super();
    }

    public DisposableHolder(Disposable resource) {
        lazySet(resource);
    }

    /**
     * Swaps in resource without disposing the previous one.
     */
    public boolean replace(Disposable resource) {
        return DisposableHelper.replace(this, resource);
    }

    /**
     * Swaps in resource and disposes the previous one.
     */
    public boolean update(Disposable resource) {
        return DisposableHelper.set(this, resource);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
