/*
 * Wraps a CompletableSource and passes completion and subscription straight through. When an error
 * arrives, the predicate decides its fate: true turns it into completion, and false forwards the
 * error. If the predicate itself throws, fatal throwables are rethrown, and otherwise downstream
 * gets a CompositeException holding both the original error and the predicate's failure.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

public final class CompletableResumeOnError extends Completable {
    public final CompletableSource source;
    public final Predicate2<? super Throwable> predicate;

    public CompletableResumeOnError(
            CompletableSource source, Predicate2<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new OnErrorObserver(observer));
    }

    public final class OnErrorObserver implements CompletableObserver {
        private final CompletableObserver downstream;

        public OnErrorObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        /**
         * Exactly one terminal signal reaches downstream on every path, including when the
         * predicate throws.
         */
        @Override
        public void onError(Throwable throwable) {
            boolean r;
            try {
                r = predicate.test(throwable);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                downstream.onError(new CompositeException(throwable, t));
                return;
            }

            if (r) {
                downstream.onComplete();
            } else {
                downstream.onError(throwable);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }
    }
}
