package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.Collections;
import java.util.List;

// An ad slot in the news feed, between news items: the feed adapter shows it as an ad (its type is
// the ad type) once an ad is loaded into it.
public class AdItem implements IBasicCPUData {
    private final long createTime = System.currentTimeMillis();
    private AdHolder adHolder;

    public AdHolder getAdHolder() {
        return adHolder;
    }

    public Object getAd() {
        return adHolder == null ? null : adHolder.getNativeAd2() != null ? adHolder.getNativeAd2() : adHolder.getNativeAd();
    }

    public long getCreateTime() {
        return createTime;
    }

    // Keeps the loaded ad in this slot and redraws the list while its page is still shown.
    public void loadAd(int position, AdHolder holder, Runnable onLoaded, Fragment fragment) {
        adHolder = holder;
        if (fragment.isAdded()) {
            onLoaded.run();
        }
    }

    @Override
    public String getType() {
        return StringDecoder.decode("");
    }

    @Override
    public List<String> getSmallImageUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public void onImpression(View view) {
    }

    @Override
    public void handleClick(View view) {
    }
}
