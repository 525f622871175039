/*
 * Maps a JSON ad object into a RippedAd. String values come from a nested info object, from the
 * top level, and from an optional video object. Each entry of an optional image array contributes
 * one string, and these are joined by RippedAd.combineStrWithComma.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import common.StringDecoder;

public class HwUtils {

    /**
     * All keys come from StringDecoder, and the positional RippedAd constructor gets null in three
     * slots. Missing string keys give empty strings through optString, but a missing info object
     * makes infoObj null and throws, which the calling rippers catch.
     */
    public static RippedAd getRipperAdForHw(JSONObject object) {
        // Stays empty unless the video object is present.
        String videoUrl = "";
        JSONObject infoObj = object.optJSONObject(StringDecoder.decode(""));
        JSONArray imageInfos = object.optJSONArray(StringDecoder.decode(""));
        JSONObject videoInfo = object.optJSONObject(StringDecoder.decode(""));
        if (videoInfo != null) {
            videoUrl = videoInfo.optString(StringDecoder.decode(""));
        }
        List<String> images = new ArrayList();
        if (imageInfos != null) {
            // Images keep the array order; an element that is not an object gives null from
            // optJSONObject and then throws on optString.
            for (int i = 0; i < imageInfos.length(); i++) {
                JSONObject imageInfo = imageInfos.optJSONObject(i);
                images.add(imageInfo.optString(StringDecoder.decode("")));
            }
        }
        return new RippedAd(
                infoObj.optString(StringDecoder.decode("")), object.optString(StringDecoder.decode(""), ""),
                infoObj.optString(StringDecoder.decode("")), infoObj.optString(StringDecoder.decode("")),
                infoObj.optString(StringDecoder.decode("")), infoObj.optString(StringDecoder.decode("")),
                infoObj.optString(StringDecoder.decode("")), RippedAd.combineStrWithComma(images), null, videoUrl,
                object.optString(StringDecoder.decode("")), null, null);
    }
}
