/*
 * Wraps an upstream observable so that every signal reaches the downstream as a Notification
 * value, with items, the error and the completion each arriving through onNext. After the terminal
 * Notification the wrapper calls downstream onComplete, so the downstream never receives onError.
 * MaterializeObserver is both the observer given to the source and the Disposable handed
 * downstream. Its dispose and isDisposed forward to the upstream Disposable stored in onSubscribe.
 */
package app.ui;

import io.reactivex.Notification;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableMaterialize<T> extends AbstractObservable<T, Notification<T>> {

    public ObservableMaterialize(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer2<? super Notification<T>> observer) {
        source.subscribe(new MaterializeObserver<>(observer));
    }

    public static final class MaterializeObserver<T> implements Observer2<T>, Disposable {

        public final Observer2<? super Notification<T>> downstream;

        public Disposable upstream;

        public MaterializeObserver(Observer2<? super Notification<T>> downstream) {
            this.downstream = downstream;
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
            // validate returns false when upstream is already set or d is null, so the downstream
            // gets onSubscribe at most once, always with this wrapper as its Disposable.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {

            downstream.onNext(Notification.createOnNext(t));
        }

        @Override
        public void onError(Throwable t) {

            // An upstream error turns into an ordinary value followed by completion: items a, b
            // then error E arrive as Notification(a), Notification(b), Notification(E), then
            // onComplete.
            downstream.onNext(Notification.createOnError(t));
            downstream.onComplete();
        }

        @Override
        public void onComplete() {

            downstream.onNext(Notification.createOnComplete());
            downstream.onComplete();
        }
    }
}
