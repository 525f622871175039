// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the show callbacks of a rewarded ad.
package com.huawei.hms.ads.reward;

public class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }
}
