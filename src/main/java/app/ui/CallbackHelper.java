package app.ui;

/**
 * What an {@link AdCallback} does by default on a click or a load: nothing beyond the callback's own code.
 */
public final class CallbackHelper {

    private CallbackHelper() {
    }

    public static void notifyClick(AdCallback callback) {
    }

    public static void notifyLoaded(AdCallback callback) {
    }
}
