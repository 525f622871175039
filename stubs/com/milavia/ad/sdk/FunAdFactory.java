// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the ad factory the app loads and shows ads through.
package com.milavia.ad.sdk;

import android.content.Context;

public interface FunAdFactory {
    void loadAd(Context context, FunAdSlot slot, FunAdLoadListener listener);

    boolean isAdReady(String sid);

    FunNativeAd2 getNativeAd2(Context context, String sid);

    FunNativeAd getNativeAd(Context context, String sid);
}
