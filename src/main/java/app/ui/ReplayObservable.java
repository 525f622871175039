/*
 * A connectable multicast: connect subscribes the upstream into a shared ReplayBuffer, which
 * forwards each item to the observers registered at that moment. Observers join through
 * ReplaySource. Both paths reach the current buffer through one AtomicReference and create a new
 * buffer when it is absent or disposed. On upstream termination or dispose, the buffer swaps in
 * the TERMINATED array and clears the reference, so the next subscribe or connect starts a fresh
 * buffer. No items are stored, so a late observer sees only items emitted after it joined.
 */
package app.ui;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplayObservable<T> extends ConnectableObservable<T> implements SourceProvider3<T> {

    public final ObservableSource<T> onSubscribeSource;

    public final ObservableSource<T> upstream;

    public final AtomicReference<ReplayBuffer<T>> currentBuffer;

    /**
     * The same AtomicReference goes to the ReplaySource and to the connectable, which is how
     * observers and connect find one buffer.
     */
    public static <T> ConnectableObservable<T> create(final ObservableSource<T> source) {

        final AtomicReference<ReplayBuffer<T>> curr = new AtomicReference<ReplayBuffer<T>>();
        ObservableSource<T> onSubscribe = new ReplaySource<T>(curr);

        return RxJavaPlugins.onAssembly(new ReplayObservable<T>(onSubscribe, source, curr));
    }

    private ReplayObservable(ObservableSource<T> onSubscribe, ObservableSource<T> source, AtomicReference<ReplayBuffer<T>> current) {
        this.onSubscribeSource = onSubscribe;
        this.upstream = source;
        this.currentBuffer = current;
    }

    @Override
    public ObservableSource<T> source() {
        return upstream;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        onSubscribeSource.subscribe(observer);
    }

    /**
     * Reuses a live buffer or installs a new one by compare-and-set, retrying if another thread
     * changed the reference in between.
     */
    @Override
    public void connect(Consumer<? super Disposable> connection) {
        boolean doConnect;
        ReplayBuffer<T> curr;
        ReplayBuffer<T> next;
        for (;;) {
            curr = currentBuffer.get();
            if (curr != null && !curr.isDisposed()) {
                next = curr;
                break;
            }
            next = new ReplayBuffer<T>(currentBuffer);
            if (currentBuffer.compareAndSet(curr, next)) {
                break;
            }
        }

        // Only the caller that flips connected from false to true subscribes upstream, so repeated
        // or concurrent connect calls on one buffer subscribe it once.
        doConnect = !next.connected.get() && next.connected.compareAndSet(false, true);

        try {
            // The consumer gets the buffer before upstream is subscribed, so the caller holds its
            // disposable before items flow. If the consumer throws, the error is rethrown and
            // upstream is not subscribed.
            connection.accept(next);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        if (doConnect) {
            upstream.subscribe(next);
        }
    }

    public static final class ReplayBuffer<T> implements Observer<T>, Disposable {

        public final AtomicBoolean connected;

        public final AtomicReference<ReplayBuffer<T>> parent;

        public final AtomicReference<Disposable> upstreamDisposable;

        public final AtomicReference<ReplayDisposable<T>[]> subscribers;

        /**
         * Both sentinel arrays are empty. A length check, as in removeSubscriber, matches either
         * one, while termination is detected by reference with ==.
         */
        public static final ReplayDisposable[] EMPTY_SUBSCRIBERS = new ReplayDisposable[0];

        public static final ReplayDisposable[] TERMINATED = new ReplayDisposable[0];

        public ReplayBuffer(AtomicReference<ReplayBuffer<T>> parent) {
            this.upstreamDisposable = new AtomicReference<>();
            this.subscribers = new AtomicReference<>(EMPTY_SUBSCRIBERS);
            this.parent = parent;
            this.connected = new AtomicBoolean();
        }

        /**
         * Copy-on-write add: it builds an array one longer and retries if the array changed
         * meanwhile. It returns false once the buffer is terminated, so the caller moves to a new
         * buffer.
         */
        public boolean addSubscriber(ReplayDisposable<T> set) {
            ReplayDisposable<T>[] a;
            ReplayDisposable<T>[] b;
            do {
                a = subscribers.get();
                if (a == TERMINATED) {
                    return false;
                }
                int n = a.length;
                b = new ReplayDisposable[n + 1];
                System.arraycopy(a, 0, b, 0, n);
                b[n] = set;
            } while (!subscribers.compareAndSet(a, b));
            return true;
        }

        /**
         * Copy-on-write removal of the first equal entry, e.g. removing b from [a, b, c] copies a,
         * then c, into [a, c]. A missing entry or an empty array changes nothing, and removing the
         * last entry restores the shared empty array.
         */
        @SuppressWarnings("unchecked")
        public void removeSubscriber(ReplayDisposable<T> set) {
            ReplayDisposable<T>[] a;
            ReplayDisposable<T>[] b;
            do {
                a = subscribers.get();
                int n = a.length;
                if (n == 0) {
                    return;
                }
                int j = -1;
                for (int i = 0; i < n; i++) {
                    if (a[i].equals(set)) {
                        j = i;
                        break;
                    }
                }

                if (j < 0) {
                    return;
                }
                if (n == 1) {
                    b = EMPTY_SUBSCRIBERS;
                } else {
                    b = new ReplayDisposable[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }
            } while (!subscribers.compareAndSet(a, b));
        }

        /**
         * Only the first call that swaps in TERMINATED detaches the buffer and cancels upstream;
         * later calls do nothing.
         */
        @Override
        public void dispose() {
            AtomicReference<ReplayDisposable<T>[]> sub = subscribers;
            ReplayDisposable[] a = sub.getAndSet(TERMINATED);
            if (a != TERMINATED) {
                // Clears the shared reference only if it still points to this buffer, so a newer
                // buffer is left in place.
                parent.compareAndSet(ReplayBuffer.this, null);
                DisposableHelper.dispose(upstreamDisposable);
            }
        }

        @Override
        public boolean isDisposed() {
            return subscribers.get() == TERMINATED;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps the first upstream disposable; DisposableHelper disposes and reports
            // any later one.
            DisposableHelper.setOnce(this.upstreamDisposable, d);
        }

        @Override
        public void onNext(T value) {
            // Iterates a snapshot, so an observer added during this loop gets the next item but
            // not this one.
            ReplayDisposable<T>[] a = subscribers.get();
            for (ReplayDisposable<T> rs : a) {
                rs.downstream.onNext(value);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onError(Throwable e) {
            parent.compareAndSet(ReplayBuffer.this, null);

            // Swapping in TERMINATED first makes later addSubscriber calls fail, so those
            // observers move to a new buffer. With no observers the error goes to
            // RxJavaPlugins.onError.
            ReplayDisposable<T>[] a = subscribers.getAndSet(TERMINATED);

            if (a.length != 0) {
                for (ReplayDisposable<T> rs : a) {
                    rs.downstream.onError(e);
                }
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onComplete() {
            parent.compareAndSet(ReplayBuffer.this, null);
            ReplayDisposable<T>[] a = subscribers.getAndSet(TERMINATED);

            for (ReplayDisposable<T> rs : a) {
                rs.downstream.onComplete();
            }
        }
    }

    public static final class ReplaySource<T> implements ObservableSource<T> {
        private final AtomicReference<ReplayBuffer<T>> buffer;

        public ReplaySource(AtomicReference<ReplayBuffer<T>> buffer) {
            this.buffer = buffer;
        }

        /**
         * onSubscribe runs before joining. A child that disposes inside onSubscribe is therefore
         * already marked disposed, and attachBuffer removes it again. If the buffer terminates
         * between get and addSubscriber, the loop installs a fresh buffer and retries.
         */
        @Override
        public void subscribe(Observer<? super T> child) {
            ReplayDisposable<T> inner = new ReplayDisposable<T>(child);
            child.onSubscribe(inner);
            for (;;) {
                ReplayBuffer<T> curr = buffer.get();
                if (curr == null || curr.isDisposed()) {
                    ReplayBuffer<T> fresh = new ReplayBuffer<T>(buffer);
                    if (!buffer.compareAndSet(curr, fresh)) {
                        continue;
                    }
                    curr = fresh;
                }
                if (curr.addSubscriber(inner)) {
                    inner.attachBuffer(curr);
                    break;
                }
            }
        }
    }

    /**
     * The inherited reference holds null before joining, the buffer once attached, and itself
     * after dispose.
     */
    public static final class ReplayDisposable<T> extends AtomicReference<Object> implements Disposable {

        private static final long serialVersionUID = -1100270633763673112L;

        public final Observer<? super T> downstream;

        public ReplayDisposable(Observer<? super T> child) {
            this.downstream = child;
        }

        public void attachBuffer(ReplayBuffer<T> replayBuffer) {
            if (!compareAndSet(null, replayBuffer)) {
                replayBuffer.removeSubscriber(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void dispose() {
            // Mark as disposed and leave the buffer this was attached to, if any.
            Object o = getAndSet(this);
            if (o != null && o != this) {
                ((ReplayBuffer<T>)o).removeSubscriber(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == this;
        }

    }
}
