// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the channel-specific part of showing a native ad (custom or express).
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;

public abstract class FunNativeAd2Bridger<A, V> {
    protected final ReporterPidLoader<A> loader;

    public FunNativeAd2Bridger(ReporterPidLoader<A> loader) {
        this.loader = loader;
    }

    public abstract void showCustom(Activity activity, CustomInflater customInflater, String sid, A ad,
                                    BaseNativeAd2<A, V> nativeAd, FunAdInteractionListener interactionListener);

    public abstract void showExpress(Activity activity, ExpressInflater expressInflater, String sid, A ad,
                                     BaseNativeAd2<A, V> nativeAd, FunAdInteractionListener interactionListener);

    public abstract V createExpressView(A ad);
}
