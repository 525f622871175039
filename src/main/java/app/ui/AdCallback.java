package app.ui;

/**
 * Callback of an ad request made through {@link AdManager2}.
 */
public interface AdCallback {
    default void onAdLoaded() {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
        CallbackHelper.notifyClick(this);
    }

    default void onAdClose() {
    }

    default void onAdError(String message) {
    }
}
