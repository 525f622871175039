/*
 * Loads ads for one slot through the FunAdSdk factory and, on request, shows them as native views
 * inside a caller's container. Each public load entry point first runs checkCanLoad against a
 * channel or slot risk rule, then hands the SDK a FunAdSlot built from the slot id, optional
 * express size and ad count. SDK load results come back through AdLoadListener. In the
 * show-on-load paths, that listener passes the result to an ActivityAdCallback, which calls
 * showNativeAd while its activity is still alive. The auto-refresh variants wrap the container in
 * an AutoRefreshRenderAdView, which triggers a new load on each refresh. The caller's
 * AdLoadListener2 lives in a shared holder that is read at event time and cleared when a
 * lifecycle-aware context is destroyed.
 */
package com.fl.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.booster.ad.AutoRefreshRenderAdView;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdFactory;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.ui.AdConfig;
import app.ui.AdConfig4;
import app.ui.AdError;
import app.ui.AdInteractionWrapper;
import app.ui.AdLoadListener2;
import app.ui.AdLogger;
import app.ui.AdManager2;
import app.ui.AdViewFactory;
import app.ui.ChannelAdConfig;
import app.ui.Condition;
import app.ui.OrderReporter;
import app.ui.RiskConfig;
import app.ui.StringDecoder;
import app.ui.ValueHolder;

/**
 *
 * 广告加载类
 */

public final class FLAdLoader {
    private static final String TAG = FLAdLoader.class.getSimpleName();
    /**
     * Labels passed to AdLogger and used in AdError messages to mark why a load or show failed and
     * what kind of ad it was.
     */
    public static final String REASON_NOT_READY = StringDecoder.decode("");
    public static final String AD_TYPE = StringDecoder.decode("");
    public static final String REASON_EXTRA = StringDecoder.decode("");
    public static final String REASON_NO_AD = StringDecoder.decode("");
    public static final String REASON_ACTIVITY_GONE = StringDecoder.decode("");
    /**
     * Defaults to one ad per request; Builder overrides it only with a positive count, so a
     * Builder left at 0 keeps this 1.
     */
    private int adCount = 1;
    /**
     * Stays null until buildAdSlot runs, and every load passes it straight to the SDK, so
     * buildAdSlot must be called before any load; Builder.build does this.
     */
    private FunAdSlot adSlot;
    /**
     * A value of -1 means no express size is requested; zero or more is a size in dp that
     * buildAdSlot converts to pixels.
     */
    private int expressHeight = -1;
    private int expressWidth = -1;
    private Context context;
    /**
     * Holds the caller's listener and is read each time an event fires, not when a load starts, so
     * a listener set or cleared later still takes effect; ON_DESTROY empties it.
     */
    private ValueHolder<AdLoadListener2> callbackHolder = new ValueHolder<>(null);
    private final String placement;

    private final String slotId;

    /**
     * When this is non-null, checkCanLoad takes its rule from ChannelAdConfig by channel, and the
     * slot rule is not consulted.
     */
    private final String channelId;

    public FLAdLoader(Context context, String slotId, String placement, String channelId) {
        this.context = context;
        this.slotId = slotId;
        this.placement = placement;
        this.channelId = channelId;

        // The observer is registered here so that the callback's lifetime follows the context from
        // the start.
        registerLifecycle();
    }

    private void registerLifecycle() {
        // Only a lifecycle-aware context gets automatic clearing; with any other context the
        // listener stays set until releaseCallback or setCallback(null) is called.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new MyLifecycleObserver());
        }
    }

    /**
     * 检查是否可以加载广告
     */
    private boolean checkCanLoad(boolean withDialog) {
        // A true result from OrderReporter.shouldShowAd() blocks loading at once, and no failure
        // is logged here.
        if (OrderReporter.shouldShowAd()) {
            return false;
        }
        // A missing rule counts as permission: a null lookup result lets the load go ahead, and so
        // does a rule whose condition is met.
        if(channelId != null) {
            RiskConfig.RiskRule rule = RiskConfig.getRule(ChannelAdConfig.rules.get(channelId));
            if (rule == null || rule.isConditionMet()) {
                return true;
            }
        }else{
            // A null slot id can only come from the public constructor, since Builder requires
            // one; it is refused without logging.
            if (slotId == null) {
                return false;
            }
            RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.slotRules.get(slotId));
            if (rule == null || rule.isConditionMet()) {
                return true;
            }
        }
        // Reached only when a rule exists and its condition is not met; this is the one refusal
        // path that records a load failure.
        String reason = StringDecoder.decode("");
        AdLogger.logLoadFail(slotId, reason, placement, StringDecoder.decode(""), withDialog, 0);
        return false;
    }

    /**
     * 加载完成后响应渲染回调 刷新时使用.
     *
     * @param activity          生命周期
     * @param refreshAdViewGroup 广告承载容器
     * @param renderFactory           渲染回调
     */
    private void loadRenderedAd(Activity activity, AutoRefreshRenderAdView refreshAdViewGroup,
                                Condition<AdViewFactory> renderFactory, boolean refresh) {
        // Each call starts a new SDK load and asks renderFactory for a fresh AdViewFactory. The
        // result goes to a new ActivityAdCallback in its own holder, so the ad is shown as soon as
        // this particular load finishes.
        FunAdFactory adFactory = FunAdSdk.getAdFactory();
        long startTime = System.currentTimeMillis();

        AdLogger.logLoadStart(slotId, placement, AD_TYPE, false, 0);

        adFactory.loadAd(this.context, adSlot, new AdLoadListener(new ValueHolder<>
                (new ActivityAdCallback(activity, refreshAdViewGroup, renderFactory.call())), placement, startTime));
    }

    /**
     * 若广告加载未完成 自动重新加载 并在加载完成后自动展示
     *
     * @param activity          生命周期
     * @param refreshAdViewGroup 广告承载容器
     * @param renderFactory           渲染回调
     * @param refresh           是否重新加载
     */
    private void loadRenderedAdOrFallback(Activity activity, AutoRefreshRenderAdView refreshAdViewGroup,
                                          Condition<AdViewFactory> renderFactory, boolean refresh) {
        FunAdFactory adFactory = FunAdSdk.getAdFactory();
        long startTime = System.currentTimeMillis();
        // On the first, non-refresh call, an ad that AdManager2 already reports as ready is shown
        // straight away instead of being fetched again. Otherwise a load runs and the ad is shown
        // when it completes; a refresh always loads.
        if(!refresh) {
            if (AdManager2.isAdReady2(slotId)) {
                showIfReady(activity, refreshAdViewGroup, renderFactory.call());
            } else {
                adFactory.loadAd(this.context, adSlot, new AdLoadListener(new ValueHolder<>
                        (new ActivityAdCallback(activity, refreshAdViewGroup, renderFactory.call())), placement, startTime));
            }
        } else {
            AdLogger.logLoadStart(slotId, placement, AD_TYPE, false, 0);
            adFactory.loadAd(this.context, adSlot, new AdLoadListener(new ValueHolder<>
                    (new ActivityAdCallback(activity, refreshAdViewGroup, renderFactory.call())), placement, startTime));
        }
    }

    /**
     * 获取原生广告并展示
     *
     * @param activity          生命周期
     * @param refreshAdViewGroup 广告承载视图
     * @param renderFactory           渲染回调
     */
    private void showNativeAd(Activity activity, ViewGroup refreshAdViewGroup, AdViewFactory renderFactory, AdLoadListener2 adListener) {
        FunAdFactory adFactory = FunAdSdk.getAdFactory();
        FunNativeAd2 nativeAd2 = adFactory.getNativeAd2(context, slotId);
        // Showing needs either native info or an express ad. For example, a non-express ad with
        // null native info has nothing to render, so it is reported as "no ad" and not shown.
        if (nativeAd2 == null || (nativeAd2.getNativeInfo() == null
                && nativeAd2.getNativeType() != FunNativeAd2.NativeType.EXPRESS) ) {
            AdLogger.logShowFail(slotId, REASON_NO_AD, placement, AD_TYPE, false, 0);
            if (adListener != null) {
                adListener.onShowError(new AdError(StringDecoder.decode("")));
            }
            return;
        }

        // Ads with native info are drawn by the caller's renderFactory, and their clicks and shows
        // are reported through AdInteractionWrapper. Express ads carry their own view, so
        // AdViewBuilder only places it in the container and renderFactory is not used.
        if(nativeAd2.getNativeInfo() != null) {
            ChannelNativeAds channelNativeAds = nativeAd2.getNativeInfo().getChannelNativeAds();
            AdInteractionWrapper nativeAdInteractReport = new AdInteractionWrapper(context, channelNativeAds, placement, new AdInteractionListener(adListener, placement));
            nativeAd2.show(activity, new AdViewFactory.CustomAdViewBuilder(
                    nativeAd2,
                    activity,
                    refreshAdViewGroup,
                    renderFactory),
                    slotId,nativeAdInteractReport
            );
        } else {
            nativeAd2.show(activity,
                    new AdViewFactory.AdViewBuilder(nativeAd2, refreshAdViewGroup),
                    slotId,
                    new AdInteractionListener(adListener, placement));
        }
    }

    private void clearCallback() {
        this.callbackHolder.set(null);
    }

    /**
     * 有缓存就展示，否则回调展示失败
     *
     * @param activity          生命周期
     * @param refreshAdViewGroup 广告承载视图
     * @param renderFactory           渲染回调
     */
    private void showIfReady(Activity activity, ViewGroup refreshAdViewGroup, AdViewFactory renderFactory) {
        // The listener is read once so that the same instance receives the error or the show
        // events, even if the holder changes during this call.
        AdLoadListener2 adLoadListener2 = this.callbackHolder.get();
        // Showing into a finishing or destroyed activity is refused before the SDK is touched.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.logShowFail(slotId, REASON_ACTIVITY_GONE, placement, AD_TYPE, false, 0);
            if (adLoadListener2 != null) {
                adLoadListener2.onShowError(new AdError(StringDecoder.decode("")));
            }
            return;
        }
        FunAdFactory adFactory = FunAdSdk.getAdFactory();
        // This asks the SDK for its own ready state for the slot; a cache miss is reported as "not
        // ready" and no new load is started.
        boolean isAdNoReuse = adFactory.isAdReady(slotId);
        if (isAdNoReuse) {
            AdLogger.logShowStart(slotId, placement, AD_TYPE, false);
            showNativeAd(activity, refreshAdViewGroup, renderFactory, adLoadListener2);
        } else {
            AdLogger.logShowFail(slotId, REASON_NOT_READY, placement, AD_TYPE, false, 0);
            if (adLoadListener2 != null) {
                adLoadListener2.onShowError(new AdError(StringDecoder.decode("")));
            }
        }
    }

    /**
     * Collects the loader settings; build() creates the loader, copies over any sizes that were
     * set and a positive ad count, and then builds the ad slot.
     */
    public static class Builder {
        private String channelId;
        private Context context;
        private String placement;
        private String slotId;

        private int expressHeight = -1;
        private int expressWidth = -1;
        private int adCount;

        public Builder(Context context) {
            this.context = context;
        }

        public FLAdLoader build() {
            // Slot id and placement are required, so build() throws NullPointerException if either
            // is missing; channelId may stay null.
            Objects.requireNonNull(slotId, StringDecoder.decode(""));
            Objects.requireNonNull(placement, StringDecoder.decode(""));


            FLAdLoader adLoader = new FLAdLoader(context, slotId, placement, channelId);
            if (expressWidth >= 0) {
                FLAdLoader.setExpressHeight(adLoader, expressWidth);
            }

            if (expressHeight >= 0) {
                FLAdLoader.setExpressWidth(adLoader, expressHeight);
            }

            if (adCount > 0) {
                FLAdLoader.setAdCount(adLoader, this.adCount);
            }
            // This must come after the setters above, because the FunAdSlot captures the sizes and
            // count at the moment it is built.
            adLoader.buildAdSlot();
            return adLoader;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }
    }

    /**
     * Logs each SDK interaction event for this placement and then forwards it to the caller's
     * listener; the listener may be null, in which case only the logging happens.
     */
    public static class AdInteractionListener implements FunAdInteractionListener {
        private final AdLoadListener2 callback;
        private String placement;

        public AdInteractionListener(AdLoadListener2 adLoadListener, String placement) {
            this.callback = adLoadListener;
            this.placement = placement;
        }

        @Override
        public void onAdClicked(String slot, String channel, String from) {
            String reason = StringDecoder.decode("");
            AdLogger.logClick(slot, placement, reason);
            if (callback != null) {
                callback.onAdClicked();
            }
        }

        @Override
        public void onAdClose(String slot) {
            if (callback != null) {
                callback.onAdClosed();
            }
        }

        @Override
        public void onAdError(String slot) {
            String reason = StringDecoder.decode("");
            AdLogger.logShowFail(slot, reason, placement, StringDecoder.decode(""), false, 0);
            if (callback != null) {
                // The error passed on carries only the slot id the SDK reported.
                callback.onShowError(new AdError(slot));
            }
        }

        @Override
        public void onAdShow(String slot, String channel, String from) {
            String reason = StringDecoder.decode("");
            AdLogger.logShow(slot, placement, reason, false, 0);
            if (callback != null) {
                callback.onAdShown();
            }
        }

        @Override
        public void onRewardedVideo(String slot, String channel, String from) {
            if (callback != null) {
                callback.onRewarded();
            }
        }
    }

    /**
     * Logs the outcome of one SDK load and forwards it to whatever listener the given holder holds
     * when the result arrives.
     */
    public static class AdLoadListener implements FunAdLoadListener {
        private final ValueHolder<AdLoadListener2> callbackHolder;
        private String placement;
        private long startTime;

        public AdLoadListener(ValueHolder<AdLoadListener2> callbackHolder, String placement, long startTime) {
            this.callbackHolder = callbackHolder;
            this.placement = placement;
            this.startTime = startTime;
        }

        @Override
        public void onAdLoaded(String slot) {
            // Load time is measured from when the request was made; for example, a start of 1000
            // and a load at 1450 give a duration of 450 ms.
            long duration = System.currentTimeMillis() - startTime;
            String reason = StringDecoder.decode("");
            AdLogger.logLoadSuccess(slot, placement, reason, false, false, 0, duration);
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onAdLoaded(false);
            }
        }

        @Override
        public void onError(String slot) {
            String reason = StringDecoder.decode("");
            AdLogger.logLoadFail(slot, reason, placement, StringDecoder.decode(""), false, 0);
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onLoadError(new AdError(slot));
            }
        }
    }

    /**
     * This inner class reads the loader's own callbackHolder, so the caller's listener hears about
     * loads started for display. It holds the activity only weakly, so a pending load does not
     * keep a closed screen alive.
     */
    public class ActivityAdCallback extends AdLoadListener2 {

        public WeakReference<Activity> activityRef;
        public AdViewFactory renderCallback;
        public ViewGroup container;

        public ActivityAdCallback(Activity activity, ViewGroup container, AdViewFactory renderCallback) {
            this.activityRef = new WeakReference<>(activity);
            this.container = container;
            this.renderCallback = renderCallback;
        }

        @Override
        public void onLoadError(AdError error) {
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onLoadError(error);
            }
        }

        @Override
        public void onAdLoaded(boolean hasReused) {
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                // Reports true to the caller whatever hasReused is, and does so before checking
                // whether the ad can still be shown.
                loadListener.onAdLoaded(true);
            }


            Activity activity = activityRef.get();
            // The activity may have been collected or closed while the load was running; in that
            // case the loaded ad is not shown and the caller gets a show error.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                AdLogger.logShowFail(slotId, StringDecoder.decode(""), placement, StringDecoder.decode(""), false, 0);
                if (loadListener != null) {
                    loadListener.onShowError(new AdError(StringDecoder.decode("")));
                }
            } else {
                String reason = StringDecoder.decode("");
                AdLogger.logShowStart(slotId, placement, reason, false);
                showNativeAd(activity, container, renderCallback, loadListener);
            }
        }
    }

    /**
     * Empties the callback holder when the owning context is destroyed, so any SDK result that
     * arrives later finds no listener.
     */
    public class MyLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            releaseCallback(FLAdLoader.this);
        }
    }

    public static void releaseCallback(FLAdLoader adLoader) {
        adLoader.clearCallback();
    }

    /**
     * Returns the live holder itself, not its value, so anything the caller sets on it changes
     * what every pending load reports to.
     */
    public static ValueHolder callbackHolderOf(FLAdLoader adLoader) {
        return adLoader.callbackHolder;
    }

    public static String slotIdOf(FLAdLoader adLoader) {
        return adLoader.slotId;
    }

    public static String placementOf(FLAdLoader adLoader) {
        return adLoader.placement;
    }

    public static void showNativeAdOf(FLAdLoader adLoader, Activity activity, ViewGroup container,
                                      AdViewFactory renderCallback, AdLoadListener2 adListener) {
        adLoader.showNativeAd(activity, container, renderCallback, adListener);
    }

    /**
     * Sizes are stored in dp and converted to pixels for the current context; a negative size
     * leaves that dimension unset in the slot.
     */
    public void buildAdSlot() {
        FunAdSlot.Builder builder = new FunAdSlot.Builder();
        builder.setSid(slotId);
        if (expressHeight >= 0) {
            builder.setExpressHeight(AdConfig.dpToPx(context, expressHeight));
        }

        if (expressWidth >= 0) {
            builder.setExpressWidth(AdConfig.dpToPx(context, expressWidth));
        }
        builder.setAdCount(this.adCount);
        adSlot = builder.build();
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * 加载自动刷新广告
     *
     * @param activity          生命周期
     * @param refreshAdViewGroup 广告承载视图
     * @param renderFactory      渲染回调
     * @param rule              自动刷新配置
     */
    public void loadAutoRefreshAd(Activity activity, ViewGroup refreshAdViewGroup, Condition<AdViewFactory> renderFactory, RiskConfig.RiskRule rule) {
        // A refused load is reported to the caller's listener, if one is set, with the channel and
        // slot id in the message; a null channelId is written as "null".
        if (!checkCanLoad(true)) {
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onLoadError(new AdError(StringDecoder.decode("") + channelId + StringDecoder.decode("") + slotId));
            }
            return;
        }
        // The refresh view decides when to reload. Each refresh calls loadRenderedAd, which
        // fetches a new ad and renders it into this view.
        AutoRefreshRenderAdView refreshAdView = new AutoRefreshRenderAdView(activity);

        refreshAdView.setRefreshListener(refresh -> loadRenderedAd(activity, refreshAdView, renderFactory, refresh));
        // Any earlier ad view is removed so that the container holds only this refresh view.
        refreshAdViewGroup.removeAllViews();
        ViewGroup.LayoutParams layoutParams = refreshAdViewGroup.getLayoutParams();
        ViewGroup.LayoutParams params;
        // A weighted LinearLayout child gets its size from its weight, so the refresh view fills
        // it. Otherwise the view takes the full width and grows to the height of its content.
        if (layoutParams instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) layoutParams).weight != 0) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refreshAdViewGroup.addView(refreshAdView, params);
        // Configuring comes after the view is attached, so any load it starts renders into a view
        // that is already in the container.
        refreshAdView.configure(activity, rule);
    }

    /**
     * 加载普通广告并响应回调
     *
     * @param activity          生命周期
     * @param refreshAdViewGroup 广告承载视图
     */
    public void loadWithCallback(Activity activity, ViewGroup refreshAdViewGroup, AdViewFactory renderCallback) {
        if (!checkCanLoad(true)) {
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onLoadError(new AdError(StringDecoder.decode("") + channelId + StringDecoder.decode("") + slotId));
            }
            return;
        }
        FunAdFactory adFactory = FunAdSdk.getAdFactory();
        long startTime = System.currentTimeMillis();

        AdLogger.logLoadStart(slotId, placement, AD_TYPE, false, 0);

        // Unlike load(), this path shows the ad in the container as soon as it arrives, through
        // ActivityAdCallback, instead of only notifying the caller.
        adFactory.loadAd(this.context, adSlot, new AdLoadListener(new ValueHolder<>
                (new ActivityAdCallback(activity, refreshAdViewGroup, renderCallback)), placement, startTime));
    }

    /**
     * Set this before loading to receive refusal and load errors, which are read from the holder
     * when they happen.
     */
    public void setCallback(AdLoadListener2 callback) {
        this.callbackHolder.set(callback);
    }

    /**
     * 加载普通广告
     */
    public void load() {
        if (!checkCanLoad(true)) {
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onLoadError(new AdError(StringDecoder.decode("") + channelId + StringDecoder.decode("") + slotId));
            }
            return;
        }

        FunAdFactory adFactory = FunAdSdk.getAdFactory();
        long startTime = System.currentTimeMillis();

        AdLogger.logLoadStart(slotId, placement, AD_TYPE, false, 0);

        // This only fetches and caches an ad. The caller's listener gets onAdLoaded(false) or
        // onLoadError, and no view is attached.
        adFactory.loadAd(this.context, adSlot, new AdLoadListener(this.callbackHolder, placement, startTime));
    }

    public void loadAutoRefreshRenderedAd(Activity activity, ViewGroup refreshAdViewGroup, RiskConfig.RiskRule rule,
                                          Condition<AdViewFactory>renderCallback) {

        if (!checkCanLoad(true)) {
            AdLoadListener2 loadListener = callbackHolder.get();
            if (loadListener != null) {
                loadListener.onLoadError(new AdError(StringDecoder.decode("") + channelId + StringDecoder.decode("") + slotId));
            }
            return;
        }
        AutoRefreshRenderAdView refreshAdView = new AutoRefreshRenderAdView(activity);

        // Same as loadAutoRefreshAd, except that each refresh goes through
        // loadRenderedAdOrFallback, so the first display can reuse an ad that is already ready.
        refreshAdView.setRefreshListener(refresh -> loadRenderedAdOrFallback(activity, refreshAdView, renderCallback, refresh));
        refreshAdViewGroup.removeAllViews();
        ViewGroup.LayoutParams layoutParams = refreshAdViewGroup.getLayoutParams();
        ViewGroup.LayoutParams params;
        if (layoutParams instanceof LinearLayout.LayoutParams && ((LinearLayout.LayoutParams) layoutParams).weight != 0) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refreshAdViewGroup.addView(refreshAdView, params);
        refreshAdView.configure(activity, rule);
    }

    /**
     * These static setters change the fields and return the new value, but a FunAdSlot that is
     * already built keeps its old values until buildAdSlot runs again.
     */
    public static int setExpressHeight(FLAdLoader adLoader, int expressHeight) {
        return adLoader.expressHeight = expressHeight;
    }

    public static int setExpressWidth(FLAdLoader adLoader, int expressWidth) {
        return adLoader.expressWidth = expressWidth;
    }

    public static int setAdCount(FLAdLoader adLoader, int adCount) {
        return adLoader.adCount = adCount;
    }

}
