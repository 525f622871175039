package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Entry of the scene (out-of-app popup) module: holds the app's {@link AdProvider} (the ad requests of the scene
 * screens), the event listener its events go to and the state checker that says whether ads may show.
 */
public final class AdSdk {

    /** The ad requests the scene screens make; the app answers them ({@link AdDelegate}). */
    public interface AdProvider {
        boolean canShow(Context context);

        void preload(ResultCallback callback);

        AdConfig5 getConfig();

        boolean isInitialized();

        void pauseAd(Activity activity);

        boolean isShowing();

        void release();

        boolean isLoading();

        void showBanner(Activity activity, ViewGroup adContainer, String slotId, String placement, AppConfig.AbStyle style, RewardListener listener);

        void requestAd(AdPlacement placement, boolean showAd);

        boolean isAdReady(String sceneId);

        void removeAd(String sceneId);

        boolean hasAd(Context context);

        int getAdType();

        boolean isRewardAvailable();

        boolean isCached();

        void showSplash(Activity activity, ViewGroup splashContainer, String slotId, String placement);

        void showInterstitial(Activity activity, String sceneId, ViewGroup container, boolean useQuickSwitch, String placement, AdListener2 listener, String adType);

        void clearCache();

        int getStatus();

        void startAdActivity(Context context, Class<?> activityClass, Intent params);

        boolean isEnabled();

        int getErrorCode();

        void loadNative(Context context, ViewGroup adContainer, String placement, String slotId, AdListener2 listener);

        void showNativeAd(Context context, String sceneId, ViewGroup container, boolean triggerCallback, AdListener2 listener, View.OnClickListener clickListener, String placement);

        void showFeed(Activity activity, ViewGroup adContainer, String slotId);

        // The scene screens call some of the requests above by other names.

        default void loadBanner(Activity activity, ViewGroup adContainer, String slotId, String placement, AppConfig.AbStyle style, RewardListener listener) {
            showBanner(activity, adContainer, slotId, placement, style, listener);
        }

        default void loadAd(Activity activity, ViewGroup adContainer, String slotId, String placement, AppConfig.AbStyle style, RewardListener listener) {
            showBanner(activity, adContainer, slotId, placement, style, listener);
        }

        default void showAd(Activity activity, String sceneId, ViewGroup container, boolean useQuickSwitch, String placement, AdListener2 listener, String adType) {
            showInterstitial(activity, sceneId, container, useQuickSwitch, placement, listener, adType);
        }

        default void showOpenAd(Activity activity, String sceneId, ViewGroup container, boolean useQuickSwitch, String placement, AdListener2 listener, String adType) {
            showInterstitial(activity, sceneId, container, useQuickSwitch, placement, listener, adType);
        }

        default void showResultAd(Activity activity, ViewGroup container, String slotId, String placement) {
            showSplash(activity, container, slotId, placement);
        }

        default void launchActivity(Context context, Class<?> activityClass, Intent params) {
            startAdActivity(context, activityClass, params);
        }

        default void showWithIntent(Context context, Class<?> activityClass, Intent params) {
            startAdActivity(context, activityClass, params);
        }

        default void setPlacementFlag(AdPlacement placement, boolean showAd) {
            requestAd(placement, showAd);
        }

        default boolean isRestricted(Context context) {
            return canShow(context);
        }

        default void resume() {
        }
    }

    /** Callback of a scene screen's native/interstitial ad. */
    public interface AdListener2 {
        default void onAdLoaded() {
            AdCallbacks.notifyLoaded(this);
        }

        default void onShow() {
        }

        default void onAdClicked() {
            AdCallbacks.notifyClicked(this);
        }

        default void onAdClose() {
        }

        default void onError(String message) {
        }
    }

    /** Callback of a scene screen's banner / reward ad. */
    public interface RewardListener {
        default void onAdShown() {
        }

        default void onAdClicked() {
        }

        default void onAdClose() {
        }

        default void onRewarded() {
        }

        default void onLoadFailed(int code, String message) {
            onAdLoadFailed(code, message);
        }

        default void onShowFailed(int code, String message) {
            onAdShowFailed(code, message);
        }

        default void onVideoCompleted(boolean complete) {
            onVideoPlayFinished(complete);
        }

        default void onAdLoadFailed(int code, String message) {
        }

        default void onAdShowFailed(int code, String message) {
        }

        default void onVideoPlayFinished(boolean complete) {
        }
    }

    /** Result of a preload / interstitial request. */
    public interface ResultCallback {
        void onResult(String action);

        void onDone();
    }

    /** Where the module's events go. */
    public interface EventListener {
        void onStateChanged(int state);

        void onEvent(String eventName, JSONObject params);

        void onTrack(String eventName, JSONObject params);

        default void sendEvent(String eventName, JSONObject params) {
            onTrack(eventName, params);
        }

        default void reportJson(String eventName, JSONObject params) {
            onTrack(eventName, params);
        }
    }

    /** Says whether ads may show now. */
    public interface StateChecker {
        boolean isAdsEnabled();

        boolean isDebugMode();

        boolean isPrivacyAccepted();
    }

    public static String downloadAction;

    /** Sent when the app goes to the background (exit true) or comes back (false); scene screens listen for it. */
    public static final String ACTION_APP_EXIT = "com.xyz.dom.action.APP_EXIT";
    public static final String EXTRA_EXIT = "exit";

    private static volatile AdSdk instance;
    private static Context appContext;

    private AdProvider adProvider;
    private EventListener eventListener;
    private StateChecker stateChecker;
    private AdConfig5 adConfig;
    private JSONObject config = new JSONObject();
    private boolean initialized;

    private AdSdk() {
    }

    public static AdSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new AdSdk();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public AdSdk setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public AdSdk setAdProvider(AdProvider adProvider) {
        this.adProvider = adProvider;
        return this;
    }

    public AdSdk setStateChecker(StateChecker stateChecker) {
        this.stateChecker = stateChecker;
        return this;
    }

    public void init() {
        initialized = true;
        if (eventListener != null) {
            eventListener.onStateChanged(1);
        }
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public AdConfig5 getAdConfig() {
        if (adConfig == null) {
            adConfig = adProvider != null ? adProvider.getConfig() : new AdConfig5();
        }
        return adConfig;
    }

    /** Keeps the latest scene settings the app hands over. */
    public void applyConfig(JSONObject params) {
        if (params != null) {
            config = params;
        }
    }

    public boolean isAdPermitted() {
        return stateChecker != null && stateChecker.isAdsEnabled();
    }

    public boolean isFeatureOneEnabled() {
        return isAdPermitted();
    }

    public boolean isFeatureThreeEnabled() {
        return stateChecker != null && stateChecker.isPrivacyAccepted();
    }

    public void sendExitBroadcast(boolean exit) {
        Intent intent = new Intent(ACTION_APP_EXIT);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_EXIT, exit);
        appContext.sendBroadcast(intent);
    }

    /** In review mode the scene screens skip their result page. */
    public boolean shouldSkipResult() {
        return stateChecker != null && stateChecker.isDebugMode();
    }
}
