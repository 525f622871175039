/*
 * Callback with two no-argument outcomes: success and failure.
 */
package app.ui;

public interface Listener2 {

    void onSuccess();

    void onFailure();
}
