package app.ui;

/**
 * What an {@link AdSdk.AdListener2} does by default on a load, a show, a click or a close: nothing beyond the
 * listener's own code.
 */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    public static void onAdLoaded(AdSdk.AdListener2 listener) {
    }

    public static void onAdClicked(AdSdk.AdListener2 listener) {
    }

    public static void onShow(AdSdk.AdListener2 listener) {
    }

    public static void onAdClose(AdSdk.AdListener2 listener) {
    }

    public static void notifyLoaded(AdSdk.AdListener2 listener) {
    }

    public static void notifyClicked(AdSdk.AdListener2 listener) {
    }
}
