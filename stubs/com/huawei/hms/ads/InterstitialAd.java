// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: an interstitial ad; every load answers "no ad" through onAdFailed on the main thread.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        final AdListener listener = adListener;
        if (listener != null) {
            MainThread.post(() -> listener.onAdFailed(AdParam.ErrorCode_NO_AD));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}
