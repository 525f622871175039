package app.ui;

import org.reactivestreams.Subscriber;

import io.reactivex.annotations.NonNull;

/**
 * Maps an observer of the downstream type to an observer of the upstream type.
 *
 * @param <Downstream> The downstream value type.
 * @param <Upstream> The upstream value type.
 */
public interface StreamTransformer<Downstream, Upstream> {

    /**
     * Wraps the given downstream observer.
     * @param observer the downstream observer
     * @return the observer to subscribe upstream
     */
    @NonNull Subscriber<? super Upstream> transform(@NonNull Subscriber<? super Downstream> observer) throws Exception;

}
