// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: a content-feed ad item of the Baidu channel; it hands everything to the feed item it wraps.
package com.milavia.ad.sdk.channel.ad.nativecpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

public class BasicCPUData implements IBasicCPUData {
    private final IBasicCPUData data;

    public BasicCPUData(IBasicCPUData data) {
        this.data = data;
    }

    @Override
    public String getType() {
        return data.getType();
    }

    @Override
    public List<String> getSmallImageUrls() {
        return data.getSmallImageUrls();
    }

    @Override
    public String getAdLogoUrl() {
        return data.getAdLogoUrl();
    }

    @Override
    public void onImpression(View view) {
        data.onImpression(view);
    }

    @Override
    public void handleClick(View view) {
        data.handleClick(view);
    }
}
