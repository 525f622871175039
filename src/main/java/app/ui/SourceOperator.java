package app.ui;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.HasUpstreamPublisher;
import org.reactivestreams.Publisher;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Abstract base class for operators that take a single source AbstractFlow.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public abstract class SourceOperator<T, R> extends Flowable<R> implements HasUpstreamPublisher<T> {

    /**
     * The source consumable AbstractFlow.
     */
    public final Flowable<T> upstream;

    /**
     * Constructs the operator with the source.
     * @param source the source AbstractFlow
     */
    public SourceOperator(Flowable<T> source) {
        this.upstream = ObjectHelper.requireNonNull(source, "source is null");
    }

    @Override
    public final Publisher<T> source() {
        return upstream;
    }

}
