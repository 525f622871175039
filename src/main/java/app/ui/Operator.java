package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * Maps a downstream observer to an upstream observer.
 *
 * @param <Downstream> the downstream item type
 * @param <Upstream> the upstream item type
 */
public interface Operator<Downstream, Upstream> {
    @NonNull
    uh0<? super Upstream> apply(@NonNull uh0<? super Downstream> observer) throws Exception;
}
