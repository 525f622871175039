// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: what puts a native ad's view on screen when the ad is shown.
package com.milavia.ad.sdk;

public interface FunNativeAdInflater {
}
