/*
 * Passes items through while a predicate holds and ends the stream at the first item the predicate
 * rejects. FilterObserver forwards accepted items; on a rejection it disposes upstream and
 * completes downstream. A done flag guards every terminal path, so downstream sees at most one
 * terminal event and later signals are dropped. Late errors are routed to RxJavaPlugins.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableFilter<T> extends AbstractObservable<T, T> {
    public final Predicate2<? super T> predicate;

    public ObservableFilter(ObservableSource<T> source, Predicate2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        source.subscribe(new FilterObserver<>(observer, predicate));
    }

    public static final class FilterObserver<T> implements Observer2<T>, Disposable {

        public final Observer2<? super T> downstream;
        public final Predicate2<? super T> predicate;

        public Disposable upstream;

        public boolean done;

        public FilterObserver(Observer2<? super T> actual, Predicate2<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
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
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                // A throwing predicate counts as a stream error: upstream is cancelled first and
                // onError then delivers the exception, unless Exceptions.throwIfFatal rethrows it
                // as fatal.
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            // The first rejected item ends the sequence.
            if (!b) {
                // Setting done before completing makes any later signal from the source be
                // ignored. With the predicate x < 3 and items 1, 2, 5, 1, downstream sees 1, 2 and
                // then completion.
                done = true;
                upstream.dispose();
                downstream.onComplete();
                return;
            }
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error that arrives after termination cannot go downstream, so it goes to the
                // global error handler instead.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }
    }

}
