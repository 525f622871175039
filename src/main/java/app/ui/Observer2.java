package app.ui;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface Observer2<T> extends io.reactivex.Observer<T> {

    /**
     * Receives the handle that can cancel the connection.
     *
     * @param d the handle whose {@link Disposable#dispose()} cancels the connection
     */
    void onSubscribe(@NonNull Disposable d);

    /**
     * Receives a new item.
     *
     * @param t the item
     */
    void onNext(@NonNull T t);

    /**
     * Signals that the source failed.
     *
     * @param e the failure
     */
    void onError(@NonNull Throwable e);

    /**
     * Signals that the source finished.
     */
    void onComplete();
}
