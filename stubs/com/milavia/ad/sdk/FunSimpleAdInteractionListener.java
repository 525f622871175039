// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: an interaction listener whose callbacks do nothing until overridden.
package com.milavia.ad.sdk;

public class FunSimpleAdInteractionListener implements FunAdInteractionListener {
    @Override
    public void onAdShow(String sid, String channel, String pid) {
    }

    @Override
    public void onAdClicked(String sid, String channel, String pid) {
    }

    @Override
    public void onAdClose(String sid) {
    }

    @Override
    public void onAdError(String sid) {
    }

    @Override
    public void onRewardedVideo(String sid, String channel, String pid) {
    }
}
