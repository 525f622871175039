package app.ui;

import java.util.NoSuchElementException;

public final class SingleElementPublisher<T> extends rh0<T> {

    public final gQ0<T> source;
    public final T defaultValue;

    public SingleElementPublisher(gQ0<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void b1(uh0<? super T> observer) {
        source.b(new SingleElementSubscriber<T>(observer, defaultValue));
    }

    public static final class SingleElementSubscriber<T>
            implements Xg0<T>, Hh0 {

        public final uh0<? super T> downstream;

        public final T defaultValue;

        public iQ0 upstream;

        public T value;

        public SingleElementSubscriber(uh0<? super T> actual, T defaultValue) {
            this.downstream = actual;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(iQ0 s) {
            if (au0.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            upstream = au0.CANCELLED;
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = au0.CANCELLED;
            T v = value;
            if (v != null) {
                value = null;
            } else {
                v = defaultValue;
                if (v == null) {
                    downstream.onError(new NoSuchElementException());
                    return;
                }
            }
            downstream.onSuccess(v);
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = au0.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == au0.CANCELLED;
        }
    }
}
