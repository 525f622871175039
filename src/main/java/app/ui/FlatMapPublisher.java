/*
 * Flowable that maps each source item to a publisher and delegates to RxJava's eager concat-map
 * operator. Up to maxConcurrency inner publishers are subscribed at once, each prefetching
 * prefetch items. Results are still emitted in the order of the source items that produced them.
 */
package app.ui;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableConcatMapEager;
import io.reactivex.internal.util.ErrorMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapPublisher<T, R> extends Flowable<R> {

    public final Publisher<T> source;

    public final Function<? super T, ? extends Publisher<? extends R>> mapper;

    public final int maxConcurrency;

    public final int prefetch;

    /**
     * Passed to the operator to decide when an error from the source or an inner publisher reaches
     * the subscriber: at once, at an inner boundary, or after everything else has ended.
     */
    public final ErrorMode errorMode;

    public FlatMapPublisher(Publisher<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper,
                            int maxConcurrency, int prefetch, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        new FlowableConcatMapEager<T, R>(Flowable.fromPublisher(source), mapper, maxConcurrency, prefetch, errorMode).subscribe(s);
    }
}
