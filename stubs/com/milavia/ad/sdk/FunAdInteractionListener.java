// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the callback of a shown ad.
package com.milavia.ad.sdk;

public interface FunAdInteractionListener {
    void onAdShow(String sid, String channel, String pid);

    void onAdClicked(String sid, String channel, String pid);

    void onAdClose(String sid);

    void onAdError(String sid);

    void onRewardedVideo(String sid, String channel, String pid);
}
