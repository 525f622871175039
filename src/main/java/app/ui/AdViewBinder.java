package app.ui;

import android.view.View;

import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeAdInflater;
import com.milavia.ad.sdk.FunNativeView;

import java.util.List;

// Binds a self-rendered feed ad when it is shown: the ad, the views that carry its creative and the
// views that take clicks, and the ad view they sit in.
public class AdViewBinder implements FunNativeAdInflater {
    private final FunNativeAd2 nativeAd;
    private final List<View> creativeViews;
    private final List<View> interactionViews;
    private FunNativeView funNativeView;

    public AdViewBinder(FunNativeAd2 nativeAd, List<View> creativeViews, List<View> interactionViews) {
        this.nativeAd = nativeAd;
        this.creativeViews = creativeViews;
        this.interactionViews = interactionViews;
    }

    public void setFunNativeView(FunNativeView funNativeView) {
        this.funNativeView = funNativeView;
    }
}
