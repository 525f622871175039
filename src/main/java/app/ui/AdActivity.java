/*
 * Shows an interstitial ad from the SDK's provider for a placement named in the launching intent,
 * either directly or inside a full-screen FrameLayout added over the window. onCreate reads the
 * intent extras, registers a broadcast receiver and asks the provider to show the ad. onResume
 * schedules a finish after 2 seconds under timeoutKey, and the listener's onShow cancels it once
 * an ad appears. The ad type sits in a static field shared by every instance and read by both
 * nested classes through getAdType. onDestroy removes the ad unless the launch was a rapid
 * relaunch, cancels the timeout and unregisters the receiver.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActivity extends Activity {
    /**
     * Token for the delayed finish posted in onResume; onShow and onDestroy cancel that callback
     * by the same token.
     */
    private String timeoutKey = StringDecoder.decode("");
    public static final String logTag = StringDecoder.decode("");
    /**
     * Static, so the one-second check compares launches across instances in the process; the
     * starting zero makes the first launch's difference far above 1000.
     */
    private static long lastCreateTime = 0;
    /**
     * Set by checkRapidRelaunch; onDestroy skips removeAd while it is true and then resets it.
     */
    private static boolean recentlyLaunched = false;
    /**
     * Static, so a newer launch overwrites it and the receiver and listener of an older instance
     * then see the newer type.
     */
    private static String adType;
    private boolean useContentView;
    private String placementId;
    private String callbackKey;
    public BroadcastReceiver screenReceiver;

    // Flags a launch that follows the previous one within a second.
    private void checkRapidRelaunch(long currentTime) {
        // Example: previous create at 10000 ms and this one at 10600 gives 600 < 1000, so the flag
        // is true; at 11200 it would be false. lastCreateTime is updated either way, so each
        // launch is compared with the one just before it.
        recentlyLaunched = false;
        if (currentTime - lastCreateTime < 1000) {
            recentlyLaunched = true;
        }
        lastCreateTime = currentTime;
    }

    private void registerScreenReceiver() {
        // The guard keeps one receiver per instance, which is the one onDestroy unregisters.
        if (screenReceiver == null) {
            final IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            // The receiver holds the activity only weakly, so a registered receiver does not keep
            // a destroyed activity in memory.
            screenReceiver = new AdActionReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    public void finish() {
        super.finish();
        Logger6.d(logTag, StringDecoder.decode(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long currentTime = System.currentTimeMillis();
        checkRapidRelaunch(currentTime);

        // Stored before the ad is shown because the listener callbacks read it through getAdType.
        adType = getIntent().getStringExtra(StringDecoder.decode(""));

        placementId = getIntent().getStringExtra(StringDecoder.decode(""));
        useContentView = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        callbackKey = getIntent().getStringExtra(StringDecoder.decode(""));

        registerScreenReceiver();

        final AdSdk adSdk = AdSdk.getInstance(this);
        final AdSdk.AdProvider adProvider = adSdk.getAdProvider();
        if (adProvider != null) {
            final AdCallbackListener adListener = new AdCallbackListener(this);
            // Stays null in the direct branch, so the provider gets no container there.
            FrameLayout viewGroup = null;
            if (!useContentView) {
                // Both branches show only when the provider reports the placement ready; otherwise
                // nothing is shown and the timeout from onResume finishes the activity after 2
                // seconds.
                if (adProvider.isAdReady(placementId)) {
                    adProvider.showInterstitial(this, placementId, viewGroup, false,
                            adType + StringDecoder.decode(""), adListener, adType);
                }
            } else if (adProvider.isAdReady(placementId)) {
                // The container fills the window and is added on top of the existing content
                // rather than replacing it.
                viewGroup = new FrameLayout(this);
                addContentView(viewGroup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                adProvider.showInterstitial(this, placementId, viewGroup, false,
                        adType + StringDecoder.decode(""), adListener, adType);
            }
        }
        // The cache is cleared whenever a provider exists, whether or not an ad was shown.
        if (adProvider != null) {
            adProvider.clearCache();
        }
    }

    @Override
    public void onDestroy() {
        // When this instance was a rapid relaunch, the placement's ad is left in the provider.
        if (!recentlyLaunched) {
            final AdSdk sdk = AdSdk.getInstance(this);
            final AdSdk.AdProvider provider = sdk.getAdProvider();
            if (provider != null) {
                provider.removeAd(placementId);
            }
        }
        // Cancels any pending timeout so it cannot call finish on a destroyed activity.
        UiHandler.removeCallbacksFor(timeoutKey);
        recentlyLaunched = false;
        Logger6.d(logTag, StringDecoder.decode("") + recentlyLaunched);
        // Non-null only after registerScreenReceiver, which onCreate calls.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the activity if no ad shows in time.
        UiHandler.postDelayedWithToken(new Runnable() {
            @Override
            public void run() {
                AdActivity.this.finish();
            }
        }, timeoutKey, 2000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends the activity, so onDestroy's cleanup follows.
        finish();
    }

    public static class AdActionReceiver extends BroadcastReceiver {
        public WeakReference<AdActivity> activityRef;

        public AdActionReceiver(AdActivity adActivity) {
            activityRef = new WeakReference<>(adActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing once the activity has been collected.
            final AdActivity adActivity = activityRef.get();
            if (adActivity == null) {
                return;
            }

            // Reports only when the intent passes the type check and the shared ad type equals one
            // decoded value.
            if (ReceiverIntentChecker.isTypedIntent(intent) && StringDecoder.decode("").equals(getAdType())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    Logger6.log(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (JSONException e) {
                    // If building the JSON fails, the report below is still sent with an object
                    // lacking that entry.
                    e.printStackTrace();
                }
                AdSdk.getInstance(context).getEventListener().reportJson(StringDecoder.decode(""), jsonObject);
            }
        }
    }

    public static class AdCallbackListener implements AdSdk.AdListener2 {
        private WeakReference<AdActivity> activityRef;

        public AdCallbackListener(AdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked() {
            // Click and load are forwarded to AdCallbacks with this listener and do not touch the
            // activity.
            AdCallbacks.notifyClicked(this);
        }

        @Override
        public void onAdClose() {
            // Close and error finish the activity only while it is still reachable.
            final AdActivity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onAdLoaded() {
            AdCallbacks.notifyLoaded(this);
        }

        @Override
        public void onError(String error) {
            final AdActivity activity = activityRef.get();
            if (activity != null) {
                // Errors are reported, with a count of 1, only for one ad type, and the activity
                // finishes in every case.
                if (StringDecoder.decode("").equals(getAdType())) {
                    EventTracker.reportPairX(StringDecoder.decode(""),
                            getPlacementId(activity), StringDecoder.decode(""), 1);
                }
                activity.finish();
            }
        }

        @Override
        public void onShow() {
            final AdActivity adActivity = activityRef.get();
            if (adActivity != null) {
                // The shown flag is set only when the intent's callback key matches one decoded
                // value.
                if (StringDecoder.decode("").equals(getCallbackKey(adActivity))) {
                    AppConfig.getInstance().markShown();
                }
                // Records the show per ad type, only when shown without a content view.
                if (!isUseContentView(adActivity)) {
                    String type = getAdType();
                    if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordOpen();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordLoad();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordReady();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordRewardStart();
                    } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordClose();
                    } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordClick();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordSkip();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordFail();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordTimeout();
                    } else if (type.equals(StringDecoder.decode(""))) {
                        AppConfig.getInstance().recordComplete();
                    }
                }
                // This chain runs whatever the content-view flag is, so one type can be recorded
                // by both chains.
                String type = getAdType();
                if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().recordImpression();
                } else if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().recordVideoStart();
                } else if (type.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().recordVideoEnd();
                } else if (type.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().recordVideoSkip();
                } else if (type.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().recordExit();
                } else if (type.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().recordReturn();
                    EventTracker.reportTriple(StringDecoder.decode(""), getPlacementId(adActivity), StringDecoder.decode(""));
                }
                // The last-show time is stored only for one ad type.
                if (StringDecoder.decode("").equals(getAdType())) {
                    AppConfig.getInstance().recordLastShow(System.currentTimeMillis());
                }
                // Cancels the onResume timeout so a shown ad is not closed after 2 seconds.
                UiHandler.removeCallbacksFor(getTimeoutKey(adActivity));
            }
        }

    }

    /**
     * These static accessors let the static nested classes read the activity's private fields;
     * getAdType returns the shared static value rather than a per-instance one.
     */
    public static String getCallbackKey(AdActivity adActivity) {
        return adActivity.callbackKey;
    }

    public static boolean isUseContentView(AdActivity adActivity) {
        return adActivity.useContentView;
    }

    public static String getAdType() {
        return adType;
    }

    public static String getPlacementId(AdActivity adActivity) {
        return adActivity.placementId;
    }

    public static String getTimeoutKey(AdActivity adActivity) {
        return adActivity.timeoutKey;
    }
}
