package app.ui;

/**
 * Base of the operators that read from one upstream ObservableSource.
 *
 * @param <T> the upstream value type
 * @param <U> the downstream value type
 */
public abstract class AbstractObservable<T, U> implements ObservableSource<U> {

    /** The upstream source. */
    public final ObservableSource<T> source;

    public AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribe(Observer2<? super U> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(Observer2<? super U> observer);
}
