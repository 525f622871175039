// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the callbacks of a banner, interstitial or native ad.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
