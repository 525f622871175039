package app.ui;

import org.reactivestreams.Subscription;

/**
 * Receives push-based notifications.
 *
 * @param <T> the value type
 */
public interface ResultObserver3<T> {

    /**
     * Provides the Observer with the subscription of the connection.
     * @param s the Subscription instance
     */
    void onSubscribe(Subscription s);

    /**
     * Provides the Observer with a new item to observe.
     *
     * @param t the item emitted
     */
    void onNext(Subscription subscription, T t);

    /**
     * Notifies the Observer of an error condition.
     *
     * @param e the exception encountered
     */
    void onError(Subscription subscription, Throwable e);

    /**
     * Notifies the Observer that sending notifications has finished.
     */
    void onComplete();
}
