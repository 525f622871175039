// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the splash ad view; every load answers "no ad" through onAdFailedToLoad on the main thread.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.MainThread;

public class SplashView extends FrameLayout {
    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private int audioFocusType;
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void load(String adId, int orientation, AdParam param, final SplashAdLoadListener listener) {
        if (listener != null) {
            MainThread.post(() -> listener.onAdFailedToLoad(AdParam.ErrorCode_NO_AD));
        }
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void destroyView() {
        displayListener = null;
        removeAllViews();
    }
}
