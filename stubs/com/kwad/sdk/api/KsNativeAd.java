// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: a native ad and its
// interaction callbacks (no Kuaishou ad is ever loaded here).
package com.kwad.sdk.api;

public interface KsNativeAd {
    interface AdInteractionListener {
        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
