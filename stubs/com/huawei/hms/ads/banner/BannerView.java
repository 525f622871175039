// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a banner view; every load answers "no ad" through onAdFailed on the main thread.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.MainThread;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize adSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        final AdListener listener = adListener;
        if (listener != null) {
            MainThread.post(() -> listener.onAdFailed(AdParam.ErrorCode_NO_AD));
        }
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
