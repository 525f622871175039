/*
 * Adapts a Baidu NativeResponse to the FunNativeInfo interface, mostly by passing each getter
 * through to the matching response accessor.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdInfo implements FunNativeInfo {
    public final NativeResponse response;

    public NativeAdInfo(NativeResponse response) {
        this.response = response;
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        return ChannelNativeAds.createBdFeed(response);
    }

    @Override
    public String getDescription() {
        return response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        ArrayList<String> result = new ArrayList<>();
        String image = response.getImageUrl();
        if (!TextUtils.isEmpty(image)) {
            result.add(image);
        } else {
            List<String> urls = response.getMultiPicUrls();
            if (urls != null && !urls.isEmpty()) {
                result.addAll(urls);
            }
        }
        return result;
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        // Responses that BaiduAdUtils judges to be downloads map to TYPE_DOWNLOAD; every other
        // response counts as browse.
        if (BaiduAdUtils.isDownloadAd(response)) {
            return FunNativeAd.InteractionType.TYPE_DOWNLOAD;
        } else {
            return FunNativeAd.InteractionType.TYPE_BROWSE;
        }
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public View getVideoView() {
        return null;
    }
}
