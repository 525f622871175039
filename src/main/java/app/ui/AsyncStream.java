package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

/**
 * A unit of work that runs on a worker scheduler and delivers its values on another one
 * (usually the UI thread), built on an RxJava Observable.
 *
 * @param <T> the value type
 */
public final class AsyncStream<T> {

    /** Produces the values of a stream through the given emitter. */
    public interface Producer<T> {
        void produce(ValueEmitter<T> emitter) throws Exception;
    }

    private final Observable<T> source;

    private AsyncStream(Observable<T> source) {
        this.source = source;
    }

    public static <T> AsyncStream<T> create(Producer<T> producer) {
        return new AsyncStream<>(Observable.create(emitter -> producer.produce(new EmitterAdapter<>(emitter))));
    }

    public static <T> AsyncStream<T> fromTask(Callable<? extends T> task) {
        return new AsyncStream<>(Observable.fromCallable(task));
    }

    public AsyncStream<T> runOn(Scheduler scheduler) {
        return new AsyncStream<>(source.subscribeOn(scheduler));
    }

    public AsyncStream<T> deliverOn(Scheduler scheduler) {
        return new AsyncStream<>(source.observeOn(scheduler));
    }

    @SuppressWarnings("unchecked")
    public <R> TaskHandle observe(ThrowingConsumer<R> onNext, ThrowingConsumer<? super Throwable> onError) {
        final Disposable disposable = ((Observable<R>) source).subscribe(onNext, onError);
        return new TaskHandle() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }

    /** Passes what the producer emits on to the Observable's emitter. */
    static final class EmitterAdapter<T> implements ValueEmitter<T> {
        private final ObservableEmitter<T> emitter;

        EmitterAdapter(ObservableEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onNext(T value) {
            emitter.onNext(value);
        }

        @Override
        public void onError(Throwable t) {
            emitter.onError(t);
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
        }

        @Override
        public void onSuccess(T value) {
            emitter.onNext(value);
            emitter.onComplete();
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return emitter.tryOnError(t);
        }

        @Override
        public ValueEmitter<T> serialize() {
            return new EmitterAdapter<>(emitter.serialize());
        }

        @Override
        public void onSubscribe(SubscriptionDisposable d) {
            emitter.setCancellable(d);
        }

        @Override
        public void onDisposable(SubscriptionDisposable d) {
            emitter.setCancellable(d);
        }

        @Override
        public void onAttachSubscription(SubscriptionHandle d) {
            emitter.setDisposable(d);
        }

        @Override
        public void onSubscription(DisposableResource d) {
            emitter.setDisposable(d);
        }

        @Override
        public void subscribe(SingleEmitter<T> single) {
            // An emitter produces nothing of its own.
            throw new UnsupportedOperationException();
        }
    }
}
