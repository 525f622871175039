/*
 * Base screen that shows ads in adContainer through the provider from AdSdk and removes them again
 * when it is destroyed. Each show method stores its ad id before checking the provider, and
 * onDestroy uses those ids for cleanup. scheduleAd checks the configuration for the screen's
 * source and then, after a delay, starts a separate activity once the ad is ready, retrying a
 * limited number of times. onCreate records which of four scenes was opened, based on source.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import com.xyz.dom.activity.YDCOrderAIActivity;

public abstract class BaseAdActivity extends OrderBaseActivity {
    public FrameLayout adContainer;
    public boolean needsCleanup;
    public String adUnitId;
    public String containerAdId;
    /**
     * Used only as a retry budget. Starting at 500 and growing by 500 while below 3000, it allows
     * five retries: 1000, 1500, 2000, 2500, 3000.
     */
    public int retryDelayMs = 500;
    public String pendingAdId;

    /**
     * When the ad is ready, it starts the target activity through the provider, with the tag and
     * ad unit id as extras. Otherwise it retries through scheduleAd, which rechecks the
     * configuration before posting again.
     */
    private void showAdOrRetry(String adUnitId, String tag) {
        AdSdk.AdProvider provider = AdSdk.getInstance(AdSdk.getContext()).getAdProvider();
        if (provider == null) {
            return;
        }

        if (provider.isAdReady(adUnitId)) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), tag);
            intent.putExtra(StringDecoder.decode(""), adUnitId);
            Class<YDCOrderAIActivity> activityClass = YDCOrderAIActivity.class;
            intent.setClass(AdSdk.getContext(), activityClass);
            intent.setFlags(268500992);
            provider.startAdActivity(AdSdk.getContext(), activityClass, intent);
        } else if (retryDelayMs < 3000) {
            retryDelayMs += 500;
            scheduleAd(adUnitId);
        }
    }

    /**
     * With no config entry or no provider, returns false. Ad type 0 follows the config flag alone;
     * any other type also needs type 1. For example, type 2 always yields false.
     */
    public boolean isAdEnabled() {
        AppConfig.ConfigItem config = AppConfig.configs.get(StringDecoder.decode(""));
        if (config == null || AdSdk.getInstance(this).getAdProvider() == null) {
            return false;
        }
        int adType = AdSdk.getInstance(this).getAdProvider().getAdType();
        boolean enabled = config.isEnabled();
        if (adType != 0) {
            return enabled && AdSdk.getInstance(this).getAdProvider().getAdType() == 1;
        }
        return enabled;
    }

    public void relaunchApp() {
        // The launch intent may be null, and any failure to start it is swallowed.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            startActivity(launchIntent);
        } catch (Exception ignored) {
        }
    }

    public void showBannerAd(String id) {
        // Stored before the provider check, so onDestroy still removes this id even if the ad was
        // never shown.
        this.adUnitId = id;
        AdSdk.AdProvider provider = AdSdk.getInstance(this).getAdProvider();
        if (provider == null || this.adContainer == null) {
            return;
        }

        this.adContainer.setVisibility(View.VISIBLE);
        provider.showNativeAd(this, this.adUnitId, this.adContainer, false, new AdCallback<>(this, this.adUnitId), null, this.source);
    }

    public boolean hasAdPermission() {
        return AdSdk.getInstance(this).isAdPermitted();
    }

    public void showSplashAd(String id) {
        this.adUnitId = id;
        AdSdk.AdProvider provider = AdSdk.getInstance(this).getAdProvider();
        if (provider == null || this.adContainer == null) {
            return;
        }

        this.adContainer.setVisibility(View.VISIBLE);
        provider.showInterstitial(this, this.adUnitId, this.adContainer, false, this.source, new AdCallback<>(this, this.adUnitId), this.source);
    }

    public void showContainerAd(String id) {
        this.containerAdId = id;
        AdSdk.AdProvider provider = AdSdk.getInstance(this).getAdProvider();
        if (provider == null || this.adContainer == null) {
            return;
        }

        this.adContainer.setVisibility(View.VISIBLE);
        provider.loadAd(this, this.adContainer, id, this.source + StringDecoder.decode(""), null, null);
    }

    public void setPendingAdId(String pendingAdId) {
        this.pendingAdId = pendingAdId;
    }

    /**
     * Does nothing when the config entry for the resolved key is missing or disabled. The ready
     * check runs 500 ms later on the UI handler, using the source-derived suffix as its tag.
     */
    public void scheduleAd(String adUnitId) {
        String suffix = this.source + StringDecoder.decode("");
        String scene = this.source;
        String sceneKey;
        // These scenes share a single config entry.
        if (scene.equals(StringDecoder.decode(""))
                || scene.equals(StringDecoder.decode(""))
                || scene.equals(StringDecoder.decode(""))
                || scene.equals(StringDecoder.decode(""))) {
            sceneKey = StringDecoder.decode("");
        } else {
            sceneKey = suffix;
        }
        AppConfig.ConfigItem config = AppConfig.configs.get(sceneKey);
        if (config == null || !config.isEnabled()) {
            return;
        }

        UiHandler.postDelayed(() -> this.showAdOrRetry(adUnitId, suffix), 500L);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Calls equals on source, so source must be non-null by this point.
        super.onCreate(bundle);
        String scene = this.source;
        if (scene.equals(StringDecoder.decode(""))) {
            AppConfig.getInstance().markFirstSceneOpened();
        } else if (scene.equals(StringDecoder.decode(""))) {
            AppConfig.getInstance().markSecondSceneOpened();
        } else if (scene.equals(StringDecoder.decode(""))) {
            AppConfig.getInstance().markThirdSceneOpened();
        } else if (scene.equals(StringDecoder.decode(""))) {
            AppConfig.getInstance().markFourthSceneOpened();
        }
        AdRequestHandler.resumeRequests();
    }

    @Override
    public void onDestroy() {
        // Removes each ad whose id was recorded. The pending id is removed only when needsCleanup
        // is set. All of this happens before the superclass teardown.
        AdSdk.AdProvider provider = AdSdk.getInstance(this).getAdProvider();
        if (provider != null) {
            if (!TextUtils.isEmpty(this.adUnitId)) {
                provider.removeAd(this.adUnitId);
            }
            if (!TextUtils.isEmpty(this.containerAdId)) {
                provider.removeAd(this.containerAdId);
            }
            if (this.needsCleanup) {
                provider.removeAd(this.pendingAdId);
            }
        }
        super.onDestroy();
    }

    /** Callback of the ad shown in {@link #adContainer}: a click on it is reported under the screen's source. */
    public static class AdCallback<T extends BaseAdActivity> implements AdSdk.AdListener2 {
        /**
         * Held weakly so a pending callback does not keep a finished activity reachable. Once the
         * activity is collected, clicks are no longer reported.
         */
        private final WeakReference<T> activityRef;
        private final String adId;

        public AdCallback(T activity, String adId) {
            this.activityRef = new WeakReference<>(activity);
            this.adId = adId;
        }

        @Override
        public void onAdClicked() {
            AdSdk.AdListener2.super.onAdClicked();
            T activity = activityRef.get();
            if (activity != null) {
                EventTracker.reportTriple(activity.source, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }
}
