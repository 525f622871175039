package app.ui;

/**
 * The synchronous ad loader's holder of its current callback (cleared when its page goes away).
 */
public class CallbackHolder<T> extends ValueHolder<T> {

    public CallbackHolder(T value) {
        super(value);
    }
}
