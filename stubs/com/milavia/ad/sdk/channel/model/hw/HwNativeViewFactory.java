// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: builds the Huawei NativeView for each creative type.
package com.milavia.ad.sdk.channel.model.hw;

import android.content.Context;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

public class HwNativeViewFactory {

    private static NativeView create(NativeAd ad, Context context) {
        NativeView view = new NativeView(context);
        view.setMediaView(new RelativeLayout(context));
        view.setNativeAd(ad);
        return view;
    }

    public static NativeView createImageOnlyAdView(NativeAd ad, Context context) {
        return create(ad, context);
    }

    public static NativeView createMediumAdView(NativeAd ad, Context context) {
        return create(ad, context);
    }

    public static NativeView createSmallImageAdView(NativeAd ad, Context context) {
        return create(ad, context);
    }

    public static NativeView createThreeImagesAdView(NativeAd ad, Context context) {
        return create(ad, context);
    }

    public static NativeView createAppDownloadButtonAdView(NativeAd ad, Context context) {
        return create(ad, context);
    }
}
