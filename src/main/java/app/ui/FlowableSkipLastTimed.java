/*
 * Holds back each upstream item until it is at least time old by the scheduler clock, and drops
 * whatever is still younger when the upstream terminates. onNext stamps each value with
 * scheduler.now and queues the stamp and value together. drain is the single emission path. It
 * runs from onNext, request, onComplete and onError, and it emits only pairs whose stamp is old
 * enough, up to downstream demand. The subscriber's inherited AtomicInteger makes sure only one
 * thread drains at a time. Upstream is requested without limit, so buffering is bounded only by
 * memory, while downstream requests govern emission.
 */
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

/**
 * Stores only the parameters; each subscribe call builds a fresh SkipLastTimedSubscriber, so
 * queue, demand and flags are never shared between subscribers.
 */
public final class FlowableSkipLastTimed<T> extends SourceOperator<T, T> {
    public final long time;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    /**
     * Sets the size of each linked segment of the queue; the queue keeps growing past it rather
     * than rejecting items.
     */
    public final int bufferSize;
    /**
     * When true, an error waits until no eligible item remains; when false, it is delivered at
     * once and buffered items are discarded.
     */
    public final boolean delayError;

    public FlowableSkipLastTimed(Flowable<T> source, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        upstream.subscribe(new SkipLastTimedSubscriber<>(subscriber, time, unit, scheduler, bufferSize, delayError));
    }

    /**
     * The inherited integer is the drain work counter, and this object is also the Subscription
     * handed downstream, so request and cancel arrive here.
     */
    public static final class SkipLastTimedSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        private static final long serialVersionUID = -5677354903406201275L;
        public Subscription upstream;
        public volatile boolean cancelled;
        public volatile boolean done;
        /**
         * Written before the volatile done flag is set, so a drain that reads done as true also
         * sees this value.
         */
        public Throwable error;
        /**
         * Outstanding downstream demand, added to by request and reduced after each drain pass by
         * the count emitted.
         */
        public final AtomicLong requested = new AtomicLong();
        public final Subscriber<? super T> downstream;
        public final long time;
        public final TimeUnit unit;
        public final Scheduler scheduler;
        /**
         * Holds alternating entries, a Long arrival stamp followed by its value.
         */
        public final SpscLinkedArrayQueue<Object> queue;
        public final boolean delayError;

        public SkipLastTimedSubscriber(Subscriber<? super T> downstream, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = downstream;
            this.time = time;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new SpscLinkedArrayQueue<>(bufferSize);
            this.delayError = delayError;
        }

        // Returns true once the sequence has been cancelled or a terminal event was delivered.
        public boolean checkTerminated(boolean done, boolean empty, Subscriber<? super T> subscriber, boolean delayError) {
            // Cancellation takes precedence over any terminal state and discards the buffered
            // pairs.
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (done) {
                if (delayError) {
                    // Here empty also covers the case where only too-young items remain, so they
                    // are dropped and the terminal signal goes out after the last eligible item.
                    if (empty) {
                        Throwable error = this.error;
                        if (error != null) {
                            subscriber.onError(error);
                        } else {
                            subscriber.onComplete();
                        }
                        return true;
                    }
                } else {
                    // Without delayError, a stored error beats any remaining items, eligible or
                    // not.
                    Throwable error = this.error;
                    if (error != null) {
                        queue.clear();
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
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();
                // The queue is cleared here only if no drain was running; incrementing the counter
                // makes a running drain loop again and see cancelled.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        public void drain() {
            // A non-zero previous value means another thread is draining; the increment alone
            // tells it to make one more pass.
            if (getAndIncrement() != 0) {
                return;
            }
            Subscriber<? super T> subscriber = downstream;
            SpscLinkedArrayQueue<Object> queue = this.queue;
            boolean delayError = this.delayError;
            TimeUnit unit = this.unit;
            Scheduler scheduler = this.scheduler;
            long time = this.time;
            // Counts the drain requests this pass is accounting for, so the loop only exits once
            // the counter drops back to zero.
            int missed = 1;
            do {
                long requested = this.requested.get();
                long emitted;
                // Stops at current demand; with requested 3 and five eligible pairs, three are
                // emitted and two wait for a later request.
                for (emitted = 0L; emitted != requested; emitted++) {
                    boolean done = this.done;
                    Long timestamp = (Long) queue.peek();
                    boolean empty = timestamp == null;
                    // The clock is read again for each item, so age is judged at the moment the
                    // item reaches the head of the queue.
                    long now = scheduler.now(unit);
                    // items younger than the time span are held back
                    if (!empty && timestamp > now - time) {
                        // For example, with time 5 s, a stamp of 100 s and now 103 s, 100 > 98
                        // holds, so the pair stays queued as if absent; it is looked at again only
                        // on the next onNext, request or terminal event.
                        empty = true;
                    }
                    if (checkTerminated(done, empty, subscriber, delayError)) {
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
                    // BackpressureHelper leaves a Long.MAX_VALUE demand untouched, treating it as
                    // unbounded, and subtracts otherwise.
                    BackpressureHelper.produced(this.requested, emitted);
                }
                // If drain was requested during this pass, the loop runs again; otherwise the
                // counter returns to zero and the next caller may drain.
                missed = addAndGet(-missed);
            } while (missed != 0);
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            done = true;
            drain();
        }

        @Override
        public void onNext(T value) {
            // Each value is stamped on arrival in the configured unit, so a scheduler with a
            // different clock changes which items count as old.
            long now = scheduler.now(unit);
            // The two-argument offer publishes stamp and value together, so drain never peeks a
            // stamp whose value is not yet visible.
            queue.offer(Long.valueOf(now), value);
            drain();
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription by cancelling it, leaving the first in place.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                downstream.onSubscribe(this);
                // Unlimited upstream demand is needed because an item's age is only known after it
                // has been buffered.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void request(long n) {
            // validate rejects non-positive amounts, so they add no demand and start no drain.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }
    }
}
