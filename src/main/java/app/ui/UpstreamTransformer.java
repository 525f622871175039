package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Publisher;

import io.reactivex.annotations.NonNull;

/**
 * A functional interface that transforms an upstream flow into a downstream source.
 *
 * @param <Upstream> the upstream value type
 * @param <Downstream> the downstream value type
 */
public interface UpstreamTransformer<Upstream, Downstream> {

    /**
     * Applies a function to an upstream flow and returns a downstream source.
     *
     * @param upstream the upstream flow
     * @return the result downstream source
     */
    @NonNull
    Publisher<Downstream> apply(@NonNull Flowable<Upstream> upstream);
}
