/*
 * Supplies empty download-tips dialog callbacks, so subclasses implement only the remaining
 * listener methods.
 */
package app.ui;

import com.kwad.sdk.api.KsNativeAd;

public abstract class KsInteractionAdapter implements KsNativeAd.AdInteractionListener {
    @Override
    public void onDownloadTipsDialogShow() { }

    @Override
    public void onDownloadTipsDialogDismiss() { }
}
