package app.ui;

/**
 * Supplies a value when asked (the ad loaders ask it for the view holder of a native ad).
 */
public interface Condition<T> {
    T call();
}
