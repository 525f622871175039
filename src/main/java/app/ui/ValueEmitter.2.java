package app.ui;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface ValueEmitter<T> {

    void onSubscribe(@Nullable SubscriptionDisposable d);

    void onAttachSubscription(@Nullable SubscriptionHandle d);

    boolean isDisposed();

    void onSuccess(@NonNull T value);

    void onError(@NonNull Throwable t);

    boolean tryOnError(@NonNull Throwable t);
}
