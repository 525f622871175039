// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: reads a Mimo ad entry (as JSON) into a RippedAd.
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import org.json.JSONObject;

public class MmUtils {

    public static RippedAd getRipperForMMAd(JSONObject object) {
        return new RippedAd.Builder()
                .setCorporation(object.optString("brand"))
                .setTitle(object.optString("title"))
                .setDescription(object.optString("summary"))
                .setIconUrl(object.optString("iconUrl"))
                .setImageUrl(object.optString("imgUrl"))
                .setVideoUrl(object.optString("videoUrl"))
                .setDeepLinkUrl(object.optString("deeplink"))
                .setClickUrl(object.optString("landingPageUrl"))
                .setAppName(object.optString("appName"))
                .setAppPkg(object.optString("packageName"))
                .build();
    }
}
