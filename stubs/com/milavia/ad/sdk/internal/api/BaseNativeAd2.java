// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: a native ad that hands its showing to the channel's bridger.
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeAdInflater;
import com.milavia.ad.sdk.FunNativeInfo;

public class BaseNativeAd2<A, V> implements FunNativeAd2 {
    private final NativeType nativeType;
    private final A ad;
    private final FunNativeInfo nativeInfo;
    private final FunNativeAd2Bridger<A, V> bridger;

    public BaseNativeAd2(NativeType nativeType, A ad, FunNativeInfo nativeInfo, FunNativeAd2Bridger<A, V> bridger) {
        this.nativeType = nativeType;
        this.ad = ad;
        this.nativeInfo = nativeInfo;
        this.bridger = bridger;
    }

    @Override
    public FunNativeInfo getNativeInfo() {
        return nativeInfo;
    }

    @Override
    public NativeType getNativeType() {
        return nativeType;
    }

    /** The view the channel SDK renders for an express ad. */
    public V getExpressView() {
        return bridger.createExpressView(ad);
    }

    @Override
    public void show(Activity activity, FunNativeAdInflater inflater, String sid, FunAdInteractionListener listener) {
        if (inflater instanceof CustomInflater) {
            bridger.showCustom(activity, (CustomInflater) inflater, sid, ad, this, listener);
        } else if (inflater instanceof ExpressInflater) {
            bridger.showExpress(activity, (ExpressInflater) inflater, sid, ad, this, listener);
        } else if (listener != null) {
            listener.onAdError(sid);
        }
    }
}
