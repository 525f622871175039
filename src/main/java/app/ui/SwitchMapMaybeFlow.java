/*
 * Maps each upstream item to a Maybe and relays at most one success value per Maybe, following
 * only the newest one. SwitchMapSubscriber requests upstream without bound and keeps the active
 * InnerMaybeObserver in an atomic reference. A drain loop, guarded by the AtomicInteger work
 * counter, decides emission, completion and errors against downstream demand. Inner observers
 * report back through drain, innerSuccess and innerError, and the sentinel disposedInner marks
 * that no further inner may start. With delayErrors set, errors are collected and reported once
 * everything finishes; otherwise the first error ends the stream.
 */
package app.ui;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps each item to a Maybe source, dropping the previous inner source when a new item arrives.
 */
public final class SwitchMapMaybeFlow<T, R> extends Flowable<R> {

    public final Flowable<T> source;

    public final ThrowingFunction2<? super T, ? extends Maybe<? extends R>> mapper;

    public final boolean delayErrors;

    public SwitchMapMaybeFlow(Flowable<T> source, ThrowingFunction2<? super T, ? extends Maybe<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new SwitchMapSubscriber<T, R>(s, mapper, delayErrors));
    }

    public static final class SwitchMapSubscriber<T, R>
            extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

        private static final long serialVersionUID = -5402190102429853762L;

        public final Subscriber<? super R> downstream;

        public final ThrowingFunction2<? super T, ? extends Maybe<? extends R>> mapper;

        public final boolean delayErrors;

        public final AtomicThrowable errors;

        public final AtomicLong requested;

        public final AtomicReference<InnerMaybeObserver<R>> inner;

        /**
         * Shared sentinel stored in inner once the stream is cancelled or fails. onNext sees it
         * and skips subscribing to the new Maybe.
         */
        public static final InnerMaybeObserver<Object> disposedInner = new InnerMaybeObserver<Object>(null);

        public Subscription upstream;

        public volatile boolean cancelled;

        public volatile boolean done;

        /**
         * Count of items delivered, compared with requested in drain. Only drain writes it, while
         * holding the work counter.
         */
        public long emitted;

        public SwitchMapSubscriber(Subscriber<? super R> actual,
                                   ThrowingFunction2<? super T, ? extends Maybe<? extends R>> mapper,
                                   boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.requested = new AtomicLong();
            this.inner = new AtomicReference<InnerMaybeObserver<R>>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Disposing the current inner cancels an old Maybe that has not yet succeeded. Once it
            // is replaced below, its item is no longer visible to drain.
            InnerMaybeObserver<R> current = inner.get();
            if (current != null) {
                current.dispose();
            }

            Maybe<? extends R> ms;

            try {
                ms = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                // A mapper failure cancels upstream and installs the sentinel so no later inner
                // can start, then reports through the normal error path.
                inner.getAndSet((InnerMaybeObserver) disposedInner);
                onError(ex);
                return;
            }

            InnerMaybeObserver<R> inner = new InnerMaybeObserver<R>(this);

            // The CAS loop lets a concurrent disposeInner win: if the sentinel appears, the new
            // Maybe is never subscribed.
            for (; ; ) {
                current = this.inner.get();
                if (current == disposedInner) {
                    break;
                }
                if (this.inner.compareAndSet(current, inner)) {
                    ms.subscribe(inner);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // addThrowable fails only after the error container has been terminated. Such late
            // errors go to the global handler.
            if (errors.addThrowable(e)) {
                if (!delayErrors) {
                    disposeInner();
                }
                done = true;
                drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void request(long n) {
            // Adds demand, capping at Long.MAX_VALUE on overflow, then drains in case a held item
            // can now go out.
            BackpressureHelper.add(requested, n);
            drain();
        }

        @Override
        public void cancel() {
            cancelled = true;
            upstream.cancel();
            disposeInner();
        }

        public void disposeInner() {
            InnerMaybeObserver<R> current = inner.getAndSet((InnerMaybeObserver) disposedInner);
            if (current != null && current != disposedInner) {
                current.dispose();
            }
        }

        public void drain() {
            // Only the caller that raises the counter from 0 runs the loop. Other callers just
            // bump the count, and the runner loops again through missed.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;
            Subscriber<? super R> a = downstream;
            AtomicThrowable errors = this.errors;
            AtomicReference<InnerMaybeObserver<R>> inner = this.inner;
            AtomicLong requested = this.requested;

            long e = emitted;

            for (; ; ) {

                if (cancelled) {
                    return;
                }

                // Without delayErrors, any recorded error is sent at once, even while an item is
                // waiting.
                if (errors.get() != null && !delayErrors) {
                    a.onError(errors.terminate());
                    return;
                }

                boolean sourceDone = done;

                InnerMaybeObserver<R> current = inner.get();

                boolean empty = current == null;

                // Terminating needs both upstream done and no active inner. If upstream finishes
                // while a Maybe is pending, termination waits for that Maybe.
                if (sourceDone && empty) {
                    Throwable ex = errors.terminate();
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                // Emits only when the inner holds a value and demand remains. Clearing the slot
                // first stops the same item being sent twice and lets the completion check see it
                // as empty.
                if (!empty && current.item != null && e != requested.get()) {
                    inner.compareAndSet(current, null);

                    a.onNext(current.item);

                    e++;
                } else {
                    // Nothing to emit, so progress is saved and the loop exits unless another
                    // drain request arrived meanwhile.
                    emitted = e;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }

        public void innerSuccess(InnerMaybeObserver<R> sender) {
            // An empty Maybe clears the slot only if it is still the current inner, so a stale
            // observer cannot clear a newer one.
            if (inner.compareAndSet(sender, null)) {
                drain();
            }
        }

        public void innerError(InnerMaybeObserver<R> sender, Throwable ex) {
            // Errors from an inner that has already been replaced fail the CAS and go to the
            // global handler instead of downstream.
            if (inner.compareAndSet(sender, null)) {
                if (errors.addThrowable(ex)) {
                    if (!delayErrors) {
                        upstream.cancel();
                        disposeInner();
                    }
                    drain();
                    return;
                }
            }
            RxJavaPlugins.onError(ex);
        }

        /**
         * Holds the Maybe's Disposable in itself through setOnce and keeps the success value in a
         * volatile field that drain reads.
         */
        public static final class InnerMaybeObserver<R>
                extends AtomicReference<Disposable> implements ResultObserver2<R> {

            private static final long serialVersionUID = 8042919737683345351L;

            public final SwitchMapSubscriber<?, R> parent;

            public volatile R item;

            public InnerMaybeObserver(SwitchMapSubscriber<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R t) {
                // The value is stored before draining so the drain loop can see it.
                item = t;
                parent.drain();
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                parent.innerSuccess(this);
            }

            public void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
