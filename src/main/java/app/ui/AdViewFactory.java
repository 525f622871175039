package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

/**
 * Holds the layout a self-rendered native ad is drawn into, and builds the inflaters the ad SDK shows an ad through.
 */
public class AdViewFactory {

    private final NativeAdLayout adLayout;

    public AdViewFactory(NativeAdLayout adLayout) {
        this.adLayout = adLayout;
    }

    public NativeAdLayout getAdLayout() {
        return adLayout;
    }

    /** Puts the ad's texts into the layout and the layout into the container. */
    static View bind(FunNativeAd2 nativeAd, ViewGroup container, AdViewFactory factory) {
        if (factory == null || factory.adLayout == null) {
            return container;
        }
        NativeAdLayout layout = factory.adLayout;
        FunNativeInfo info = nativeAd.getNativeInfo();
        if (info != null) {
            if (layout.getTitleView() != null && !TextUtils.isEmpty(info.getTitle())) {
                layout.getTitleView().setText(info.getTitle());
            }
            if (layout.getDescriptionView() != null && !TextUtils.isEmpty(info.getDescription())) {
                layout.getDescriptionView().setText(info.getDescription());
            }
            View videoView = info.getVideoView();
            if (videoView != null && layout.getMediaContainer() != null) {
                layout.getMediaContainer().removeAllViews();
                layout.getMediaContainer().addView(videoView);
            }
        }
        View view = (View) layout;
        container.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        return view;
    }

    /** An express ad: the SDK draws it into the container. */
    public static class AdViewBuilder extends ExpressInflater {
        private final FunNativeAd2 nativeAd;
        private final ViewGroup container;

        public AdViewBuilder(FunNativeAd2 nativeAd, ViewGroup container) {
            this.nativeAd = nativeAd;
            this.container = container;
        }

        public ViewGroup getContainer() {
            return container;
        }

        @Override
        public void inflate() {
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
        }
    }

    /** A self-rendered ad drawn into the factory's layout. */
    public static class CustomAdViewBuilder extends CustomInflater {
        private final FunNativeAd2 nativeAd;
        private final Activity activity;
        private final ViewGroup container;
        private final AdViewFactory factory;

        public CustomAdViewBuilder(FunNativeAd2 nativeAd, Activity activity, ViewGroup container, AdViewFactory factory) {
            this.nativeAd = nativeAd;
            this.activity = activity;
            this.container = container;
            this.factory = factory;
        }

        @Override
        public View inflate() {
            return bind(nativeAd, container, factory);
        }
    }

    /** The synchronous loader's self-rendered ad, drawn the same way. */
    public static class NativeViewBuilder extends CustomAdViewBuilder {
        public NativeViewBuilder(FunNativeAd2 nativeAd, Activity activity, ViewGroup container, AdViewFactory factory) {
            super(nativeAd, activity, container, factory);
        }
    }
}
