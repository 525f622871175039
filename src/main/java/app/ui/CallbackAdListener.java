/*
 * Passes AdManager2 events for a container-less native ad, requested by AdDelegate.showNativeAd,
 * to the caller's optional AdListener2. Clicks go to CallbackHelper, a show also sends the scene
 * to analytics through the owning AdDelegate, and only the first error reaches the listener.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallbackAdListener implements AdCallback {
    public final AdDelegate owner;

    /**
     * Receives the placement string from showNativeAd and is sent as the analytics value on show.
     */
    public final String scene;

    public final String sid;

    public final AdSdk.AdListener2 listener;

    /**
     * Set on the first delivered error so repeats are dropped.
     */
    private final AtomicBoolean errorReported;

    public CallbackAdListener(AdDelegate owner, String scene, String sid, AdSdk.AdListener2 listener) {
        this.owner = owner;
        this.scene = scene;
        this.sid = sid;
        this.listener = listener;
        errorReported = new AtomicBoolean(false);
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClick() {
        CallbackHelper.notifyClick(this);
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdError(String message) {
        if (listener != null && !errorReported.get()) {
            errorReported.set(true);
            listener.onError(message);
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onShow();
            // Analytics is sent only when a listener exists.
            AdDelegate.forwardAdEvent(owner, scene);
        }
    }
}
