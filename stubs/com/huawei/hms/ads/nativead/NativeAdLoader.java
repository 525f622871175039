// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: the native ad loader; every load answers "no ad" through onAdFailed on the main thread.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.MainThread;

public class NativeAdLoader {
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    public void loadAd(AdParam param) {
        final AdListener listener = adListener;
        if (listener != null) {
            MainThread.post(() -> listener.onAdFailed(AdParam.ErrorCode_NO_AD));
        }
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;
        private NativeAdConfiguration configuration;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
