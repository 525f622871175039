/*
 * Wraps an HMS banner ad in the shared pid loader lifecycle. loadInternal builds a BannerView
 * bound to the configured pid and registers a listener that forwards load, failure, impression,
 * click and close events to the base class, then requests an ad. showInternal attaches the loaded
 * view to the caller's container, and destroyInternal detaches and destroys it.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.ripper.HwBannerRipper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import app.ui.StringDecoder;

public class HwBannerLoader extends ReporterPidLoader<BannerView> {

    public HwBannerLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.BANNER), pid);
    }

    @Override
    public void destroyInternal(BannerView ad) {
        // A null ad is ignored. Detaching before destroy removes the banner from whatever
        // container showInternal added it to.
        if (ad == null) return;
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        ad.destroy();
    }

    @Override
    public void loadInternal(final Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // The application context is used, so the view does not hold the context passed in.
        final BannerView bannerView = new BannerView(context.getApplicationContext());
        bannerView.setAdId(mPid.pid);
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        bannerView.setAdListener(new AdListener() {
            // Each flag is passed to the base callback before it is set, so the first impression
            // or click reports false and every repeat on this view reports true.
            boolean isShown;
            boolean isClicked;

            @Override
            public void onAdClicked() {
                HwBannerLoader.this.onAdClicked(bannerView, isClicked);
                isClicked = true;
            }

            @Override
            public void onAdClosed() {
                onAdClose(bannerView);
            }

            @Override
            public void onAdFailed(int i) {
                onError(i, StringDecoder.decode(""));
            }

            @Override
            public void onAdImpression() {
                onAdShow(bannerView, isShown);
                isShown = true;
            }

            @Override
            public void onAdLoaded() {
                HwBannerLoader.this.onAdLoaded(bannerView);
            }
        });
        bannerView.loadAd(new AdParam.Builder().build());
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String params, BannerView ad) {
        onShowStart(ad);
        // The ad must not already have a parent, because ViewGroup.addView throws
        // IllegalStateException for a child that is still attached.
        container.addView(ad);
        return true;
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwBannerRipper(pid);
    }
}
