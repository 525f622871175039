// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the load callbacks of a rewarded ad.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
