/*
 * Splits an upstream Flowable into collections, closing the current collection and opening a fresh
 * one each time a boundary Observable emits. BufferSubscriber owns the active buffer. Upstream
 * items are appended under its lock, and BoundarySubscriber forwards each boundary signal to
 * next(), which swaps buffers and emits the full one. Completion from either source flushes the
 * last buffer through the drain queue. Upstream is requested unbounded, so backpressure only
 * governs how many finished buffers downstream can take.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.internal.subscribers.QueueDrainSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.QueueDrainHelper;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subscribers.SerializedSubscriber;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BufferBoundaryOperator<T, U extends Collection<? super T>, B>
        extends SourceOperator<T, U> {
    public final Observable<B> boundary;
    public final Callable<U> bufferSupplier;

    public BufferBoundaryOperator(Flowable<T> source, Observable<B> boundary,
                           Callable<U> bufferSupplier) {
        super(source);
        this.boundary = boundary;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        // Each subscriber gets its own BufferSubscriber, and the SerializedSubscriber orders
        // signals that may arrive from both the upstream and the boundary.
        upstream.subscribe(new BufferSubscriber<T, U, B>(new SerializedSubscriber<U>(s), bufferSupplier, boundary));
    }

    public static final class BufferSubscriber<T, U extends Collection<? super T>, B> extends QueueDrainSubscriber<T, U, U>
            implements FlowableSubscriber<T>, Subscription, Disposable {
        public final Callable<U> bufferFactory;
        public final Observable<B> boundarySource;

        public Subscription upstream;

        public Disposable boundaryDisposable;

        public U buffer;

        public BufferSubscriber(Subscriber<? super U> actual,
                         Callable<U> bufferFactory, Observable<B> boundarySource) {
            super(actual, new MpscLinkedQueue<U>());
            this.bufferFactory = bufferFactory;
            this.boundarySource = boundarySource;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second onSubscribe and keeps the first upstream.
            if (!SubscriptionHelper.validate(this.upstream, s)) {
                return;
            }
            this.upstream = s;

            U b;

            try {
                // The first buffer must exist before downstream hears of the subscription. If the
                // supplier throws or returns null, upstream is cancelled and the error reaches
                // downstream through EmptySubscription.error, which signals onSubscribe before
                // onError.
                b = ObjectHelper.requireNonNull(bufferFactory.call(), "The buffer supplied is null");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                cancelled = true;
                s.cancel();
                EmptySubscription.error(e, downstream);
                return;
            }

            buffer = b;

            BoundarySubscriber<T, U, B> bs = new BoundarySubscriber<T, U, B>(this);
            // Assigned before downstream.onSubscribe so that a cancel made from inside that call
            // can also dispose the boundary.
            boundaryDisposable = bs;

            downstream.onSubscribe(this);

            // Downstream may cancel during onSubscribe; in that case the unbounded request and the
            // boundary subscription are skipped.
            if (!cancelled) {
                s.request(Long.MAX_VALUE);

                boundarySource.subscribe(bs);
            }
        }

        @Override
        public void onNext(T t) {
            // A null buffer means the stream has already completed, so late items are dropped.
            synchronized (this) {
                U b = buffer;
                if (b == null) {
                    return;
                }
                b.add(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Both sources are stopped before reporting, so neither keeps producing after the
            // error.
            cancel();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            U b;
            // Taking and nulling the buffer under the lock makes a second completion, from the
            // other source, a no-op.
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                buffer = null;
            }
            // The last buffer goes through the queue and drainMaxLoop rather than straight out, so
            // it waits for demand and runs after any emission already in progress.
            queue.offer(b);
            done = true;
            if (enter()) {
                QueueDrainHelper.drainMaxLoop(queue, downstream, false, this, this);
            }
        }

        @Override
        public void request(long n) {
            // Records demand for finished buffers only; upstream was already requested unbounded.
            requested(n);
        }

        @Override
        public void cancel() {
            // The cancelled flag makes repeated calls no-ops. The queue is cleared only when
            // enter() succeeds, meaning no drain is running; a running drain sees cancelled
            // instead.
            if (!cancelled) {
                cancelled = true;

                boundaryDisposable.dispose();
                upstream.cancel();

                if (enter()) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean accept(Subscriber<? super U> a, U v) {
            // Called by the drain helpers; returning true counts the buffer against the
            // outstanding request.
            downstream.onNext(v);
            return true;
        }

        public void next() {
            U next;

            try {
                // The new buffer is created outside the lock so the supplier call never blocks
                // onNext. A failure cancels both sources and ends the stream with the error.
                next = ObjectHelper.requireNonNull(bufferFactory.call(), "The buffer supplied is null");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                cancel();
                downstream.onError(e);
                return;
            }

            U b;
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                buffer = next;
            }

            // fastPathEmitMax emits directly when no drain is running and demand exists. With zero
            // outstanding requests, RxJava's helper cancels and signals a
            // MissingBackpressureException. If another emission is in progress, the buffer is
            // queued and drained.
            fastPathEmitMax(b, false, this);
        }

        @Override
        public void dispose() {
            cancel();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }
    }

    /**
     * Each boundary item triggers a swap whatever its value; a boundary error or completion is
     * handled exactly like the upstream's.
     */
    public static final class BoundarySubscriber<T, U extends Collection<? super T>, B> extends DisposableObserver<B> {
        public final BufferSubscriber<T, U, B> parent;

        public BoundarySubscriber(BufferSubscriber<T, U, B> parent) {
            super();
            this.parent = parent;
        }

        @Override
        public void onNext(B t) {
            parent.next();
        }

        @Override
        public void onError(Throwable t) {
            parent.onError(t);
        }

        @Override
        public void onComplete() {
            parent.onComplete();
        }
    }
}
