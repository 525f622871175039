/*
 * Declares a single callback with no arguments and no result.
 */
package app.ui;

public interface Callback2 {
    void onAction();
}
