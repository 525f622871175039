package app.ui;

/**
 * A function that has an {@code apply()} method receiving a value and returning a value,
 * and it can throw.
 */
public interface ThrowingFunction {
    /**
     * Applies the function to the given value and returns a value.
     *
     * @param input the value
     * @return the returned value
     * @throws TransformException on error
     */
    Object apply(Object input) throws TransformException;
}
