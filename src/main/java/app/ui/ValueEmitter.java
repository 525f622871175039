/*
 * Callback contract for a single-value source. It receives subscription handles of several kinds,
 * then either a success value or an error, can report whether it is disposed, subscribes a
 * SingleEmitter, and returns a serialized form of itself.
 */
package app.ui;

import io.reactivex.SingleEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface ValueEmitter<T> extends ResultObserver<T> {

    void onSubscribe(@Nullable SubscriptionDisposable d);

    void onAttachSubscription(@Nullable SubscriptionHandle d);

    boolean isDisposed();

    void onSuccess(@NonNull T value);

    void onError(@NonNull Throwable t);

    boolean tryOnError(@NonNull Throwable t);

    void subscribe(@NonNull SingleEmitter<T> emitter) throws Exception;

    @NonNull
    ValueEmitter<T> serialize();

    void onSubscription(@Nullable DisposableResource d);

    void onDisposable(@Nullable SubscriptionDisposable d);
}
