/*
 * Declares four callbacks, using RxJava's Disposable, for a subscription handle, a value, an error
 * or completion.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface ResultObserver2<T> {
    void onSubscribe(@NonNull Disposable disposable);

    void onSuccess(@NonNull T value);

    void onError(@NonNull Throwable error);

    void onComplete();
}
