package app.ui;

import android.content.Context;

/**
 * Says whether one of the main slots holds a loaded ad.
 */
public final class AdCacheChecker {

    private AdCacheChecker() {
    }

    public static boolean hasCachedAd(Context context) {
        return AdManager2.isAdReady2(AdConfig4.getInstance().getAdSource())
                || AdManager2.isAdReady2(AdConfig4.getInstance().getInterstitialAdName());
    }
}
