package app.ui;


import io.reactivex.annotations.NonNull;

/**
 * A transformer interface that enables fluent chaining with the Operators
 * and/or custom operators.
 * @param <Upstream> the upstream's value type
 * @param <Downstream> the downstream's value type
 */
public interface FlowTransformer<Upstream, Downstream> {

    /**
     * Applies a function to the upstream instance and returns a new instance with optionally different
     * item type.
     *
     * @param upstream the upstream instance
     * @return the transformed instance
     */
    @NonNull
    Maybe<Downstream> transform(@NonNull Maybe<Upstream> upstream);
}
