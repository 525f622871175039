/*
 * Loads HMS native ads and renders them in one of two ways. The ad can go into a NativeView built
 * from a layout chosen by creative type, or into a view from a caller-supplied inflater.
 * loadInternal captures the loaded NativeAd in a one-element array shared with an AdListener,
 * which routes click, close and impression events to mNativeHelper. Every NativeView bound to an
 * ad is recorded in mAdViewMap, and destroyInternal uses it to detach and destroy that view
 * together with the ad. getNativeAdInternal2 wraps an ad as a FunNativeAd2 that supports both
 * custom and express rendering.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.model.hw.FunNativeAdHw;
import com.milavia.ad.sdk.channel.model.hw.HwCustomInflater;
import com.milavia.ad.sdk.channel.model.hw.HwNativeViewFactory;
import com.milavia.ad.sdk.channel.ripper.HwNativeRipper;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.HashMap;

import app.ui.StringDecoder;

public class HwNativeLoader extends ReporterPidLoader<NativeAd> {
    /**
     * Each show path calls startShow here, and the load listener sends click, impression and close
     * events here, keyed by the NativeAd. destroyInternal calls its destroy for the ad.
     */
    private final FunNativeAdListenerHelper<NativeAd, AdListener> mNativeHelper = new FunNativeAdListenerHelper<>(this);
    /**
     * Maps each ad to the NativeView most recently built or inflated for it. A second put for the
     * same ad replaces the old mapping without destroying the earlier view.
     */
    private final HashMap<NativeAd, NativeView> mAdViewMap = new HashMap<>();

    public HwNativeLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public void destroyInternal(NativeAd ad) {
        // The mapping is removed first. The media view is then detached from whatever parent holds
        // it, the native view's children are cleared, and the native view is detached before
        // destroy.
        NativeView nativeView = mAdViewMap.remove(ad);
        if (nativeView != null) {
            RelativeLayout mediaView = nativeView.getMediaView();
            if (mediaView != null && mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            nativeView.removeAllViews();
            if (nativeView.getParent() != null) {
                ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            }
            nativeView.destroy();
        }
        // When the ad is null, the helper cleanup and the ad's own destroy are skipped.
        if (ad != null) {
            mNativeHelper.destroy(ad);
            ad.destroy();
        }
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(final Context context, String sid, NativeAd ad) {
        FunNativeAdHw funNativeAd = new FunNativeAdHw(context, ad);
        // BOTH declares that this ad can be shown through either showCustom or showExpress.
        return new BaseNativeAd2<NativeAd, View>(FunNativeAd2.NativeType.BOTH, ad, funNativeAd, new FunNativeAd2Bridger<NativeAd, View>(this) {

            @Override
            public void showCustom(Activity activity, CustomInflater customInflater, String sid, NativeAd ad, BaseNativeAd2<NativeAd, View> nativeAd, FunAdInteractionListener interactionListener) {
                // startShow runs before any view work, so it has already run even if inflation
                // then fails and onAdError is reported.
                mNativeHelper.startShow(ad, sid, mPid, null, interactionListener);
                // Only an HwCustomInflater can return a NativeView. With logging enabled, any
                // other inflater throws; otherwise it is reported as an ad error.
                if (customInflater instanceof HwCustomInflater) {
                    HwCustomInflater hwCustomInflater = (HwCustomInflater) customInflater;
                    NativeView nativeView = hwCustomInflater.inflate();
                    if (nativeView == null) {
                        onAdError(ad, StringDecoder.decode(""));
                        return;
                    }
                    nativeView.setNativeAd(ad);
                    // Recording the inflated view lets destroyInternal tear it down later.
                    mAdViewMap.put(ad, nativeView);
                } else {
                    if (FunAdSdk.isLogEnabled()) {
                        throw new RuntimeException(StringDecoder.decode(""));
                    }
                    onAdError(ad, StringDecoder.decode(""));
                }
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater expressInflater, String sid, NativeAd ad, BaseNativeAd2<NativeAd, View> nativeAd, FunAdInteractionListener interactionListener) {
                mNativeHelper.startShow(ad, sid, mPid, null, interactionListener);
                expressInflater.inflate();
            }

            @Override
            public View createExpressView(NativeAd ad) {
                // Uses the context captured by getNativeAdInternal2. It returns null when the
                // creative type has no matching layout.
                return createNativeView(ad, context.getApplicationContext());
            }
        });
    }

    @Override
    public void loadInternal(final Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // A one-element array lets the loaded-ad lambda store the ad in a final local that the
        // AdListener callbacks read later. Any callback that fires before the ad is stored sees
        // null.
        final NativeAd[] nativeAd = new NativeAd[1];
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context.getApplicationContext(), mPid.pid);
        builder.setNativeAdLoadedListener(nativeAd1 -> {
            nativeAd[0] = nativeAd1;
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                NativeAd nativeAd1 = nativeAd[0];
                mNativeHelper.onAdClick(nativeAd1);
            }

            @Override
            public void onAdClosed() {
                NativeAd nativeAd1 = nativeAd[0];
                mNativeHelper.onAdClose(nativeAd1);
            }

            @Override
            public void onAdFailed(int i) {
                onError(i, StringDecoder.decode(""));
            }

            @Override
            public void onAdImpression() {
                NativeAd nativeAd1 = nativeAd[0];
                mNativeHelper.onAdShow(nativeAd1);
            }

            @Override
            public void onAdLoaded() {
                NativeAd nativeAd1 = nativeAd[0];
                // The loaded event is forwarded only if the native-ad listener has already stored
                // an ad. Otherwise neither success nor failure is reported from here.
                if (nativeAd1 != null) {
                    HwNativeLoader.this.onAdLoaded(nativeAd1);
                }
            }
        });
        // Video starts muted whenever sound is disabled in the SDK config.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(!FunAdSdk.getFunAdConfig().isVideoSoundEnable).build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        NativeAdLoader adLoader = builder.setNativeAdOptions(adConfiguration).build();
        adLoader.loadAd(new AdParam.Builder().build());
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String params, NativeAd ad) {
        // The params string is passed as the sid, with no interaction listener.
        mNativeHelper.startShow(ad, params, mPid, null, null);
        NativeView nativeView = createNativeView(ad, activity.getApplicationContext());
        // createNativeView returns null for an unsupported creative type. That case is reported as
        // an error, and the show returns false.
        if (nativeView == null) {
            onAdError(ad, StringDecoder.decode(""));
            return false;
        }
        // A view can have only one parent, so any earlier parent is cleared before adding.
        if (nativeView.getParent() != null) {
            ((ViewGroup)nativeView.getParent()).removeView(nativeView);
        }
        container.addView(nativeView);
        return true;
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwNativeRipper(pid);
    }

    private NativeView createNativeView(NativeAd ad, Context context) {
        NativeView nativeView = null;
        // Two creative type codes map to each layout. For example, 106 yields the app download
        // button view, while a code outside the cases, such as 5, leaves nativeView null.
        int creativeType = ad.getCreativeType();
        LogPrinter.d(StringDecoder.decode(""), creativeType);

        // Pick the view layout by the ad's creative type; unknown types yield no view
        switch (creativeType) {
            case 2:
            case 102:
                nativeView = HwNativeViewFactory.createImageOnlyAdView(ad, context);
                break;
            case 3:
            case 6:
                nativeView = HwNativeViewFactory.createMediumAdView(ad, context);
                break;
            case 7:
            case 107:
                nativeView = HwNativeViewFactory.createSmallImageAdView(ad, context);
                break;
            case 8:
            case 108:
                nativeView = HwNativeViewFactory.createThreeImagesAdView(ad, context);
                break;
            case 103:
            case 106:
                nativeView = HwNativeViewFactory.createAppDownloadButtonAdView(ad, context);
                break;
        }
        if (nativeView != null) {
            // Only a built view enters the map, so an unsupported type leaves any earlier mapping
            // for the ad unchanged.
            mAdViewMap.put(ad, nativeView);
        }
        return nativeView;
    }
}
