package app.ui;

import io.reactivex.Scheduler;

/**
 * A stream of values made by a ValueSource, built on an RxJava Observable.
 *
 * @param <T> the value type
 */
public final class Observable<T> {

    private final io.reactivex.Observable<T> source;

    private Observable(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    public static <T> Observable<T> create(ValueSource<T> source) {
        return new Observable<>(io.reactivex.Observable.create(emitter -> source.subscribe(new SerializedSubject<>(emitter))));
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(source.subscribeOn(scheduler));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(source.observeOn(scheduler));
    }

    public Disposable subscribe(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError) {
        final io.reactivex.disposables.Disposable disposable = source.subscribe(onNext, onError);
        return new Disposable() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
