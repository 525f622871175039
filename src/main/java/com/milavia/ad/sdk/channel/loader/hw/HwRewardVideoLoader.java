/*
 * Loads and shows HMS reward video ads that carry reward verification data. loadInternal derives a
 * tid from the current time and puts it, with an extra string built from it and the configured
 * user id, into the ad's RewardVerifyConfig. It records the tid in mAdTidMap and then loads the
 * ad. showInternal checks that the ad is loaded, looks up its tid and forwards open, reward,
 * failure and close events, passing the tid to the base class when one exists. destroyInternal
 * drops the map entry.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.ripper.HwRewardRipper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.reward.RewardVerifyConfig;

import java.util.HashMap;
import java.util.Map;

import app.ui.StringDecoder;

public class HwRewardVideoLoader extends ReporterPidLoader<RewardAd> {
    /**
     * Holds the tid created for each ad at load time. A missing or empty entry makes the show
     * callbacks use the base overloads without a tid.
     */
    private final Map<RewardAd, String> mAdTidMap = new HashMap<>();

    public HwRewardVideoLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public void destroyInternal(RewardAd ad) {
        if (ad != null) {
            mAdTidMap.remove(ad);
        }
    }

    @Override
    public void loadInternal(final Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        final RewardAd rewardAd = new RewardAd(context.getApplicationContext(), mPid.pid);
        // A single timestamp string feeds both getTid and buildExtra, so the tid and the
        // verification extra come from the same value.
        String r = String.valueOf(System.currentTimeMillis());
        String tid = getTid(r);
        String buildExtra = buildExtra(context, tid, r);
        RewardVerifyConfig rewardVerifyConfig = new RewardVerifyConfig.Builder()
                .setData(buildExtra)
                .setUserId(FunAdSdk.getFunAdConfig().userId)
                .build();
        rewardAd.setRewardVerifyConfig(rewardVerifyConfig);
        RewardAdLoadListener adListener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                onError(errorCode, StringDecoder.decode(""));
            }

            @Override
            public void onRewardedLoaded() {
                onAdLoaded(rewardAd);
            }
        };
        // The tid is recorded before loading, so it exists even if the load fails. It stays until
        // destroyInternal removes it.
        mAdTidMap.put(rewardAd, tid);
        rewardAd.loadAd(new AdParam.Builder().build(), adListener);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String params, RewardAd ad) {
        onShowStart(ad);
        // An ad that is not loaded is reported as an error, and show is never called.
        if (!ad.isLoaded()) {
            onAdError(ad, StringDecoder.decode(""));
            return false;
        }
        final String adTid = mAdTidMap.get(ad);
        ad.show(activity, new RewardAdStatusListener() {
            // isShown is false on the first open and true on later ones. It is set after the
            // report.
            boolean isShown;

            @Override
            public void onRewarded(Reward reward) {
                // An empty or absent tid selects the reward callback without a tid.
                if (TextUtils.isEmpty(adTid)) {
                    onRewardedVideo(ad);
                } else {
                    onRewardedVideo(ad, adTid);
                }
            }

            @Override
            public void onRewardAdOpened() {
                if (TextUtils.isEmpty(adTid)) {
                    onAdShow(ad, isShown);
                } else {
                    onAdShow(ad, isShown, adTid);
                }
                isShown = true;
            }

            @Override
            public void onRewardAdFailedToShow(int errCode) {
                onAdError(ad, errCode, StringDecoder.decode(""));
            }

            @Override
            public void onRewardAdClosed() {
                onAdClose(ad);
            }
        });
        return true;
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwRewardRipper(pid);
    }
}
