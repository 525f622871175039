package app.ui;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Abstract base class for operators that take a single source AbstractFlow.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public abstract class SourceOperator<T, R> extends AbstractFlow<R> implements SourceSupplier<T> {

    /**
     * The source consumable AbstractFlow.
     */
    public final AbstractFlow<T> upstream;

    /**
     * Constructs the operator with the source.
     * @param source the source AbstractFlow
     */
    public SourceOperator(AbstractFlow<T> source) {
        this.upstream = ObjectHelper.g(source, "source is null");
    }

    @Override
    public final Observable<T> source() {
        return upstream;
    }

}
