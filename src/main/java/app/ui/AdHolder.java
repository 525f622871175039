package app.ui;

import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeAd2;

// The ad a news-feed ad slot shows: the aggregator's native ad (FunNativeAd2) or a plain native ad.
public class AdHolder {
    private FunNativeAd2 nativeAd2;
    private FunNativeAd nativeAd;

    public AdHolder(FunNativeAd2 nativeAd2) {
        this.nativeAd2 = nativeAd2;
    }

    public AdHolder(FunNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public FunNativeAd2 getNativeAd2() {
        return nativeAd2;
    }

    public FunNativeAd getNativeAd() {
        return nativeAd;
    }
}
