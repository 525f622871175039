package app.ui;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class Am0<T> extends SourceOperator<T, T> {
    public final long e;
    public final TimeUnit f;
    public final Scheduler g;
    public final int h;
    public final boolean i;

    public Am0(Flowable<T> source, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.e = time;
        this.f = unit;
        this.g = scheduler;
        this.h = bufferSize;
        this.i = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        upstream.subscribe(new a_2<>(subscriber, e, f, g, h, i));
    }

    public static final class a_2<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        private static final long serialVersionUID = -5677354903406201275L;
        public Subscription i;
        public volatile boolean k;
        public volatile boolean l;
        public Throwable m;
        public final AtomicLong j = new AtomicLong();
        public final Subscriber<? super T> c;
        public final long d;
        public final TimeUnit e;
        public final Scheduler f;
        public final SpscLinkedArrayQueue<Object> g;
        public final boolean h;

        public a_2(Subscriber<? super T> downstream, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.c = downstream;
            this.d = time;
            this.e = unit;
            this.f = scheduler;
            this.g = new SpscLinkedArrayQueue<>(bufferSize);
            this.h = delayError;
        }

        // Returns true once the sequence has been cancelled or a terminal event was delivered.
        public boolean a(boolean done, boolean empty, Subscriber<? super T> subscriber, boolean delayError) {
            if (k) {
                g.clear();
                return true;
            }
            if (done) {
                if (delayError) {
                    if (empty) {
                        Throwable error = m;
                        if (error != null) {
                            subscriber.onError(error);
                        } else {
                            subscriber.onComplete();
                        }
                        return true;
                    }
                } else {
                    Throwable error = m;
                    if (error != null) {
                        g.clear();
                        subscriber.onError(error);
                        return true;
                    }
                    if (empty) {
                        subscriber.onComplete();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void cancel() {
            if (!k) {
                k = true;
                i.cancel();
                if (getAndIncrement() == 0) {
                    g.clear();
                }
            }
        }

        public void j() {
            if (getAndIncrement() != 0) {
                return;
            }
            Subscriber<? super T> subscriber = c;
            SpscLinkedArrayQueue<Object> queue = g;
            boolean delayError = h;
            TimeUnit unit = e;
            Scheduler scheduler = f;
            long time = d;
            int missed = 1;
            do {
                long requested = j.get();
                long emitted;
                for (emitted = 0L; emitted != requested; emitted++) {
                    boolean done = l;
                    Long timestamp = (Long) queue.peek();
                    boolean empty = timestamp == null;
                    long now = scheduler.now(unit);
                    // items younger than the time span are held back
                    if (!empty && timestamp > now - time) {
                        empty = true;
                    }
                    if (a(done, empty, subscriber, delayError)) {
                        return;
                    }
                    if (empty) {
                        break;
                    }
                    // the queue holds timestamp and value pairs
                    queue.poll();
                    @SuppressWarnings("unchecked")
                    T value = (T) queue.poll();
                    subscriber.onNext(value);
                }
                if (emitted != 0L) {
                    BackpressureHelper.produced(j, emitted);
                }
                missed = addAndGet(-missed);
            } while (missed != 0);
        }

        @Override
        public void onComplete() {
            l = true;
            j();
        }

        @Override
        public void onError(Throwable error) {
            this.m = error;
            l = true;
            j();
        }

        @Override
        public void onNext(T value) {
            long now = f.now(e);
            g.offer(Long.valueOf(now), value);
            j();
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.i, subscription)) {
                this.i = subscription;
                c.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(j, n);
                j();
            }
        }
    }
}
