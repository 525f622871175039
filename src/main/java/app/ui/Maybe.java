package app.ui;

/**
 * Base of the sources that signal at most one value to a ResultObserver2.
 *
 * @param <T> the value type
 */
public abstract class Maybe<T> {

    public final void subscribe(ResultObserver2<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(ResultObserver2<? super T> observer);
}
