package app.ui;

import io.reactivex.SingleObserver;

import io.reactivex.annotations.NonNull;

/**
 * Maps a downstream observer to an upstream observer.
 *
 * @param <Downstream> the downstream item type
 * @param <Upstream> the upstream item type
 */
public interface Operator<Downstream, Upstream> {
    @NonNull
    SingleObserver<? super Upstream> apply(@NonNull SingleObserver<? super Downstream> observer) throws Exception;
}
