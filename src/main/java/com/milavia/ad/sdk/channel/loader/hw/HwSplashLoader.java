/*
 * Loads an HMS splash ad and shows it inside a caller's container. loadInternal rejects calls made
 * off the main thread. Otherwise it creates a SplashView and loads it with an orientation taken
 * from the pid, and its listener maps loaded, failed and dismissed to the base class. showInternal
 * detaches the view from any earlier parent, installs a display listener for show and click events
 * and adds the view to the container. destroyInternal calls destroyView.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import app.ui.StringDecoder;

public class HwSplashLoader extends ReporterPidLoader<SplashView> {

    public HwSplashLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.SPLASH), pid);
    }

    @Override
    public void destroyInternal(SplashView ad) {
        if (ad != null) {
            ad.destroyView();
        }
    }

    @Override
    public void loadInternal(final Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // onLoadStart has already run, so an off-main-thread call reports start followed by an
        // error, without creating a view.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            onError(StringDecoder.decode(""));
            return;
        }
        final SplashView splashView = new SplashView(context.getApplicationContext());
        SplashView.SplashAdLoadListener adLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                HwSplashLoader.this.onAdLoaded(splashView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onError(errorCode, StringDecoder.decode(""));
            }

            @Override
            public void onAdDismissed() {
                onAdClose(splashView);
            }
        };
        splashView.setAudioFocusType(1);
        // For example, a pid with isHorizontal true loads in landscape, and any other pid loads in
        // portrait.
        int screenOrientation = mPid.isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        splashView.load(mPid.pid, screenOrientation, new AdParam.Builder().build(), adLoadListener);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String params, SplashView ad) {
        onShowStart(ad);
        // Clearing an earlier parent lets the same view be shown again, since addView rejects a
        // child that still has a parent.
        if (ad.getParent() != null) {
            ((ViewGroup)ad.getParent()).removeView(ad);
        }
        // The display listener is installed at show time rather than load time. Its flags report
        // false for the first show or click and true for repeats.
        ad.setAdDisplayListener(new SplashAdDisplayListener() {
            boolean isShown;
            boolean isClicked;

            @Override
            public void onAdShowed() {
                onAdShow(ad, isShown);
                isShown = true;
            }

            @Override
            public void onAdClick() {
                onAdClicked(ad, isClicked);
                isClicked = true;
            }
        });
        container.addView(ad);
        return true;
    }
}
