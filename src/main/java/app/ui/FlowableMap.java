/*
 * Applies a mapping function to each item of the source Flowable and sends the non-null results
 * downstream. A conditional subscriber is used when the downstream supports tryOnNext, so a
 * downstream that drops an item can ask for the next one without a new request. Both subscribers
 * support operator fusion: in fused mode, items are not pushed but pulled through poll, which maps
 * each queued item on demand. A mapper exception or a null result goes to fail, which ends the
 * sequence with onError.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;

import io.reactivex.annotations.Nullable;

public final class FlowableMap<T, U> extends SourceOperator<T, U> {

    public final ThrowingFunction2<? super T, ? extends U> mapper;

    public FlowableMap(Flowable<T> source, ThrowingFunction2<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        // Keeping the conditional interface lets tryOnNext results flow straight through the map
        // stage.
        if (s instanceof ConditionalSubscriber) {
            upstream.subscribe(new MapConditionalSubscriber<T, U>(
                    (ConditionalSubscriber<? super U>)s, mapper));
        } else {
            upstream.subscribe(new MapSubscriber<T, U>(s, mapper));
        }
    }

    public static final class MapSubscriber<T, U> extends BasicFuseableSubscriber<T, U> {

        public final ThrowingFunction2<? super T, ? extends U> mapper;

        public MapSubscriber(Subscriber<? super U> actual,
                      ThrowingFunction2<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // done is set once the stream has failed or terminated, so items that arrive late are
            // ignored.
            if (done) {
                return;
            }

            // in fused mode the value is pulled through poll()
            if (sourceMode != 0) {
                // In fused mode the null is only a signal that a value is waiting in the queue;
                // the downstream then calls poll, which does the mapping.
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                // requireNonNull turns a null result into a NullPointerException with this
                // message, and the catch below routes it to onError like any mapper failure.
                v = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                return;
            }

            downstream.onNext(v);
        }

        @Nullable
        @Override
        public U poll() throws Exception {
            T t = qs.poll();
            // A null from the upstream queue means nothing is ready yet, so null goes back without
            // calling the mapper.
            return t != null ? ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
        
        @Override
        public int requestFusion(int mode) {
            // The boundary-aware variant refuses fusion when the caller asks for it across an
            // async boundary, which keeps the mapper from running on the consumer's thread.
            return transitiveBoundaryFusion(mode);
        }
    }

    public static final class MapConditionalSubscriber<T, U> extends BasicFuseableConditionalSubscriber<T, U> {
        
        public final ThrowingFunction2<? super T, ? extends U> mapper;
        
        public MapConditionalSubscriber(ConditionalSubscriber<? super U> actual,
                                 ThrowingFunction2<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }
        
        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            
            // in fused mode the value is pulled through poll()
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }
            
            U v;
            
            try {
                v = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                return;
            }
            
            downstream.onNext(v);
        }
        
        /**
         * Returns whether the item was consumed; false tells upstream to send a replacement
         * without counting a request.
         */
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            U v;
            
            try {
                v = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                // After a failure, true is returned so upstream does not try to deliver another
                // item into a terminated stream.
                return true;
            }
            
            // The downstream's answer passes straight back, so a mapped item it filters out also
            // counts as not consumed here.
            return downstream.tryOnNext(v);
        }
        
        @Nullable
        @Override
        public U poll() throws Exception {
            T t = qs.poll();
            return t != null ? ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
        
        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }
}
