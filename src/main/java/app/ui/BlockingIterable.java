/*
 * Exposes an observable source as an Iterable whose iterators report the most recent item, error
 * or completion the source has pushed, starting from the given initial value. Each iterator call
 * subscribes a new ValueSubscriber, which overwrites one volatile slot on every event. Its
 * ValueIterator reads that slot in hasNext and next without waiting for new items.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.lang.Iterable;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable<T> implements Iterable<T> {

    public final ObservableSource<T> source;
    public final T initialValue;

    public BlockingIterable(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    @Override
    public void forEach(Consumer consumer) {
        Iterable.super.forEach(consumer);
    }

    @Override
    public Iterator<T>  iterator() {
        // A fresh subscriber per call, so separate iterators keep separate latest values and each
        // triggers its own subscribe on the source.
        ValueSubscriber<T> subscriber = new ValueSubscriber<T>(initialValue);
        source.subscribe(subscriber);
        return subscriber.newIterator();
    }

    @Override
    public Spliterator spliterator() {
        return Iterable.super.spliterator();
    }

    public static final class ValueSubscriber<T> implements Observer2<T> {
        /**
         * Holds the last event in NotificationLite form. It is volatile because the source may
         * write it on a different thread from the one iterating.
         */
        public volatile Object latest;

        public ValueSubscriber(T initialValue){
            latest = NotificationLite.next(initialValue);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            latest = NotificationLite.next(t);
        }

        @Override
        public void onError(Throwable e) {
            latest = NotificationLite.error(e);
        }

        @Override
        public void onComplete() {
            latest = NotificationLite.complete();
        }

        public ValueIterator newIterator() {
            return new ValueIterator();
        }

        public final class ValueIterator implements Iterator<T> {
            private Object pending;

            @Override
            public void forEachRemaining(Consumer consumer) {
                Iterator.super.forEachRemaining(consumer);
            }

            @Override
            public boolean hasNext() {
                // Stores the snapshot in pending so the following next returns this same event.
                // Only completion ends iteration; a stored error still reports true so that next
                // can throw it.
                return !NotificationLite.isComplete(pending = latest);
            }

            @Override
            public T next() {
                try {
                    // Null means hasNext was not called since the last next, so the current slot
                    // is read here instead.
                    if (pending == null) {
                        pending = latest;
                    }
                    if (NotificationLite.isComplete(pending)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationLite.isError(pending)) {
                        // Rethrows the error the source delivered, with checked exceptions wrapped
                        // in a RuntimeException.
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(pending));
                    }
                    // Returns without waiting: with initial value a and one onNext(b), every next
                    // call yields b until the source completes or errors.
                    return NotificationLite.getValue(pending);

                } finally {
                    // Cleared on every exit, including throws, so each next call works from a
                    // fresh read of the slot.
                    pending = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }

    }
}
