/*
 * Callback for screen-on, user-present and screen-off notifications.
 */
package app.ui;

public interface ScreenListener {
    void onScreenOn();

    void onUserPresent();

    void onScreenOff();
}
