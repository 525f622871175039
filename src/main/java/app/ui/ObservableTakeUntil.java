/*
 * Passes the items of a main source to a downstream observer until a second source signals, then
 * stops the main source and ends downstream. One TakeUntilMainObserver subscribes to the main
 * source and owns an inner OtherObserver for the second source, and each side disposes the other
 * when it ends. Items and terminal signals from both sides pass through HalfSerializer, which uses
 * the observer's own AtomicInteger and AtomicThrowable as shared state. As a result, downstream
 * gets at most one terminal signal and never gets one at the same time as an item.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTakeUntil<T, U> extends AbstractObservable<T, T> {
    /**
     * Source whose first item, error or completion ends the output.
     */
    public final ObservableSource<? extends U> other;

    public ObservableTakeUntil(ObservableSource<T> observableSource, ObservableSource<? extends U> observableSource2) {
        super(observableSource);
        this.other = observableSource2;
    }

    @Override // app.ui.Observable
    public void subscribeActual(Observer2<? super T> observer2) {
        // Downstream receives the disposable before either source is subscribed, so it can cancel
        // both from the start.
        final TakeUntilMainObserver takeUntilMainObserver = new TakeUntilMainObserver(observer2);
        observer2.onSubscribe(takeUntilMainObserver);
        // Other is subscribed before source, so a signal it emits at once can stop the main source
        // before that source emits anything.
        this.other.subscribe(takeUntilMainObserver.otherObserver);
        this.source.subscribe(takeUntilMainObserver);
    }

    /**
     * Its AtomicInteger value is the counter HalfSerializer uses to keep onNext and terminal calls
     * from overlapping.
     */
    public static final class TakeUntilMainObserver<T, U> extends AtomicInteger implements Observer2<T>, Disposable {
        private static final long serialVersionUID = 1418547743690811973L;
        public final Observer2<? super T> downstream;
        public final TakeUntilMainObserver<T, U>.OtherObserver otherObserver;
        /**
         * Holds the main source's upstream. It is set once in onSubscribe and disposed by dispose,
         * complete and error.
         */
        public final AtomicReference<Disposable> mainDisposable = new AtomicReference<>();
        /**
         * Collects an error that arrives while an onNext is in progress, so HalfSerializer can
         * deliver it once that call returns.
         */
        public final AtomicThrowable errors = new AtomicThrowable();

        public TakeUntilMainObserver(Observer2<? super T> observer2) {
            this.downstream = observer2;
            this.otherObserver = new OtherObserver();
        }

        @Override // app.ui.Disposable
        public void dispose() {
            DisposableHelper.dispose(this.mainDisposable);
            DisposableHelper.dispose(this.otherObserver);
        }

        @Override // app.ui.Disposable
        public boolean isDisposed() {
            // Reports only the main side's state.
            return DisposableHelper.isDisposed(this.mainDisposable.get());
        }

        @Override // app.ui.Observer2
        public void onSubscribe(Disposable disposable) {
            DisposableHelper.setOnce(this.mainDisposable, disposable);
        }

        @Override // app.ui.Observer2
        public void onNext(T t) {
            HalfSerializer.onNext(this.downstream, t, this, this.errors);
        }

        @Override // app.ui.Observer2
        public void onError(Throwable th) {
            // When the main source ends first, the other source is cancelled because it is no
            // longer needed.
            DisposableHelper.dispose(this.otherObserver);
            HalfSerializer.onError(this.downstream, th, this, this.errors);
        }

        @Override // app.ui.Observer2
        public void onComplete() {
            DisposableHelper.dispose(this.otherObserver);
            HalfSerializer.onComplete(this.downstream, this, this.errors);
        }

        public void complete() {
            DisposableHelper.dispose(this.mainDisposable);
            HalfSerializer.onComplete(this.downstream, this, this.errors);
        }

        public void error(Throwable th) {
            DisposableHelper.dispose(this.mainDisposable);
            HalfSerializer.onError(this.downstream, th, this, this.errors);
        }

        public final class OtherObserver extends AtomicReference<Disposable> implements Observer2<U> {
            private static final long serialVersionUID = -8693423678067375039L;

            public OtherObserver() {
            }

            @Override // app.ui.Observer2
            public void onSubscribe(Disposable disposable) {
                DisposableHelper.setOnce(this, disposable);
            }

            @Override // app.ui.Observer2
            public void onNext(U u) {
                // On the first item from other, its own subscription is disposed to stop further
                // items, then main is disposed and downstream completes.
                DisposableHelper.dispose(this);
                TakeUntilMainObserver.this.complete();
            }

            @Override // app.ui.Observer2
            public void onError(Throwable th) {
                TakeUntilMainObserver.this.error(th);
            }

            @Override // app.ui.Observer2
            public void onComplete() {
                // If other completes without any item, the output also ends, with completion.
                TakeUntilMainObserver.this.complete();
            }
        }
    }
}
