/*
 * Folds every item of an ObservableSource into one container and emits that container as a Single
 * once the source completes. subscribeActual first gets a fresh container from initialSupplier for
 * each subscription. It then subscribes a CollectObserver, which calls the collector for each item
 * and hands the container to onSuccess on completion. fuseToObservable offers the same fold as an
 * ObservableCollect for callers that want an Observable. A done flag allows one terminal signal,
 * and errors after it go to RxJavaPlugins.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableCollect;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class SingleCollect<T, U> extends Single<U> implements FuseToObservable<U> {
    public final ObservableSource<T> source;
    public final Callable<? extends U> initialSupplier;
    public final BiConsumerFunction<? super U, ? super T> collector;

    public SingleCollect(ObservableSource<T> source, Callable<? extends U> initialSupplier, BiConsumerFunction<? super U, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public Observable<U> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableCollect<>(source, initialSupplier, collector));
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> observer) {
        U u;
        try {
            // The supplier runs once per subscriber, so separate subscriptions never share a
            // container. A null result or a thrown exception reaches the observer through
            // EmptyDisposable.error, which also calls its onSubscribe, and the source is then
            // never subscribed.
            u = ObjectHelper.requireNonNull(initialSupplier.call(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            EmptyDisposable.error(e, observer);
            return;
        }

        source.subscribe(new CollectObserver<>(observer, u, collector));
    }

    public static final class CollectObserver<T, U> implements Observer<T>, Disposable {

        public final SingleObserver<? super U> downstream;

        public final BiConsumerFunction<? super U, ? super T> collector;

        /**
         * The container that collector mutates in place; onSuccess delivers this same instance.
         */
        public final U u;

        public Disposable upstream;

        public boolean done;

        public CollectObserver(SingleObserver<? super U> actual, U u, BiConsumerFunction<? super U, ? super T> collector) {
            this.downstream = actual;
            this.collector = collector;
            this.u = u;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            try {
                // For a supplier of an empty list and a collector that adds each item, items a and
                // b yield the list [a, b] on completion.
                collector.accept(u, t);
            } catch (Throwable e) {
                // Cancels the source before reporting, so no more items reach a failed collector;
                // onError then sets done.
                upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // An empty source still succeeds, with the untouched initial container.
            downstream.onSuccess(u);
        }
    }

}
