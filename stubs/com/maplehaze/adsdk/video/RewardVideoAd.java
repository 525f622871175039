// Stand-in for the MapleHaze ad SDK (com.maplehaze.adsdk), which no registry serves: its rewarded video
// ad type (none is ever loaded here).
package com.maplehaze.adsdk.video;

public class RewardVideoAd {
}
