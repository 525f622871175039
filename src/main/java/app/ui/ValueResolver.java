/*
 * Adds a resolve step mapping a name to a string, which may throw TransformException.
 */
package app.ui;

public interface ValueResolver extends ThrowingFunction {
    String resolve(String name) throws TransformException;
}
