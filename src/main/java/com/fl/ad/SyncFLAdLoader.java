/*
 * Wraps the ad SDK for one slot and scene. The builder validates the ids, copies sizing and count
 * into a loader and builds the ad slot. Callers then either load directly (loadAd2, loadForRender)
 * or queue work on the shared TaskScheduler (loadAndShowTask, showAutoRefreshAd). Load results
 * come back through AdLoadListener and show results through AdInteractionListener, and both
 * forward to an AdLoadListener2. Load errors, show errors, not-ready slots and exposures hand the
 * loader to TaskScheduler.finish so the scheduler can move on. On destroy, the lifecycle observer
 * clears the callback and unbinds the owner from the scheduler.
 */
package com.fl.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.booster.ad.AutoRefreshRenderAdView;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.ui.AdConfig;
import app.ui.AdConfig4;
import app.ui.AdError;
import app.ui.AdInteractionWrapper;
import app.ui.AdLoadListener2;
import app.ui.AdLogger;
import app.ui.AdViewFactory;
import app.ui.CallbackHolder;
import app.ui.Condition;
import app.ui.OrderReporter;
import app.ui.PlacementRules;
import app.ui.SlotConfig;
import app.ui.StringDecoder;
import app.ui.TaskScheduler;

public final class SyncFLAdLoader {
    /**
     * Labels passed to AdLogger. showSourceTag tags each show attempt from showAd, and the
     * not-ready and invalid-activity reasons tell its two failure cases apart in the log.
     */
    public static final String notReadyReason = StringDecoder.decode("");
    public static final String showSourceTag = StringDecoder.decode("");
    public static final String loadFailReason = StringDecoder.decode("");
    public static final String timeoutReason = StringDecoder.decode("");
    public static final String invalidActivityReason = StringDecoder.decode("");

    public static final String TAG;
    /**
     * Defaults to one ad per request. The builder overrides it only with a positive count.
     */
    private int adCount = 1;
    /**
     * When non-null, needsLoad looks up the placement rule by this key in SlotConfig.slots instead
     * of by slotId in AdConfig4.placements.
     */
    private final String adKey;
    /**
     * Stays null until buildAdSlot runs. The builder calls buildAdSlot before returning, and
     * loadAd2 and loadForRender both pass this slot to the SDK.
     */
    private FunAdSlot adSlot;
    /**
     * Holds the caller's listener. The destroy observer clears it, so later load callbacks read
     * null and skip notifying.
     */
    private final CallbackHolder<AdLoadListener2> callbackHolder = new CallbackHolder<>(null);
    private Context context;
    /**
     * -1 means unset. buildAdSlot applies a size only when it is zero or more.
     */
    private int expressHeight = -1;
    private int expressWidth = -1;
    private Object extraData;
    private final LifecycleOwner lifecycleOwner;
    private final String sceneId;
    private final String slotId;

    static {
        TAG = SyncFLAdLoader.class.getSimpleName();
    }

    /**
     * Registers the destroy observer right away. Adding observers to an androidx lifecycle is
     * expected on the main thread, so construct the loader there.
     */
    public SyncFLAdLoader(Context context, LifecycleOwner lifecycleOwner, String slotId, String sceneId, String adKey) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.slotId = slotId;
        this.sceneId = sceneId;
        this.adKey = adKey;
        registerLifecycleObserver();
    }

    /**
     * Static bridges that let the inner classes reach private state. Each setter returns the value
     * it stored.
     */
    public static void clearCallbacksOnDestroy(SyncFLAdLoader loader) {
        loader.clearCallback();
    }

    public static LifecycleOwner lifecycleOwnerOf(SyncFLAdLoader loader) {
        return loader.lifecycleOwner;
    }

    public static CallbackHolder callbackHolderOf(SyncFLAdLoader loader) {
        return loader.callbackHolder;
    }

    public static void showNativeAdFor(SyncFLAdLoader loader, Activity activity, ViewGroup viewGroup, AdViewFactory adViewFactory, AdLoadListener2 adLoadListener2, SyncFLAdLoader owningLoader) {
        loader.showNativeAd(activity, viewGroup, adViewFactory, adLoadListener2, owningLoader);
    }

    public static Object setExtraData(SyncFLAdLoader loader, Object extraData) {
        loader.extraData = extraData;
        return extraData;
    }

    public static int setExpressHeight(SyncFLAdLoader loader, int expressHeight) {
        loader.expressHeight = expressHeight;
        return expressHeight;
    }

    public static int setExpressWidth(SyncFLAdLoader loader, int expressWidth) {
        loader.expressWidth = expressWidth;
        return expressWidth;
    }

    public static int setAdCount(SyncFLAdLoader loader, int adCount) {
        loader.adCount = adCount;
        return adCount;
    }

    private void clearCallback() {
        this.callbackHolder.set(null);
    }

    // Logs the blocked request when a placement rule forbids loading.
    private boolean needsLoad(boolean preload) {
        // When OrderReporter.shouldShowAd returns true, the load is refused at once, before any
        // rule lookup and without the log call at the end.
        if (OrderReporter.shouldShowAd()) {
            return false;
        }
        String key = this.adKey;
        if (key != null) {
            PlacementRules.RiskRule rule = PlacementRules.getRule(SlotConfig.slots.get(key));
            // A null rule puts no restriction on the load. With a rule, its condition decides.
            if (rule == null || rule.isConditionMet()) {
                return true;
            }
        } else {
            String sid = this.slotId;
            // With neither adKey nor slotId there is nothing to look up, so the load is refused
            // without logging.
            if (sid == null) {
                return false;
            }
            PlacementRules.RiskRule rule = PlacementRules.getRule(AdConfig4.placements.get(sid));
            if (rule == null || rule.isConditionMet()) {
                return true;
            }
        }
        AdLogger.logRequest(this.slotId, StringDecoder.decode(""), this.sceneId, StringDecoder.decode(""), preload, 0);
        return false;
    }

    /**
     * Runs each time the auto-refresh view asks for a new ad. The condition is called on every
     * refresh, so each AdTask gets a freshly supplied AdViewFactory along with the activity and
     * the view to render into. No placement check happens here; needsLoad ran only once, in
     * showAutoRefreshAd.
     */
    private void scheduleAdTask(Condition<AdViewFactory> condition, Activity activity, AutoRefreshRenderAdView autoRefreshRenderAdView, boolean refresh) {
        AdViewFactory adViewFactory = (AdViewFactory) condition.call();
        AdTask adTask = new AdTask(this, activity, autoRefreshRenderAdView, adViewFactory);
        TaskScheduler.getInstance().enqueue(adTask);
        if (TaskScheduler.getInstance().hasPending()) {
            TaskScheduler.getInstance().finish(this);
        }
    }

    /**
     * Without an owner no observer is added, so the callback is never cleared automatically.
     */
    private void registerLifecycleObserver() {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner == null) {
            return;
        }
        lifecycleOwner.getLifecycle().addObserver(new MyLifecycleObserver());
    }

    /**
     * Picks a rendering path from what the SDK holds for the slot. With native info, the ad is
     * shown through a NativeViewBuilder, and the listener is wrapped in AdInteractionWrapper with
     * the channel ads. Without info but of EXPRESS type, the SDK's own view is placed through
     * AdViewBuilder. Otherwise, or when no ad exists, the task is finished and onShowError is
     * reported.
     */
    private void showNativeAd(Activity activity, ViewGroup viewGroup, AdViewFactory adViewFactory, AdLoadListener2 adLoadListener2, SyncFLAdLoader syncFLAdLoader) {
        FunNativeInfo nativeInfo;
        AdError error;
        FunNativeAd2 nativeAd2 = FunAdSdk.getAdFactory().getNativeAd2(this.context, this.slotId);
        if (nativeAd2 != null) {
            nativeInfo = nativeAd2.getNativeInfo();
            if (nativeInfo != null) {
                ChannelNativeAds channelNativeAds = nativeInfo.getChannelNativeAds();
                // Scene id and extraData are read at this moment, so setter changes made later do
                // not reach an ad already being shown.
                AdInteractionWrapper interactionWrapper = new AdInteractionWrapper(this.context, channelNativeAds, this.sceneId, new AdInteractionListener(adLoadListener2, this.sceneId, this.extraData, syncFLAdLoader));
                nativeAd2.show(activity, new AdViewFactory.NativeViewBuilder(nativeAd2, activity, viewGroup, adViewFactory), this.slotId, interactionWrapper);
                return;
            }
            if (nativeAd2.getNativeType() == FunNativeAd2.NativeType.EXPRESS) {
                nativeAd2.show(activity, new AdViewFactory.AdViewBuilder(nativeAd2, viewGroup), this.slotId, new AdInteractionListener(adLoadListener2, this.sceneId, this.extraData, syncFLAdLoader));
                return;
            }
            // The task is finished before the null-listener check, so the scheduler is released
            // even when nobody is listening.
            TaskScheduler.getInstance().finish(syncFLAdLoader);
            if (adLoadListener2 == null) {
                return;
            }
            error = new AdError(StringDecoder.decode(""));
        } else {
            TaskScheduler.getInstance().finish(syncFLAdLoader);
            if (adLoadListener2 == null) {
                return;
            }
            error = new AdError(StringDecoder.decode(""));
        }
        adLoadListener2.onShowError(error);
    }

    /**
     * Must run before loadAd2 or loadForRender. It reads the current size and count fields, so
     * changing them later needs another call. Example: expressHeight 250 becomes dpToPx(context,
     * 250) pixels, while -1 leaves height unset on the builder.
     */
    public void buildAdSlot() {
        FunAdSlot.Builder builder = new FunAdSlot.Builder();
        builder.setSid(this.slotId);
        int size = this.expressHeight;
        if (size >= 0) {
            builder.setExpressHeight(AdConfig.dpToPx(this.context, size));
        }
        size = this.expressWidth;
        if (size >= 0) {
            builder.setExpressWidth(AdConfig.dpToPx(this.context, size));
        }
        builder.setAdCount(this.adCount);
        this.adSlot = builder.build();
    }

    public LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public String getSlotId() {
        return this.slotId;
    }

    /**
     * Preload path. The listener shares this loader's callbackHolder, so clearing it on destroy
     * silences the result. releaseOnLoad=true finishes the scheduler task as soon as the ad loads,
     * since nothing is shown here.
     */
    public void loadAd2() {
        long currentTimeMillis = System.currentTimeMillis();
        FunAdSdk.getAdFactory().loadAd(this.context, this.adSlot, new AdLoadListener(this, this.callbackHolder, this.sceneId, currentTimeMillis, true));
    }

    /**
     * A refused load is reported through onLoadError with an error text built from adKey and
     * slotId. An accepted load becomes an AdTask queued on the shared scheduler.
     */
    public void loadAndShowTask() {
        if (!needsLoad(true)) {
            AdLoadListener2 adLoadListener2 = this.callbackHolder.get();
            if (adLoadListener2 != null) {
                adLoadListener2.onLoadError(new AdError(StringDecoder.decode("") + this.adKey + StringDecoder.decode("") + this.slotId));
            }
            return;
        }
        AdTask adTask = new AdTask(this);
        TaskScheduler.getInstance().enqueue(adTask);
        if (TaskScheduler.getInstance().hasPending()) {
            TaskScheduler.getInstance().finish(this);
        }
    }

    /**
     * Load-then-show path. The listener gets its own holder containing a LoaderCallback, which
     * shows into viewGroup on success. releaseOnLoad=false keeps the scheduler task open until the
     * show reports exposure or an error.
     */
    public void loadForRender(Activity activity, ViewGroup viewGroup, AdViewFactory adViewFactory) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadListener adLoadListener = new AdLoadListener(this, new CallbackHolder<>(new LoaderCallback(activity, this.lifecycleOwner, viewGroup, adViewFactory, this)), this.sceneId, currentTimeMillis, false);
        FunAdSdk.getAdFactory().loadAd(this.context, this.adSlot, adLoadListener);
    }

    /**
     * Finishes the scheduler task first, then reports to the current listener if one is still set.
     */
    public void notifyLoadError(AdError adError) {
        TaskScheduler.getInstance().finish(this);
        AdLoadListener2 adLoadListener2 = this.callbackHolder.get();
        if (adLoadListener2 != null) {
            adLoadListener2.onLoadError(adError);
        }
    }

    public void setCallback(AdLoadListener2 adLoadListener2) {
        this.callbackHolder.set(adLoadListener2);
    }

    /**
     * Only a live activity (not finishing or destroyed) with a ready slot reaches showNativeAd.
     * Each other case finishes the task, logs the matching reason and reports onShowError. The
     * listener is read once at entry and passed through, so a listener set during the show is not
     * used by it.
     */
    public void showAd(Activity activity, ViewGroup viewGroup, AdViewFactory adViewFactory) {
        AdLoadListener2 adLoadListener2 = this.callbackHolder.get();
        AdError error;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (FunAdSdk.getAdFactory().isAdReady(this.slotId)) {
                AdLogger.logShow(this.slotId, this.sceneId, showSourceTag, false);
                showNativeAd(activity, viewGroup, adViewFactory, adLoadListener2, this);
                return;
            }
            TaskScheduler.getInstance().finish(this);
            AdLogger.logFailure(this.slotId, notReadyReason, this.sceneId, showSourceTag, false, 0);
            if (adLoadListener2 == null) {
                return;
            }
            error = new AdError(StringDecoder.decode(""));
        } else {
            TaskScheduler.getInstance().finish(this);
            AdLogger.logFailure(this.slotId, invalidActivityReason, this.sceneId, showSourceTag, false, 0);
            if (adLoadListener2 == null) {
                return;
            }
            error = new AdError(StringDecoder.decode(""));
        }
        adLoadListener2.onShowError(error);
    }

    /**
     * Refused loads are reported just as in loadAndShowTask. Otherwise the container's content is
     * replaced by a single auto-refresh view, which receives the rule and requests ads through
     * scheduleAdTask.
     */
    public void showAutoRefreshAd(Activity activity, final ViewGroup viewGroup, final Condition<AdViewFactory> condition, PlacementRules.RiskRule rule) {
        if (!needsLoad(true)) {
            AdLoadListener2 adLoadListener2 = (AdLoadListener2) this.callbackHolder.get();
            if (adLoadListener2 != null) {
                adLoadListener2.onLoadError(new AdError(StringDecoder.decode("") + this.adKey + StringDecoder.decode("") + this.slotId));
            }
            return;
        }
        final AutoRefreshRenderAdView autoRefreshRenderAdView = new AutoRefreshRenderAdView(activity);
        autoRefreshRenderAdView.setRefreshListener(refresh -> scheduleAdTask(condition, activity, autoRefreshRenderAdView, refresh));
        viewGroup.removeAllViews();
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the view fills
        // the width and wraps its height.
        viewGroup.addView(autoRefreshRenderAdView, new ViewGroup.LayoutParams(-1, -2));
        autoRefreshRenderAdView.configure(activity, rule);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SyncFLAdLoader.class.getSimpleName());
        sb.append(StringDecoder.decode(""));
        // The hash code is written in hexadecimal; for example, a hashCode of 255 appears as ff.
        // The slot, scene, count, sizes and extra data follow it.
        sb.append(Integer.toString(hashCode(), 16));
        sb.append(StringDecoder.decode(""));
        sb.append(this.slotId);
        sb.append("");
        sb.append(StringDecoder.decode(""));
        sb.append(this.sceneId);
        sb.append("");
        sb.append(StringDecoder.decode(""));
        sb.append(this.adCount);
        sb.append(StringDecoder.decode(""));
        sb.append(this.expressHeight);
        sb.append(StringDecoder.decode(""));
        sb.append(this.expressWidth);
        sb.append(StringDecoder.decode(""));
        sb.append(this.extraData);
        sb.append("");
        return sb.toString();
    }

    /**
     * Observes the owner given at construction. On destroy it drops the caller's listener and asks
     * the scheduler to unbind that owner.
     */
    public class MyLifecycleObserver implements LifecycleObserver {

        private MyLifecycleObserver() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            SyncFLAdLoader.clearCallbacksOnDestroy(SyncFLAdLoader.this);
            TaskScheduler.getInstance().unbind(SyncFLAdLoader.lifecycleOwnerOf(SyncFLAdLoader.this));
        }
    }

    /**
     * slotId, sceneId and lifecycleOwner are required: build throws NullPointerException when any
     * of them is null. context and adKey are not checked.
     */
    public static class AdLoaderBuilder {

        private LifecycleOwner lifecycleOwner;

        private String slotId;

        private String sceneId;

        /**
         * Starts at 0, which build treats as unset, keeping the loader's default of 1. Negative
         * values are ignored too.
         */
        private int adCount;

        /**
         * -1 means unset. build copies a size only when it is zero or more.
         */
        private int expressWidth = -1;

        private int expressHeight = -1;

        private Context context;

        private Object extraData;

        private String adKey;

        public AdLoaderBuilder(Context context) {
            this.context = context;
        }

        public SyncFLAdLoader build() {
            Objects.requireNonNull(slotId, StringDecoder.decode(""));
            Objects.requireNonNull(sceneId, StringDecoder.decode(""));
            Objects.requireNonNull(lifecycleOwner, StringDecoder.decode(""));
            SyncFLAdLoader syncFLAdLoader = new SyncFLAdLoader(context, lifecycleOwner, slotId, sceneId, adKey);
            SyncFLAdLoader.setExtraData(syncFLAdLoader, extraData);
            int value = expressHeight;
            if (value >= 0) {
               SyncFLAdLoader.setExpressHeight(syncFLAdLoader, value);
            }
            value = expressWidth;
            if (value >= 0) {
               SyncFLAdLoader.setExpressWidth(syncFLAdLoader, value);
            }
            value = adCount;
            if (value > 0) {
               SyncFLAdLoader.setAdCount(syncFLAdLoader, value);
            }
            // Built last, so the slot picks up the final size and count values.
            syncFLAdLoader.buildAdSlot();
            return syncFLAdLoader;
        }

        public LifecycleOwner getLifecycleOwner() {
            return lifecycleOwner;
        }

        public AdLoaderBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdLoaderBuilder setAdKey(String adKey) {
            this.adKey = adKey;
            return this;
        }

        public AdLoaderBuilder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public AdLoaderBuilder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public AdLoaderBuilder setExtraData(Object extraData) {
            this.extraData = extraData;
            return this;
        }

        public AdLoaderBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public AdLoaderBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdLoaderBuilder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }
    }

    /**
     * Bridges SDK load callbacks to an AdLoadListener2 held in a CallbackHolder. The holder is
     * read when the callback fires, so a listener set or cleared after the request still takes
     * effect. The loader is referenced weakly.
     */
    public static class AdLoadListener implements FunAdLoadListener {
        private final CallbackHolder<AdLoadListener2> callbackHolder;
        private WeakReference<SyncFLAdLoader> loaderRef;
        private boolean releaseOnLoad;
        private long requestTime;
        private String sceneId;

        public AdLoadListener(SyncFLAdLoader syncFLAdLoader, CallbackHolder<AdLoadListener2> callbackHolder, String sceneId, long requestTime, boolean releaseOnLoad) {
            this.callbackHolder = callbackHolder;
            this.sceneId = sceneId;
            this.requestTime = requestTime;
            this.releaseOnLoad = releaseOnLoad;
            this.loaderRef = new WeakReference<SyncFLAdLoader>(syncFLAdLoader);
        }

        @Override
        public void onAdLoaded(String sid) {
            // Load latency in milliseconds from requestTime. For example, a request at 1000 that
            // loads at 1350 logs 350.
            long currentTimeMillis = System.currentTimeMillis() - this.requestTime;
            AdLoadListener2 adLoadListener2 = (AdLoadListener2) this.callbackHolder.get();
            // Only the preload path finishes here. The render path waits for the show outcome
            // before finishing.
            if (this.releaseOnLoad) {
                TaskScheduler.getInstance().finish(this.loaderRef.get());
            }
            AdLogger.logLoaded(sid, this.sceneId, StringDecoder.decode(""), false, false, 0, currentTimeMillis);
            if (adLoadListener2 != null) {
                // On the render path the holder contains a LoaderCallback, whose onLoaded then
                // forwards true to the loader's own listener.
                adLoadListener2.onLoaded(false);
            }
        }

        @Override
        public void onError(String sid) {
            System.currentTimeMillis();
            // Every load error releases the scheduler task, whatever releaseOnLoad says.
            TaskScheduler.getInstance().finish(this.loaderRef.get());
            AdLogger.logRequest(sid, StringDecoder.decode(""), this.sceneId, StringDecoder.decode(""), false, 0);
            AdLoadListener2 adLoadListener2 = (AdLoadListener2) this.callbackHolder.get();
            if (adLoadListener2 != null) {
                // The error carries only the slot id passed back by the SDK.
                adLoadListener2.onLoadError(new AdError(sid));
            }
        }
    }

    /**
     * Forwards show-time events to a listener captured when the show began, not to the loader's
     * current holder. Clearing the holder on destroy therefore does not stop these callbacks.
     */
    public static class AdInteractionListener implements FunAdInteractionListener {
        private final AdLoadListener2 callback;
        private WeakReference<SyncFLAdLoader> loaderRef;
        private final String sceneId;
        private final Object extraData;

        public AdInteractionListener(AdLoadListener2 adLoadListener2, String sceneId, Object extraData, SyncFLAdLoader syncFLAdLoader) {
            this.callback = adLoadListener2;
            this.sceneId = sceneId;
            this.extraData = extraData;
            this.loaderRef = new WeakReference<SyncFLAdLoader>(syncFLAdLoader);
        }

        @Override
        public void onAdClicked(String sid, String adType, String adId) {
            AdLogger.logClick(sid, this.sceneId, StringDecoder.decode(""));
            if (this.callback != null) {
                callback.onClicked();
            }
        }

        @Override
        public void onAdClose(String sid) {
            if (this.callback != null) {
                callback.onClosed();
            }
        }

        @Override
        public void onAdError(String sid) {
            // An error during showing ends the scheduler task.
            TaskScheduler.getInstance().finish(this.loaderRef.get());
            AdLogger.logFailure(sid, StringDecoder.decode(""), this.sceneId, StringDecoder.decode(""), false, 0);
            if (this.callback != null) {
                callback.onShowError(new AdError(sid));
            }
        }

        @Override
        public void onAdShow(String sid, String adType, String adId) {
            // Exposure also ends the task. Clicks, closes and rewards leave it open.
            TaskScheduler.getInstance().finish(this.loaderRef.get());
            AdLogger.logExposure(sid, this.sceneId, StringDecoder.decode(""), false, 0);
            if (this.callback != null) {
                callback.onShown();
            }
        }

        @Override
        public void onRewardedVideo(String sid, String adType, String adId) {
            if (this.callback != null) {
                callback.onRewarded();
            }
        }
    }

    /**
     * An inner class, so it can read the enclosing loader's callbackHolder. The activity and owner
     * are held weakly, while container and renderRequest are strong references.
     */
    public class LoaderCallback extends AdLoadListener2 {
        public WeakReference<Activity> activityRef;
        public ViewGroup container;
        public WeakReference<LifecycleOwner> lifecycleOwnerRef;
        private WeakReference<SyncFLAdLoader> loaderRef;
        public AdViewFactory renderRequest;

        public LoaderCallback(Activity activity, LifecycleOwner lifecycleOwner, ViewGroup viewGroup, AdViewFactory adViewFactory, SyncFLAdLoader syncFLAdLoader) {
            this.lifecycleOwnerRef = new WeakReference<LifecycleOwner>(lifecycleOwner);
            this.activityRef = new WeakReference<Activity>(activity);
            this.loaderRef = new WeakReference<SyncFLAdLoader>(syncFLAdLoader);
            this.container = viewGroup;
            this.renderRequest = adViewFactory;
        }

        @Override
        public void onLoadError(AdError adError) {
            TaskScheduler.getInstance().finish(this.loaderRef.get());
            // Reports to the loader's current listener rather than to one captured earlier.
            AdLoadListener2 adLoadListener2 = (AdLoadListener2) SyncFLAdLoader.callbackHolderOf(SyncFLAdLoader.this).get();
            if (adLoadListener2 != null) {
                adLoadListener2.onLoadError(adError);
            }
        }

        @Override
        public void onLoaded(boolean loaded) {
            Activity activity = this.activityRef.get();
            LifecycleOwner lifecycleOwner = this.lifecycleOwnerRef.get();
            AdLoadListener2 adLoadListener2 = (AdLoadListener2) SyncFLAdLoader.callbackHolderOf(SyncFLAdLoader.this).get();
            if (adLoadListener2 != null) {
                adLoadListener2.onLoaded(true);
            }
            // Shows only when the activity is still referenced and the owner is at least STARTED.
            // For example, a load finishing while the owner is only CREATED is reported as a show
            // error instead of being rendered.
            if (activity == null || lifecycleOwner == null || !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                TaskScheduler.getInstance().finish(this.loaderRef.get());
                if (adLoadListener2 != null) {
                    adLoadListener2.onShowError(new AdError(StringDecoder.decode("")));
                }
            } else {
                // The listener read above is passed on, so show events reach whoever was
                // registered when loading completed.
                SyncFLAdLoader.showNativeAdFor(SyncFLAdLoader.this, activity, this.container, this.renderRequest, adLoadListener2, this.loaderRef.get());
            }
        }
    }

}
