// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: one placement of a channel (pid) in the aggregator's config.
package com.milavia.ad.sdk.internal.api.config;

public class Ssp {
    public static class Pid {
        public String pid;
        public String type;
        public boolean isHorizontal;

        public Pid(String pid, String type) {
            this.pid = pid;
            this.type = type;
        }
    }
}
