// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the callback of an ad load.
package com.milavia.ad.sdk;

public interface FunAdLoadListener {
    void onAdLoaded(String sid);

    void onError(String sid);
}
