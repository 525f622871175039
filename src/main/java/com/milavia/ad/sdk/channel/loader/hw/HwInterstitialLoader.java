/*
 * Loads and shows an HMS interstitial ad through the shared pid loader lifecycle. loadInternal
 * creates the ad for the configured pid and registers a listener that forwards load, failure,
 * open, click and close events to the base class, then requests an ad. showInternal hands the ad
 * the activity to display itself in, and the container argument goes unused.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.ripper.HwInterstitialRipper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import app.ui.StringDecoder;

public class HwInterstitialLoader extends ReporterPidLoader<InterstitialAd> {

    public HwInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public void destroyInternal(InterstitialAd ad) {

    }

    @Override
    public void loadInternal(final Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // The ad is built on the application context rather than the context passed in.
        final InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdId(mPid.pid);
        interstitialAd.setAdListener(new AdListener() {
            // Both flags are reported before being set, so the base class sees false on the first
            // open or click and true on each later one.
            boolean isShown;
            boolean isClicked;

            @Override
            public void onAdClicked() {
                HwInterstitialLoader.this.onAdClicked(interstitialAd, isClicked);
                isClicked = true;
            }

            @Override
            public void onAdClosed() {
                onAdClose(interstitialAd);
            }

            @Override
            public void onAdFailed(int i) {
                onError(i, StringDecoder.decode(""));
            }

            @Override
            public void onAdLoaded() {
                HwInterstitialLoader.this.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdOpened() {
                // Opening the interstitial is the event reported as its impression.
                onAdShow(interstitialAd, isShown);
                isShown = true;
            }
        });
        interstitialAd.loadAd(new AdParam.Builder().build());
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String params, InterstitialAd ad) {
        onShowStart(ad);
        // Display needs the Activity, because the interstitial covers the screen rather than going
        // into the container.
        ad.show(activity);
        return true;
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwInterstitialRipper(pid);
    }
}
