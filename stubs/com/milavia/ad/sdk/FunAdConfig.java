// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the settings the callers read.
package com.milavia.ad.sdk;

public class FunAdConfig {
    public boolean isVideoSoundEnable;
    public String userId = "";
    public boolean logEnabled;
}
