/*
 * Implements AdSdk.AdProvider, the link between the ad SDK and this app: the SDK queries it for
 * state flags and configuration, and calls it to load banner, splash, feed, native and
 * interstitial ads or to open feature screens. Ads load either through an FLAdLoader built with a
 * computed express height and a render-view factory, or through AdManager2 with an
 * ActivityAdListener, CallbackAdListener or inline AdCallback that passes events on to the caller.
 * startAdActivity launches a screen and, following a risk rule, schedules relaunches tracked in
 * AdHelper's pending-task map until AdHelper sees the activity created or the retries run out.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.AppLifecycleManager;
import com.app.booster.app.BoostApplication;
import com.app.booster.module.scene.ExpressNativeAdView;
import com.app.booster.module.scene.LongFlowCleanRenderAdView;
import com.app.booster.module.scene.SceneDialogRenderAdView;
import com.app.booster.module.scene.SceneDialogStyleBAdView;
import com.app.booster.module.scene.SceneDialogStyleCAdView;
import com.app.booster.module.scene.SceneDialogStyleDAdView;
import com.app.booster.module.scene.SceneDialogStyleEAdView;
import com.app.booster.module.scene.SceneLowBatteryAdView;
import com.app.booster.module.scene.SceneStyleARenderAdView;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.ui.activity.YDCPictureBackupActivity;
import com.app.booster.ui.activity.YDCSecurityScanActivity;
import com.app.booster.ui.activity.YDCSplashActivity;
import com.app.booster.view.UnlockAppAdViewContainer;
import com.fl.ad.FLAdLoader;
import com.orange.apple.activity.YDCScLsSCActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class AdDelegate implements AdSdk.AdProvider {

    /**
     * Context used by requestAd and isShowing; the launch helpers add FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when starting an activity from a non-activity context.
     */
    public final Context context;

    /**
     * Set by showNativeAd when a container is given and cleared by removeAd; nothing else here
     * reads it.
     */
    private AutoRefreshAdView adView;

    @Override
    public boolean canShow(Context context) {
        return AdPreferences.getInstance(context).getFlagT();
    }

    public AdDelegate(Context context) {
        this.context = context;
    }

    /**
     * Sends one analytics event whose single-entry map carries the given value; ActivityAdListener
     * and CallbackAdListener reach it through forwardAdEvent, passing their scene.
     */
    private void sendAdEvent(String value) {
        final Map<String, String> eventMap = new HashMap<String, String>() {{
            put(NetProtocolObfuscator.decodePath(""), value);
        }};
        MobclickAgent.onEvent(BoostApplication.getInstance(), NetProtocolObfuscator.decodePath(""), eventMap);
    }

    /**
     * When showAdFirst is true the launch goes through the splash screen; otherwise the main
     * screen is placed under the target.
     */
    private void startTargetActivity(Context context, Class<?> activityClass, boolean showAdFirst) {
        if (showAdFirst) {
            startSplashThen(context, activityClass);
        } else {
            startMainThen(context, activityClass);
        }
    }

    /**
     * The target intent is nested as an extra of the splash intent, so only the splash starts now
     * and carries the target with it; the target also gets a fixed string extra.
     */
    private void startSplashThen(Context context, Class<?> targetActivity) {
        Intent splashIntent = new Intent(context, YDCSplashActivity.class);
        Intent targetIntent = new Intent(context, targetActivity);
        targetIntent.putExtra(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath(""));
        splashIntent.putExtra(NetProtocolObfuscator.decodePath(""), targetIntent);
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splashIntent);
    }

    /**
     * startActivities launches both in order, so the target opens on top with the main screen
     * beneath it in the back stack.
     */
    private void startMainThen(Context context, Class<?> targetActivity) {
        Intent mainIntent = new Intent(context, YDCMainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent targetIntent = new Intent(context, targetActivity);
        targetIntent.putExtra(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath(""));
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(new Intent[]{mainIntent, targetIntent});
    }

    /**
     * Static entry point so the listener classes can reach the private sendAdEvent.
     */
    public static void forwardAdEvent(AdDelegate delegate, String value) {
        delegate.sendAdEvent(value);
    }

    /**
     * True once more than the SEVEN_RISK phaseOne interval has passed since the stored time; the
     * arithmetic is in AdHelper.isAdIntervalElapsed.
     */
    public boolean checkAdInterval() {
        return AdHelper.isAdIntervalElapsed();
    }

    @Override
    public void preload(AdSdk.ResultCallback callback) {
        AdHelper2.showInterstitial(callback);
    }

    @Override
    public AdConfig5 getConfig() {
        // Builds a fresh AdConfig5 on every call; each slot field calls
        // AdConfig4.getSlots().getSlot() on its own, and defaultSlot takes the fallback slot.
        final AdConfig5 config = new AdConfig5();
        config.vendorId = "";
        config.vendorKey = "";
        config.primarySlot = AdConfig4.getSlots().getSlot();
        config.secondarySlot = AdConfig4.getSlots().getSlot();
        config.region = "";

        config.appVersion = NetProtocolObfuscator.decodePath("");
        config.deviceModel = NetProtocolObfuscator.decodePath("");
        config.osVersion = NetProtocolObfuscator.decodePath("");
        config.imei = NetProtocolObfuscator.decodePath("");
        config.androidId = NetProtocolObfuscator.decodePath("");
        config.macAddress = NetProtocolObfuscator.decodePath("");
        config.channel = NetProtocolObfuscator.decodePath("");
        config.appKey = NetProtocolObfuscator.decodePath("");
        config.userId = NetProtocolObfuscator.decodePath("");
        config.sdkVersion = NetProtocolObfuscator.decodePath("");
        config.packageName = NetProtocolObfuscator.decodePath("");
        config.buildId = NetProtocolObfuscator.decodePath("");
        config.brand = NetProtocolObfuscator.decodePath("");
        config.manufacturer = NetProtocolObfuscator.decodePath("");
        config.networkType = NetProtocolObfuscator.decodePath("");
        config.carrier = NetProtocolObfuscator.decodePath("");
        config.language = NetProtocolObfuscator.decodePath("");
        config.country = NetProtocolObfuscator.decodePath("");

        config.bannerSlot = AdConfig4.getSlots().getSlot();
        config.interstitialSlot = AdConfig4.getSlots().getSlot();
        config.splashSlot = AdConfig4.getSlots().getSlot();
        config.nativeSlot = AdConfig4.getSlots().getSlot();
        config.rewardSlot = AdConfig4.getSlots().getSlot();
        config.feedSlot = AdConfig4.getSlots().getSlot();
        config.popupSlot = AdConfig4.getSlots().getSlot();
        config.osName = NetProtocolObfuscator.decodePath("");
        config.screenSize = NetProtocolObfuscator.decodePath("");
        config.resolution = NetProtocolObfuscator.decodePath("");
        config.density = NetProtocolObfuscator.decodePath("");
        config.cpuAbi = NetProtocolObfuscator.decodePath("");
        config.ramSize = NetProtocolObfuscator.decodePath("");
        config.romSize = NetProtocolObfuscator.decodePath("");
        config.timezone = NetProtocolObfuscator.decodePath("");
        config.uuid = NetProtocolObfuscator.decodePath("");
        config.defaultSlot = AdConfig4.getSlots().getFallbackSlot();
        return config;
    }

    @Override
    public boolean isInitialized() {
        return OrderReporter.shouldShowAd();
    }

    @Override
    public void pauseAd(Activity activity) {
        AdHelper.handleActivityCreated(activity);
    }

    @Override
    public boolean isShowing() {
        return ActivityTracker2.getInstance().isAliveComponent(new ComponentName(context, YDCScLsSCActivity.class));
    }

    @Override
    public void release() {
        AdController.loaded = false;
    }

    @Override
    public boolean isLoading() {
        return AppLifecycleManager.getInstance().isAppForeground();
    }

    @Override
    public void showBanner(Activity activity, ViewGroup adContainer, String slotId, String placement, AppConfig.AbStyle style, AdSdk.RewardListener listener) {
        // Express height: one slot constant uses the full ad width, another uses 85% of it (a
        // width of 1000 gives 850), and any other slot uses the container's current width, which
        // is 0 if the container has not been laid out yet.
        int height;
        if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = AdConfig.getAdWidth();
        } else if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = (int) (AdConfig.getAdWidth() * 0.85);
        } else {
            height = adContainer.getWidth();
        }
        FLAdLoader loader = new FLAdLoader.Builder(activity)
                .setExpressHeight(height)
                .setSlotId(slotId)
                .setPlacement(placement)
                .build();
        // Each event runs the base listener first and then passes it to the optional
        // RewardListener; load and show errors are also logged with their message.
        loader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdLoadError(AdError error) {
                super.onAdLoadError(error);
                Logger2.logError(NetProtocolObfuscator.decodePath(""), error.getMessage());
                if (listener != null) {
                    listener.onLoadFailed(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onShowError(AdError error) {
                super.onShowError(error);
                Logger2.logError(NetProtocolObfuscator.decodePath(""), error.getMessage());
                if (listener != null) {
                    listener.onShowFailed(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onVideoCompleted(boolean complete) {
                super.onVideoCompleted(complete);
                if (listener != null) {
                    listener.onVideoCompleted(complete);
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onRewarded() {
                super.onRewarded();
                if (listener != null) {
                    listener.onRewarded();
                }
            }
        });
        // Without an A/B style, the risk rule depends on the host: a HostActivity gets HIGH_RISK
        // and anything else gets SEVEN_RISK. The method returns as soon as the load has started.
        if (style == null) {
            RiskConfig.RiskRule rule;
            if (activity instanceof HostActivity) {
                rule = RiskConfig.getRule(AdConfig4.RiskLevel.HIGH_RISK);
            } else {
                rule = RiskConfig.getRule(AdConfig4.RiskLevel.SEVEN_RISK);
            }
            // The container's tag selects the render layout
            Object tag = adContainer.getTag();
            // A tag that is not a String, is empty, or matches neither constant falls back to
            // SceneDialogRenderAdView.
            if (tag instanceof String
                    && !TextUtils.isEmpty((String) tag)
                    && NetProtocolObfuscator.decodePath("").equals(tag)) {
                loader.loadAutoRefreshAd(activity, adContainer,
                        () -> new AdViewFactory(new LongFlowCleanRenderAdView(activity)), rule);
            } else if (tag instanceof String
                    && !TextUtils.isEmpty((String) tag)
                    && NetProtocolObfuscator.decodePath("").equals(tag)) {
                loader.loadAutoRefreshAd(activity, adContainer,
                        () -> new AdViewFactory(new SceneLowBatteryAdView(activity)), rule);
            } else {
                loader.loadAutoRefreshAd(activity, adContainer,
                        () -> new AdViewFactory(new SceneDialogRenderAdView(activity)), rule);
            }
            return;
        }
        // With a style, each listed AB_STYLE value picks its own dialog view and SEVEN_RISK is
        // used. Any other value leaves factory null, so nothing loads even though the callback is
        // already set.
        Condition factory = null;
        switch (style) {
            case AB_STYLE_01:
                factory = () -> new AdViewFactory(new SceneStyleARenderAdView(activity));
                break;
            case AB_STYLE_02:
                factory = () -> new AdViewFactory(new SceneDialogStyleBAdView(activity));
                break;
            case AB_STYLE_03:
                factory = () -> new AdViewFactory(new SceneDialogStyleCAdView(activity));
                break;
            case AB_STYLE_04:
                factory = () -> new AdViewFactory(new SceneDialogStyleDAdView(activity));
                break;
            case AB_STYLE_05:
                factory = () -> new AdViewFactory(new SceneDialogStyleEAdView(activity));
                break;
            default:
                break;
        }
        if (factory == null) {
            return;
        }
        final RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.SEVEN_RISK);
        loader.loadAutoRefreshAd(activity, adContainer, factory, rule);
    }

    @Override
    public void requestAd(AdPlacement placement, boolean showAd) {
        Class<?> targetActivity;
        // Each placement maps to its feature screen. CPU_COOL always goes through the splash
        // whatever showAd says, and placements not listed open nothing.
        if (placement == AdPlacement.JUNK_CLEAN) {
            targetActivity = YDCCleanActivity.class;
        } else if (placement == AdPlacement.CPU_COOL) {
            startSplashThen(context, YDCCpuCoolActivity.class);
            return;
        } else if (placement == AdPlacement.BATTERY_SAVER) {
            targetActivity = YDCBatterySaverActivity.class;
        } else if (placement == AdPlacement.ACCELERATE_ACC) {
            targetActivity = YDCMemBoostActivity.class;
        } else if (placement == AdPlacement.NOTIFICATION_CLEAR) {
            targetActivity = YDCNotificationManagerActivity.class;
        } else if (placement == AdPlacement.WIFI_DETECT) {
            targetActivity = YDCSecurityScanActivity.class;
        } else if (placement == AdPlacement.IMAGE_RECOVERY) {
            targetActivity = YDCPictureBackupActivity.class;
        } else {
            return;
        }
        startTargetActivity(context, targetActivity, showAd);
    }

    @Override
    public boolean isAdReady(String sceneId) {
        // A null scene id is reported as not ready without asking AdManager2.
        if (sceneId == null) {
            return false;
        }
        return AdManager2.getInstance().isAdReady2(sceneId);
    }

    @Override
    public void removeAd(String sceneId) {
        // Logs the scene, has AdManager2 destroy that scene's ad, and drops the native view
        // reference kept by showNativeAd.
        Logger2.logInfo(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + sceneId);
        AdManager2.getInstance().destroyAd2(sceneId);
        adView = null;
    }

    @Override
    public boolean hasAd(Context context) {
        return AdCacheChecker.hasCachedAd(context);
    }

    @Override
    public int getAdType() {
        return BoostApplication.getAppVersion();
    }

    @Override
    public boolean isRewardAvailable() {
        return AdController.rewardAvailable;
    }

    @Override
    public boolean isCached() {
        return RemoteConfig5.isReady();
    }

    @Override
    public void showSplash(Activity activity, ViewGroup splashContainer, String slotId, String placement) {
        // Same height rule as showBanner. The loader's callback only defers to the base listener,
        // so failures reach no caller.
        int height;
        if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = AdConfig.getAdWidth();
        } else if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = (int) (AdConfig.getAdWidth() * 0.85);
        } else {
            height = splashContainer.getWidth();
        }
        FLAdLoader loader = new FLAdLoader.Builder(activity)
                .setExpressHeight(height)
                .setSlotId(slotId)
                .setPlacement(placement)
                .build();
        loader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdLoadError(AdError error) {
                super.onAdLoadError(error);
            }

            @Override
            public void onShowError(AdError error) {
                super.onShowError(error);
            }
        });
        loader.loadAutoRefreshAd(activity, splashContainer, () -> new AdViewFactory(new ExpressNativeAdView(activity)), RiskConfig.getRule(AdConfig4.RiskLevel.SEVEN_RISK));
    }

    @Override
    public void showInterstitial(@NonNull Activity activity, String sceneId, ViewGroup container, boolean useQuickSwitch, String placement, @Nullable AdSdk.AdListener2 listener, String adType) {
        // Logs the request, then wraps the caller's listener in an ActivityAdListener bound to
        // this activity, scene id, placement and container.
        String activityName = activity.getClass().getName();
        // Hex, upper-case form of the identity hash, used only in log lines: a hash of 255 gives
        // FF, and a negative hash keeps its minus sign.
        String activityHash = Integer.toString(activity.hashCode(), 16).toUpperCase();
        Logger.logVerbose(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + placement + NetProtocolObfuscator.decodePath("") + activityName + NetProtocolObfuscator.decodePath("") + activityHash + NetProtocolObfuscator.decodePath("") + (container == null));
        ActivityAdListener callback = new ActivityAdListener(this, sceneId, listener, adType, placement, activity, activityName, activityHash, container);
        // With no container the ad loads full screen through loadAdInActivity. Before that, an
        // OrderBaseActivity is set to finish on resume and its finish timer is started;
        // ActivityAdListener.onAdShow cancels the timer when the ad shows.
        if (container == null) {
            if (activity != null && activity instanceof OrderBaseActivity) {
                OrderBaseActivity baseActivity = (OrderBaseActivity) activity;
                baseActivity.setFinishOnResume(true);
                baseActivity.startFinishTimer();
            }
            AdManager2.getInstance().loadAdInActivity(activity, null, sceneId, placement, callback);
        } else {
            // Otherwise the container is emptied and given a fresh AutoRefreshAdView, so repeated
            // calls never stack ad views in it.
            AutoRefreshAdView container2 = new AutoRefreshAdView(activity);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(container2);
            AdManager2.getInstance().loadAdWithCallback(activity, container2, sceneId, placement, callback);
        }
    }

    @Override
    public void clearCache() {
        Notifier.getInstance().clearPending();
    }

    @Override
    public int getStatus() {
        return AdController.status;
    }

    @Override
    public void startAdActivity(Context context, Class<?> activityClass, Intent params) {
        // params must be non-null because its extras are read and written below. A null
        // activityClass is reported under a fixed placeholder name.
        final Map<String, String> eventMap = new HashMap<String, String>() {{
            put(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath(""));
            put(NetProtocolObfuscator.decodePath(""), activityClass == null ? NetProtocolObfuscator.decodePath("") : activityClass.getName());
        }};
        UsageReporter.getInstance(BoostApplication.getInstance()).sendEvent(NetProtocolObfuscator.decodePath(""), new JSONObject(eventMap));
        String screenDesc = params.getStringExtra(NetProtocolObfuscator.decodePath(""));
        Logger.logVerbose(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath("") + (activityClass == null ? NetProtocolObfuscator.decodePath("") : screenDesc) + NetProtocolObfuscator.decodePath(""));
        // Marks this as launch number 1; each relaunch below increments the same extra.
        params.putExtra(NetProtocolObfuscator.decodePath(""), 1);
        Notifier.getInstance().startActivity(context, activityClass, params);
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.PAGE_RETRY_START_RISK);
        // maxWaitSeconds serves as the retry budget; a value of zero or less means a single launch
        // with no follow-up.
        if (rule.maxWaitSeconds <= 0) {
            return;
        }
        // A newer call for the same class cancels and replaces any earlier pending relaunch, so at
        // most one chain runs per class.
        if (AdHelper.getPendingTasks().containsKey(activityClass)) {
            AdHelper.getMainHandler().removeCallbacks((Runnable) ((Pair) AdHelper.getPendingTasks().get(activityClass)).second);
            AdHelper.getPendingTasks().remove(activityClass);
        }
        // Relaunches the activity until it is created or the retry budget runs out
        final Runnable delayTask = () -> {
            // Each run raises the launch count and relaunches. With maxWaitSeconds 2 and waitCount
            // 3, and the activity never created, launches happen at 0 s (count 1), 3 s (2), 6 s
            // (3) and 9 s (4); the budget goes 2, 1, 0, and the 9 s run removes the entry.
            int curCount = params.getIntExtra(NetProtocolObfuscator.decodePath(""), 1);
            params.putExtra(NetProtocolObfuscator.decodePath(""), curCount + 1);
            Notifier.getInstance().startActivity(context, activityClass, params);
            Pair<AtomicInteger, Runnable> pendingTask = (Pair<AtomicInteger, Runnable>) AdHelper.getPendingTasks().get(activityClass);
            // The containsKey check ends the chain once AdHelper has removed the entry because the
            // activity was created.
            if (pendingTask != null && pendingTask.first.get() > 0 && AdHelper.getPendingTasks().containsKey(activityClass)) {
                AdHelper.getMainHandler().postDelayed(pendingTask.second, rule.waitCount * 1000);
                pendingTask.first.decrementAndGet();
            } else {
                if (AdHelper.getPendingTasks().containsKey(activityClass)) {
                    AdHelper.getMainHandler().removeCallbacks((Runnable) ((Pair) AdHelper.getPendingTasks().get(activityClass)).second);
                    AdHelper.getPendingTasks().remove(activityClass);
                }
                // Queued requests resume only after the last pending chain, for any class, has
                // ended.
                if (AdHelper.getPendingTasks().isEmpty()) {
                    AdRequestHandler.resumeRequests();
                }
            }
        };
        AdHelper.getPendingTasks().put(activityClass, new Pair<>(new AtomicInteger(rule.maxWaitSeconds), delayTask));
        // The first retry waits waitCount seconds after the initial launch.
        AdHelper.getMainHandler().postDelayed(delayTask, rule.waitCount * 1000);
    }

    @Override
    public boolean isEnabled() {
        // True while any relaunch chain is still pending.
        return !AdHelper.getPendingTasks().isEmpty();
    }

    @Override
    public int getErrorCode() {
        return AdController.errorCode;
    }

    @Override
    public void loadNative(Context context, ViewGroup adContainer, String placement, String slotId, AdSdk.AdListener2 listener) {
        // A null container loads nothing and calls no listener.
        if (adContainer == null) {
            return;
        }
        // Height defaults to the container width and is overridden for the two special slots, as
        // in showBanner.
        int height = adContainer.getWidth();
        if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = AdConfig.getAdWidth();
        } else if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = (int) (AdConfig.getAdWidth() * 0.85);
        }
        FLAdLoader loader = new FLAdLoader.Builder(context)
                .setExpressHeight(height)
                .setSlotId(slotId)
                .setPlacement(placement)
                .build();
        loader.setCallback(new AdLoadListener2() {
            // Lets only the first load error reach the listener.
            private final AtomicBoolean errorReported = new AtomicBoolean(false);

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onVideoCompleted(boolean complete) {
                super.onVideoCompleted(complete);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadError(AdError error) {
                super.onAdLoadError(error);
                if (listener != null && !errorReported.get()) {
                    errorReported.set(true);
                    listener.onError(error.getMessage());
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        // A plain load, unlike the auto-refresh loads used by the other show methods.
        loader.load();
    }

    @Override
    public void showNativeAd(@NonNull Context context, String sceneId, ViewGroup container, boolean triggerCallback, @Nullable AdSdk.AdListener2 listener, View.OnClickListener clickListener, String placement) {
        // Without a container, AdManager2 gets no view and a CallbackAdListener passes events on.
        // With one, a fresh AutoRefreshAdView replaces the container's children and an inline
        // callback passes them on.
        if (container == null) {
            AdManager2.getInstance().loadAdWithFlag(context, sceneId, null, triggerCallback, placement, new CallbackAdListener(this, placement, sceneId, listener));
        } else {
            adView = new AutoRefreshAdView(context);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(adView);
            AdManager2.getInstance().loadAdWithFlag(context, sceneId, adView, triggerCallback, placement, new AdCallback() {
                private final AtomicBoolean errorReported = new AtomicBoolean(false);

                @Override
                public void onAdShow() {
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Loaded and error events reach the caller only when triggerCallback is set;
                    // show and close events always do.
                    if (triggerCallback && listener != null) {
                        Logger2.logInfo(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath(""));
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdError(String message) {
                    if (triggerCallback && listener != null && !errorReported.get()) {
                        errorReported.set(true);
                        listener.onError(message);
                    }
                }

                @Override
                public void onAdClick() {
                    // Clicks go to CallbackHelper instead of the listener.
                    CallbackHelper.notifyClick(this);
                }

                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
        }
    }

    @Override
    public void showFeed(Activity activity, ViewGroup adContainer, String slotId) {
        int height;
        // Same height rule as showBanner; the placement here is a fixed constant, not a parameter.
        if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = AdConfig.getAdWidth();
        } else if (NetProtocolObfuscator.decodePath("").equals(slotId)) {
            height = (int) (AdConfig.getAdWidth() * 0.85);
        } else {
            height = adContainer.getWidth();
        }
        FLAdLoader loader = new FLAdLoader.Builder(activity)
                .setExpressHeight(height)
                .setSlotId(slotId)
                .setPlacement(NetProtocolObfuscator.decodePath(""))
                .build();
        loader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdLoadError(AdError error) {
                super.onAdLoadError(error);
            }

            @Override
            public void onShowError(AdError error) {
                super.onShowError(error);
            }
        });
        loader.loadAutoRefreshAd(activity, adContainer, () -> new AdViewFactory(new UnlockAppAdViewContainer(activity)), RiskConfig.getRule(AdConfig4.RiskLevel.SEVEN_RISK));
    }
}
