/*
 * A Completable that runs source and, only once it completes, subscribes to other; downstream
 * completes when other completes. An error from either stage goes straight to downstream, and
 * other is never subscribed if source fails. AndThenObserver is itself the AtomicReference that
 * holds the current stage's Disposable. UpstreamObserver swaps other's Disposable into that same
 * reference, so the single handle downstream received cancels whichever stage is running.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableAndThen extends Completable {

    public final CompletableSource source;

    public final CompletableSource other;

    public CompletableAndThen(CompletableSource source, CompletableSource other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new AndThenObserver(observer, other));
    }

    public static final class AndThenObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

        private static final long serialVersionUID = -4101678820158072998L;

        public final CompletableObserver downstream;

        /**
         * Holds the second Completable, the constructor's other argument, which is subscribed only
         * in onComplete.
         */
        public final CompletableSource source;

        public AndThenObserver(CompletableObserver downstream, CompletableSource source) {
            this.downstream = downstream;
            this.source = source;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first stage's Disposable, so downstream.onSubscribe is
            // called once, with this observer as the handle.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // this is passed as the shared reference so the second stage's Disposable lands in the
            // slot that downstream can dispose.
            source.subscribe(new UpstreamObserver(this, downstream));
        }

        @Override
        public void dispose() {
            // After this call the slot stays disposed, so a Disposable later delivered by the
            // second stage is disposed as soon as replace sees that state.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

    }

    public static final class UpstreamObserver implements CompletableObserver {
        public final AtomicReference<Disposable> upstream;

        public final CompletableObserver downstream;

        public UpstreamObserver(AtomicReference<Disposable> upstream, CompletableObserver downstream) {
            this.upstream = upstream;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace rather than setOnce, because the slot already holds the finished first
            // stage's Disposable; replace swaps it out without disposing it.
            DisposableHelper.replace(upstream, d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
