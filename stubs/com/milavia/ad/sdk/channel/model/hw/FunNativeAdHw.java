// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the content of a Huawei native ad.
package com.milavia.ad.sdk.channel.model.hw;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.nativead.NativeAd;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;

import java.util.List;

public class FunNativeAdHw implements FunNativeInfo {
    private final NativeAd ad;

    public FunNativeAdHw(Context context, NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return ad.getImageUrls();
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        return FunNativeAd.InteractionType.TYPE_BROWSE;
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        return new ChannelNativeAds();
    }
}
