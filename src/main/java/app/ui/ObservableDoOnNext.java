/*
 * Lets a consumer see each item of an observable source as it passes through. subscribeActual
 * wraps every subscriber in a DoOnNextObserver. In normal mode that observer hands the item
 * downstream first and then runs the consumer. In fused mode the consumer runs inside poll
 * instead, as the downstream drains the queue.
 */
package app.ui;

import io.reactivex.annotations.Nullable;
import io.reactivex.internal.observers.BasicFuseableObserver;

public final class ObservableDoOnNext<T> extends AbstractObservable<T, T> {

    public final ThrowingConsumer<? super T> consumer;

    public ObservableDoOnNext(ObservableSource<T> source, ThrowingConsumer<? super T> consumer) {
        super(source);
        this.consumer = consumer;
    }

    @Override
    public void subscribeActual(Observer2<? super T> t) {
        source.subscribe(new DoOnNextObserver<T>(t, consumer));
    }

    public static final class DoOnNextObserver<T> extends BasicFuseableObserver<T, T> implements Observer2<T> {
        public final ThrowingConsumer<? super T> consumer;

        public DoOnNextObserver(Observer2<? super T> actual, ThrowingConsumer<? super T> consumer) {
            super(actual);
            this.consumer = consumer;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
            // 非融合模式下在此处回调
            if (sourceMode == 0) {
                try {
                    consumer.accept(t);
                } catch (Throwable ex) {
                    // A consumer failure goes through fail, which in the RxJava base class
                    // disposes the upstream and signals the error downstream.
                    fail(ex);
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            // The granted mode is stored in sourceMode, which decides whether onNext or poll
            // invokes the consumer.
            return transitiveBoundaryFusion(mode);
        }

        @Nullable
        @Override
        public T poll() throws Exception {
            T v = qd.poll();
            if (v != null) {
                // In fused mode items arrive through poll rather than onNext, so the consumer runs
                // here, and its exception propagates out of poll.
                consumer.accept(v);
            }
            return v;
        }
    }
}
