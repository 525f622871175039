package app.ui;

import io.reactivex.ObservableEmitter;

/**
 * The emitter a ValueSource passes its values to; forwards to the emitter of the
 * underlying RxJava Observable.
 *
 * @param <T> the value type
 */
public final class SerializedSubject<T> {
    private final ObservableEmitter<T> emitter;

    SerializedSubject(ObservableEmitter<T> emitter) {
        this.emitter = emitter.serialize();
    }

    public void onNext(T value) {
        emitter.onNext(value);
    }

    public void onError(Throwable error) {
        emitter.onError(error);
    }

    public void onComplete() {
        emitter.onComplete();
    }

    public boolean isDisposed() {
        return emitter.isDisposed();
    }
}
