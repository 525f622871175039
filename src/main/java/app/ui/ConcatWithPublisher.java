package app.ui;

public final class ConcatWithPublisher<T> extends gk0<T, T> {

    public final gQ0<? extends T> other;

    public ConcatWithPublisher(Sg0<T> source, gQ0<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void i6(hQ0<? super T> observer) {
        ConcatWithSubscriber<T> parent = new ConcatWithSubscriber<T>(observer, other);
        observer.onSubscribe(parent.arbiter);
        d.h6(parent);
    }

    public static final class ConcatWithSubscriber<T> implements Xg0<T> {

        public final hQ0<? super T> downstream;

        public final gQ0<? extends T> other;

        public boolean firstSource;

        public final Zt0 arbiter;

        public ConcatWithSubscriber(hQ0<? super T> actual, gQ0<? extends T> other) {
            this.downstream = actual;
            this.other = other;
            this.firstSource = true;
            this.arbiter = new Zt0(false);
        }

        @Override
        public void onSubscribe(iQ0 s) {
            arbiter.r(s);
        }

        @Override
        public void onNext(T t) {
            if (firstSource) {
                firstSource = false;
            }
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (firstSource) {
                firstSource = false;
                other.b(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
