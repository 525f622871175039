/*
 * Adapts an ObservableSource into a Maybe that reports only the last item. ToSingleObserver
 * overwrites one stored value on each onNext. On completion it emits that value through onSuccess,
 * or completes empty when no item arrived. Errors clear the stored value and go straight down, and
 * disposal is forwarded upstream and then marked with the DISPOSED sentinel.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeToSingle<T> extends Maybe<T> {
    public final ObservableSource<T> source;

    public MaybeToSingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ResultObserver2<? super T> observer) {
        source.subscribe(new ToSingleObserver<>(observer));
    }

    public static final class ToSingleObserver<T> implements Observer2<T>, Disposable {

        public final ResultObserver2<? super T> downstream;

        public T value;

        public Disposable upstream;

        public ToSingleObserver(ResultObserver2<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Storing the sentinel after disposing makes isDisposed report true from then on.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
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
            // Each item replaces the previous one, so for items 1, 2, 3 only 3 is delivered when
            // the source completes.
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            upstream = DisposableHelper.DISPOSED;
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            // A null value means that no item arrived, so downstream gets onComplete instead of
            // onSuccess.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
