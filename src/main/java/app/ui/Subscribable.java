package app.ui;

/** A source of a single value; the RxJava SingleSource. */
public interface Subscribable<T> extends io.reactivex.SingleSource<T> {
}
