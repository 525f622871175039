// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the holder of the channel SDK's own native ad object behind a native ad (one field set).
package com.milavia.ad.sdk;

public class ChannelNativeAds {
    public Object baiduNative;
    public Object baiduNative2;
    public Object csjNative;
    public Object gdtNative;
    public Object jyNative;
    public Object ksNative;

    /** A Baidu feed ad (its NativeResponse). */
    public static ChannelNativeAds createBdFeed(Object nativeResponse) {
        ChannelNativeAds ads = new ChannelNativeAds();
        ads.baiduNative2 = nativeResponse;
        return ads;
    }
}
