/*
 * Decorates an ad interaction listener by forwarding every callback to the wrapped listener. The
 * show, click and error callbacks also send a usage event through UsageReporter. The event payload
 * pairs the ad type string, chosen once in the constructor, with the placement id given at
 * construction.
 */
package app.ui;

import android.content.Context;

import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdInteractionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** @noinspection ALL*/
public class AdInteractionWrapper implements FunAdInteractionListener {

    private final FunAdInteractionListener listener;
    private final Context context;
    private final String placementId;
    private final String adType;

    /**
     * Checks the channel fields in a fixed order (baiduNative, baiduNative2, csjNative, gdtNative,
     * jyNative, ksNative) and takes the first non-null one; if all are null the initial value is
     * kept. The result is decoded once and stored.
     */
    public AdInteractionWrapper(Context context, ChannelNativeAds channelNativeAds,
                                String placementId, FunAdInteractionListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;

        String tmpType = "";
        if (channelNativeAds.baiduNative != null) {
            tmpType = "";
        } else if (channelNativeAds.baiduNative2 != null) {
            tmpType = "";
        } else if (channelNativeAds.csjNative != null) {
            tmpType = "";
        } else if (channelNativeAds.gdtNative != null) {
            tmpType = "";
        } else if (channelNativeAds.jyNative != null) {
            tmpType = "";
        } else if (channelNativeAds.ksNative != null) {
            tmpType = "";
        }
        this.adType = StringDecoder.decode(tmpType);
    }

    /**
     * Uses the constructor's placementId and the application context, not the placement id
     * received by a callback.
     */
    private void sendEvent(String eventName) {
        Map<String, String> data = new HashMap<>();
        data.put(StringDecoder.decode(""), adType);
        data.put(StringDecoder.decode(""), placementId);
        UsageReporter.getInstance(context.getApplicationContext())
                .sendEvent(
                        eventName,
                        new JSONObject(data));
    }

    @Override
    public void onRewardedVideo(String channel, String placementId, String weight) {
        // Forwarded only; no usage event is sent for rewards or closes.
        listener.onRewardedVideo(channel, placementId, weight);
    }

    @Override
    public void onAdShow(String channel, String placementId, String weight) {
        // The wrapped listener runs before the event is reported.
        listener.onAdShow(channel, placementId, weight);
        sendEvent(StringDecoder.decode(""));
    }

    @Override
    public void onAdClicked(String channel, String placementId, String weight) {
        listener.onAdClicked(channel, placementId, weight);
        sendEvent(StringDecoder.decode(""));
    }

    @Override
    public void onAdClose(String placementId) {
        listener.onAdClose(placementId);
    }

    @Override
    public void onAdError(String message) {
        listener.onAdError(message);
        sendEvent(StringDecoder.decode(""));
    }
}
