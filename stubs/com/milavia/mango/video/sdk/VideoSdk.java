// Stand-in for the milavia short-video SDK (com.milavia.mango.video.sdk), which no registry serves:
// it keeps the ad settings it is given and does nothing else.
package com.milavia.mango.video.sdk;

public final class VideoSdk {
    private static final VideoSdk INSTANCE = new VideoSdk();

    private boolean adEnable;
    private float videoStartAdConfig;

    private VideoSdk() {
    }

    public static VideoSdk getInstance() {
        return INSTANCE;
    }

    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public void setVideoStartAdConfig(float videoStartAdConfig) {
        this.videoStartAdConfig = videoStartAdConfig;
    }
}
