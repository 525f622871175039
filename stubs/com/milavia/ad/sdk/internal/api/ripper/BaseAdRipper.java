// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the base of a ripper: a failure to read gives no content.
package com.milavia.ad.sdk.internal.api.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public abstract class BaseAdRipper implements AdRipper {
    protected final Ssp.Pid mPid;

    public BaseAdRipper(Ssp.Pid pid) {
        this.mPid = pid;
    }

    public abstract RippedAd getRippedAdInternal(Object ad);

    @Override
    public RippedAd getRippedAd(Object ad) {
        if (ad == null) {
            return null;
        }
        try {
            return getRippedAdInternal(ad);
        } catch (Exception e) {
            return null;
        }
    }
}
