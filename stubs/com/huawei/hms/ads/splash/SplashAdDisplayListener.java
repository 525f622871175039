// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the show callbacks of a splash ad.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
