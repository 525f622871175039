// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the kind of ad a pid loader serves.
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public final class FunAdType {
    public enum AdType {
        NATIVE, BANNER, SPLASH, INTERSTITIAL, REWARD
    }

    private final Ssp.Pid pid;
    private final AdType adType;

    private FunAdType(Ssp.Pid pid, AdType adType) {
        this.pid = pid;
        this.adType = adType;
    }

    public static FunAdType obtainType(Ssp.Pid pid, AdType adType) {
        return new FunAdType(pid, adType);
    }

    public AdType getAdType() {
        return adType;
    }

    public Ssp.Pid getPid() {
        return pid;
    }
}
