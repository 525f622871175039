package app.ui;

/**
 * Callback of an ad loader ({@link com.fl.ad.FLAdLoader}, {@link com.fl.ad.SyncFLAdLoader}). The loaders call
 * onLoadError/onShowError/onAdLoaded/onLoaded/onShown/onClicked/onClosed; each of those hands on to the other names
 * the screens override, so a screen's own failure or success callback runs whichever name it uses.
 */
public abstract class AdLoadListener2 {

    public void onLoadError(AdError error) {
        onAdLoadError(error);
        onAdLoadFailed(error);
        onAdFailed(error);
        onAdError(error);
        onError(error);
        onLoadFailed(error);
        onLoadFailed(new AdLoadError(error));
    }

    public void onShowError(AdError error) {
        onAdShowFailed(error);
        onShowFailed(error);
        onRenderFailed(new AdLoadError(error));
    }

    public void onAdLoaded(boolean reused) {
        onAdLoaded();
        onLoaded();
    }

    public void onLoaded(boolean reused) {
        onAdLoaded(reused);
    }

    public void onShown() {
        onAdShown();
    }

    public void onClicked() {
        onAdClicked();
    }

    public void onClosed() {
        onAdClosed();
    }

    public void onAdClosed() {
        onAdClose();
    }

    public void onAdLoadError(AdError error) {
    }

    public void onAdLoadFailed(AdError error) {
    }

    public void onAdFailed(AdError error) {
    }

    public void onAdError(AdError error) {
    }

    public void onError(AdError error) {
    }

    public void onLoadFailed(AdError error) {
    }

    public void onLoadFailed(AdLoadError error) {
    }

    public void onAdShowFailed(AdError error) {
    }

    public void onShowFailed(AdError error) {
    }

    public void onRenderFailed(AdLoadError error) {
    }

    public void onAdLoaded() {
    }

    public void onLoaded() {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClose() {
    }

    public void onRewarded() {
    }

    public void onVideoCompleted(boolean complete) {
    }
}
