package app.ui;

/**
 * Callback of a slot load made through {@link AdManager}.
 */
public abstract class AdLoadListener {
    public void onAdLoaded(AdSlot adSlot) {
    }

    public void onAdLoaded(AdRequest request) {
    }

    public void onAdShown(AdSlot adSlot) {
    }

    public void onAdClicked() {
    }

    public void onAdError(String message) {
    }
}
