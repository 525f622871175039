package app.ui;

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
        ValueSubscriber<T> subscriber = new ValueSubscriber<T>(initialValue);
        source.subscribe(subscriber);
        return subscriber.newIterator();
    }

    @Override
    public Spliterator spliterator() {
        return Iterable.super.spliterator();
    }

    public static final class ValueSubscriber<T> extends Observer2<T> {
        public volatile Object latest;

        public ValueSubscriber(T initialValue){
            latest = Notification2.next(initialValue);
        }

        @Override
        public void onNext(T t) {
            latest = Notification2.next(t);
        }

        @Override
        public void onError(Throwable e) {
            latest = Notification2.error(e);
        }

        @Override
        public void onComplete() {
            latest = Notification2.complete();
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
                return !Notification2.isComplete(pending = latest);
            }

            @Override
            public T next() {
                try {
                    if (pending == null) {
                        pending = latest;
                    }
                    if (Notification2.isComplete(pending)) {
                        throw new NoSuchElementException();
                    }
                    if (Notification2.isError(pending)) {
                        throw TimeFormatter.wrapOrThrow(Notification2.getError(pending));
                    }
                    return Notification2.getValue(pending);

                } finally {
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
