// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: a native ad shown through an inflater (custom or express rendering).
package com.milavia.ad.sdk;

import android.app.Activity;

public interface FunNativeAd2 {
    enum NativeType {
        CUSTOM, EXPRESS, BOTH
    }

    FunNativeInfo getNativeInfo();

    NativeType getNativeType();

    void show(Activity activity, FunNativeAdInflater inflater, String sid, FunAdInteractionListener listener);
}
