package app.ui;

import java.util.concurrent.Callable;

/**
 * Obtains a fresh source from the callable for every subscriber.
 */
public final class Ap0<T> extends ih0<T> {
    public final Callable<? extends nh0<? extends T>> c;

    public Ap0(Callable<? extends nh0<? extends T>> supplier) {
        this.c = supplier;
    }

    @Override
    public void G5(ph0<? super T> observer) {
        nh0 source;
        try {
            source = xi0.g(c.call(), "null ObservableSource supplied");
        } catch (Throwable t) {
            Ph0.b(t);
            si0.error(t, observer);
            return;
        }
        source.a(observer);
    }
}
