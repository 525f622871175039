// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the reward of a rewarded ad.
package com.huawei.hms.ads.reward;

public class Reward {
}
