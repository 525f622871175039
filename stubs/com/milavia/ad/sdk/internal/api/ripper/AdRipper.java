// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: it reads the content (title, urls...) out of a channel SDK's ad object.
package com.milavia.ad.sdk.internal.api.ripper;

public interface AdRipper {
    RippedAd getRippedAd(Object ad);
}
