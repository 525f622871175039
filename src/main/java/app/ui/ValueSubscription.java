/*
 * Delivers a single value to an Observer2, either directly or through fusion, using its own int
 * value as the state. The state bits mark completion, disposal, fused mode, a stored value and a
 * taken value. Once any of the completion, disposal, value or taken bits is set, emit and complete
 * do nothing, and fail sends its error to the global handler instead. In fused mode the value
 * waits in the value field until poll takes it.
 */
package app.ui;

import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.annotations.Nullable;

public class ValueSubscription<T> extends BasicIntQueueDisposable<T> {

    public static final int STATE_COMPLETED = 2;
    public static final int STATE_DISPOSED = 4;
    public static final int STATE_FUSED_READY = 8;
    public static final int STATE_HAS_VALUE = 16;
    public static final int STATE_CONSUMED = 32;
    private static final long serialVersionUID = -5502432239815349361L;

    public final Observer2<? super T> actual;

    public T value;

    public ValueSubscription(Observer2<? super T> actual) {
        this.actual = actual;
    }

    @Override
    public final void clear() {
        // After clear, as after poll, the state is CONSUMED, so isEmpty stays true and a later
        // emit is ignored.
        lazySet(STATE_CONSUMED);
        value = null;
    }

    /**
     * Unlike the other transitions, this uses set, so the disposed state is visible to other
     * threads at once.
     */
    @Override
    public void dispose() {
        set(STATE_DISPOSED);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == STATE_DISPOSED;
    }

    @Override
    public final boolean isEmpty() {
        // Only STATE_HAS_VALUE counts as non-empty; FUSED_READY with nothing stored is empty.
        return get() != STATE_HAS_VALUE;
    }

    public final void complete() {
        if ((get() & (STATE_COMPLETED | STATE_DISPOSED | STATE_HAS_VALUE | STATE_CONSUMED)) != 0) {
            return;
        }
        lazySet(STATE_COMPLETED);
        actual.onComplete();
    }

    public final void emit(T t) {
        int state = get();
        if ((state & (STATE_COMPLETED | STATE_DISPOSED | STATE_HAS_VALUE | STATE_CONSUMED)) != 0) {
            return;
        }

        Observer2<? super T> observer = actual;
        // In fused mode the value is stored for poll, and onNext receives null as the signal to
        // drain. Otherwise onNext receives the value directly.
        if (state == STATE_FUSED_READY) {
            value = t;
            lazySet(STATE_HAS_VALUE);
            t = null;
        } else {
            lazySet(STATE_COMPLETED);
        }

        observer.onNext(t);
        // Skips onComplete if the observer disposed during onNext.
        if (get() != STATE_DISPOSED) {
            observer.onComplete();
        }
    }

    public final void fail(Throwable e) {
        // A second terminal event cannot go downstream, so it is routed to RxJavaPlugins instead.
        if ((get() & (STATE_COMPLETED | STATE_DISPOSED | STATE_HAS_VALUE | STATE_CONSUMED)) != 0) {
            RxJavaPlugins.onError(e);
            return;
        }
        lazySet(STATE_COMPLETED);
        actual.onError(e);
    }

    @Nullable
    @Override
    public final T poll() throws Exception {
        // Returns the stored value once and marks it consumed; every later call returns null.
        if (get() == STATE_HAS_VALUE) {
            T v = value;
            value = null;
            lazySet(STATE_CONSUMED);
            return v;
        }
        return null;
    }

    /**
     * For example, a request of 3 (both the sync and async bits) returns 2 and enters FUSED_READY,
     * while a request of 1 returns 0 and leaves the state unchanged.
     */
    @Override
    public final int requestFusion(int mode) {
        // mode bit 2 asks for asynchronous fusion; 0 declines fusion
        if ((mode & 2) != 0) {
            lazySet(STATE_FUSED_READY);
            return 2;
        }
        return 0;
    }

    /**
     * Atomically tries to set the state to {@link #STATE_DISPOSED} and returns
     * true if successful.
     *
     * @return true if the current state moved from non-disposed to disposed.
     */
    public final boolean tryDispose() {
        // getAndSet returns the prior state, so only the call that actually moves the state into
        // STATE_DISPOSED returns true; a repeat call returns false.
        return getAndSet(STATE_DISPOSED) != STATE_DISPOSED;
    }
}
