package app.ui;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface ValueEmitter<T> extends ResultObserver<T> {

    @NonNull
    ValueEmitter<T> serialize();

    void onSubscription(@Nullable DisposableResource d);

    void onDisposable(@Nullable SubscriptionDisposable d);

    boolean isDisposed();

    boolean tryOnError(@NonNull Throwable error);

}
