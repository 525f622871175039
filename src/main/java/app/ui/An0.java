package app.ui;

/**
 * Runs the action before each terminal signal is passed on; a failing action
 * turns success or completion into an error.
 *
 * @param <T> the value type
 */
public final class An0<T> extends Zg0<T> {
    public final fh0<T> c;
    public final Wh0 d;

    public An0(fh0<T> source, Wh0 action) {
        this.c = source;
        this.d = action;
    }

    @Override
    public void q1(ch0<? super T> observer) {
        c.a(new a_2(observer));
    }

    public final class a_2 implements ch0<T> {
        public final ch0<? super T> c;

        public a_2(ch0<? super T> downstream) {
            this.c = downstream;
        }

        @Override
        public void onComplete() {
            try {
                An0.this.d.run();
            } catch (Throwable ex) {
                Ph0.b(ex);
                c.onError(ex);
                return;
            }
            c.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                An0.this.d.run();
            } catch (Throwable ex) {
                Ph0.b(ex);
                e = new Oh0(e, ex);
            }
            c.onError(e);
        }

        @Override
        public void onSubscribe(Hh0 disposable) {
            c.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T value) {
            try {
                An0.this.d.run();
            } catch (Throwable ex) {
                Ph0.b(ex);
                c.onError(ex);
                return;
            }
            c.onSuccess(value);
        }
    }
}
