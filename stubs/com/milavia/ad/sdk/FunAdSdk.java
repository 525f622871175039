// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: every load answers "no ad".
package com.milavia.ad.sdk;

public final class FunAdSdk {
    private static final FunAdConfig sConfig = new FunAdConfig();
    private static final FunAdFactory sFactory = new NoAdFactory();

    private FunAdSdk() {
    }

    public static FunAdFactory getAdFactory() {
        return sFactory;
    }

    public static FunAdConfig getFunAdConfig() {
        return sConfig;
    }

    /** Platform ids come from the aggregator's server config, which is not here. */
    public static String getPlatformId(String platform) {
        return null;
    }

    public static boolean isLogEnabled() {
        return sConfig.logEnabled;
    }
}
