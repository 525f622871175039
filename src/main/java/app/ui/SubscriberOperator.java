package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * Operates on a child observer before published items go to that observer.
 *
 * @param <Downstream> the outer value type received by downstream
 * @param <Upstream>   the inner value type consumed by this operator's observer
 */
public interface SubscriberOperator<Downstream, Upstream> {
    /**
     * Applies the operator body on the downstream child observer
     * and returns a non-null instance of the upstream observer
     * that receives items from the upstream source.
     *
     * @param downstream the downstream observer instance that 'this' operator operates on
     * @return Observer2 the upstream observer to return to the operator chain
     * @throws Exception on failure
     */
    @NonNull
    Observer2<? super Upstream> apply(@NonNull Observer2<? super Downstream> downstream) throws Exception;
}
