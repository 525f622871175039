// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: a rewarded ad; every load answers "no ad" through onRewardAdFailedToLoad on the main thread.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.MainThread;

public class RewardAd {
    private final String adId;
    private RewardVerifyConfig verifyConfig;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setRewardVerifyConfig(RewardVerifyConfig verifyConfig) {
        this.verifyConfig = verifyConfig;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        if (listener != null) {
            MainThread.post(() -> listener.onRewardAdFailedToLoad(AdParam.ErrorCode_NO_AD));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (listener != null) {
            listener.onRewardAdFailedToShow(AdParam.ErrorCode_NO_AD);
        }
    }
}
