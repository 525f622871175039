/*
 * Runs the splash screen: it shows a privacy dialog or starts the launch flow, may show one or two
 * splash ads, and then opens the main screen or a feature screen and finishes itself. Steps are
 * driven by messages on SplashHandler: MSG_INIT starts the startup check, MSG_WAIT_AD polls until
 * ads are enabled, MSG_AD_RETRY shows a second ad, and MSG_AD_TIMEOUT leaves the splash. Ad
 * callbacks re-arm or cancel the timeout, and every exit path goes through launchOnce, whose
 * atomic flag makes sure only the first caller routes and finishes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCSecurityScanActivity;
import com.fire.phoenix.FirePhoenix;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity4 {
    /**
     * Number of early launches that skip the ad check; checkStartupFlow counts them in
     * preferences.
     */
    private static final int MAX_FIRST_RUNS = 2;
    /**
     * Upper bound on the time waitForAd keeps polling for ads to become enabled.
     */
    private static final long MAX_WAIT_MS = 4000L;
    private static final int MSG_INIT = 29;
    private static final int MSG_AD_TIMEOUT = 30;
    private static final int MSG_WAIT_AD = 31;
    private static final int MSG_AD_RETRY = 32;
    /**
     * Static flags shared with other classes; onCreate resets both on every splash start.
     */
    public static boolean adShown = false;
    public static boolean adTimedOut = false;
    public static String launchStamp;
    public static final String EXTRA_TARGET_INTENT = StringDecoder.decode("");
    private static final String ACTION_MEM_BOOST = StringDecoder.decode("");
    private static final String ACTION_SECURITY_SCAN = StringDecoder.decode("");
    private static final String ACTION_CPU_COOL = StringDecoder.decode("");
    private static final String ACTION_BATTERY_SAVER = StringDecoder.decode("");
    public static final String ACTION_OPEN_MAIN = StringDecoder.decode("");
    public static final String STAT_SOURCE_TAG = StringDecoder.decode("");
    private final SplashHandler handler = new SplashHandler(this);
    /**
     * Set by the first launchOnce call; later calls from timeouts, callbacks or onResume return at
     * once.
     */
    private final AtomicBoolean launched = new AtomicBoolean(false);
    /**
     * Time waitForAd has spent polling, in 1000 ms steps.
     */
    private long elapsedMs;
    private RiskConfig.RiskRule splashRisk;
    private AdFlowListener adLoadListener = new AdFlowListener(this);
    private AdEventListener adEventListener = new AdEventListener(this);
    private AutoRefreshAdView adView;
    public static final String AD_PLACEMENT_SPLASH = StringDecoder.decode("");
    private static final String STAT_PAGE_SPLASH = StringDecoder.decode("");
    private static final String STAT_EVENT_LOAD = StringDecoder.decode("");
    private static final String STAT_EVENT_SHOW = StringDecoder.decode("");
    private String adUnitId = "";
    /**
     * Weights for picking the ad type. checkStartupFlow replaces this array with weights parsed
     * from the risk rule, using the current array as the default.
     */
    private int[] adWeights = new int[]{100, 0, 0};
    /**
     * Set when the user taps an ad. This stops the close and timeout paths, and launching then
     * waits until the user returns to onResume.
     */
    private boolean adClicked;

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(StringDecoder.decode(""), true)) {
            FirePhoenix.keepAlive();
        }
        // Stored as a static string, so other classes can read the start time of the current
        // splash.
        launchStamp = String.valueOf(System.currentTimeMillis());
        adShown = false;
        adTimedOut = false;
        setContentView(R.layout.activity_splash);
        // Lays out under the system bars and hides the navigation bar in immersive mode for a
        // full-screen splash.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // One branch defers startLaunchFlow until the dialog is accepted; declining finishes the
        // activity with no launch.
        if (BoostApplication.getInstance().hasAcceptedAgreement()) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setOnAcceptListener((d, which) -> onPrivacyAccept(d, which));
            dialog.setOnDeclineListener((d, which) -> onPrivacyDeclined(d, which));
            dialog.show();
        } else {
            startLaunchFlow();
        }
    }

    private Intent[] buildLaunchIntents(Class<?> targetActivity) {
        Intent[] intents = new Intent[2];
        // The main screen is placed below the feature screen, so leaving the feature screen
        // returns to main.
        intents[0] = buildMainIntent();
        intents[1] = new Intent(this, targetActivity);
        intents[1].putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        return intents;
    }

    private Intent buildMainIntent() {
        Intent mainIntent = new Intent(this, YDCMainActivity.class);
        if (Build.VERSION.SDK_INT >= 26) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        // NEW_TASK together with CLEAR_TASK starts a fresh task with the main screen at its root.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The main screen is kept out of the recent-apps list while refreshBoostState returns
        // false.
        if (!BoostApplication.refreshBoostState()) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return mainIntent;
    }

    private void checkStartupFlow() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts completed early launches; each pass through the else branch below adds one.
        int runs = prefs.getInt(StringDecoder.decode(""), 0);
        // Example: with refreshBoostState true, runs 0 saves 1 and re-sends MSG_INIT, runs 1 saves
        // 2 and re-sends it, and at runs 2 this branch is taken. A false boost state takes this
        // branch at once.
        if (!BoostApplication.refreshBoostState() || runs >= MAX_FIRST_RUNS) {
            // When the risk rule's condition is not met, no ad is loaded and the timeout message
            // leaves the splash after 1000 ms.
            if (!splashRisk.isConditionMet()) {
                Logger2.log(AD_PLACEMENT_SPLASH, StringDecoder.decode(""));
                UsageReporter.getInstance(BoostApplication.getInstance()).saveString(STAT_PAGE_SPLASH, STAT_EVENT_SHOW);
                handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000L);
                return;
            }
            // WeightUtils picks an index from the parsed weights, and resolveAdUnitId turns it
            // into the unit id that later load and destroy calls use.
            adUnitId = resolveAdUnitId(WeightUtils.pickIndex(adWeights = WeightUtils.parseWeights(splashRisk.contentKey, adWeights)));
            if (AdManager2.isAdEnabled()) {
                Logger2.log(AD_PLACEMENT_SPLASH, StringDecoder.decode(""));
                showAdAndWait(adLoadListener, false);
            } else {
                Logger2.log(AD_PLACEMENT_SPLASH, StringDecoder.decode(""));
                // Ads are not enabled yet, so waitForAd polls once a second.
                handler.sendEmptyMessageDelayed(MSG_WAIT_AD, 1000L);
            }
        } else {
            prefs.edit().putInt(StringDecoder.decode(""), runs + 1).apply();
            // Re-running MSG_INIT re-reads the counter. The early-launch phase therefore repeats
            // until the counter reaches MAX_FIRST_RUNS or the boost state turns false.
            handler.sendEmptyMessageDelayed(MSG_INIT, 1000L);
        }
    }

    private String resolveAdUnitId(int adType) {
        // Indexes 1 and 2 use the config's primary and secondary unit ids, while 0 and any other
        // value use decoded constants.
        return adType == 0 ? StringDecoder.decode("") : adType == 1 ? AdConfig4.getInstance().getPrimaryUnitId() : adType == 2 ? AdConfig4.getInstance().getSecondaryUnitId() : StringDecoder.decode("");
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops pending timeout, wait and retry messages, so none of them runs launchOnce on a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        // Releases the ad loaded for the unit chosen in checkStartupFlow.
        AdManager2.destroyAd2(adUnitId);
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an ad tap the timeout was cancelled, so coming back to this screen is what
        // continues the launch.
        if (adClicked) {
            launchOnce();
        }
    }

    private boolean isKnownAction(String action) {
        return ACTION_MEM_BOOST.equals(action) || ACTION_BATTERY_SAVER.equals(action)
                || ACTION_CPU_COOL.equals(action) || ACTION_SECURITY_SCAN.equals(action)
                || ACTION_OPEN_MAIN.equals(action);
    }

    private Intent buildMainIntentWithAction(String action) {
        Intent mainIntent = new Intent(this, YDCMainActivity.class);
        if (Build.VERSION.SDK_INT >= 26) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!BoostApplication.refreshBoostState()) {
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Unlike buildMainIntent, the caller's action goes on the main intent, so the main screen
        // can react to it.
        mainIntent.setAction(action);
        return mainIntent;
    }

    private boolean isCurrentAdReady() {
        return AdManager2.isAdReady2(adUnitId);
    }

    private void onPrivacyAccept(DialogInterface d, int which) {
        // The app finishes its post-agreement setup before the launch flow starts.
        BoostApplication.getInstance().initAfterAgreement();
        startLaunchFlow();
    }

    private void onPrivacyDeclined(DialogInterface d, int id) {
        finish();
    }

    private void onPrivacyAcceptRetry(DialogInterface d, int which) {
        BoostApplication.getInstance().initAfterAgreement();
        startLaunchFlow();
    }

    private void startLaunchFlow() {
        // Must run before any ad call, since the load methods and postShowAd use adView and
        // checkStartupFlow reads splashRisk.
        adView = (AutoRefreshAdView) findViewById(R.id.ad_view);
        splashRisk = RiskConfig.getRule(AdConfig4.RiskLevel.SPLAH_RISK);
        UsageReporter.getInstance(BoostApplication.getInstance()).saveString(STAT_PAGE_SPLASH, STAT_EVENT_LOAD);
        // Starts the message-driven steps; MSG_INIT leads to checkStartupFlow.
        handler.sendEmptyMessage(MSG_INIT);
    }

    private void onPrivacyDeclinedRetry(DialogInterface d, int which) {
        finish();
    }

    private void launchOnce() {
        // getAndSet makes this check-and-mark atomic, so two paths that fire close together still
        // launch only once.
        if (launched.getAndSet(true)) {
            return;
        }
        String action = getIntent().getAction();
        // The stored counter is bumped only for launches that do not carry a forwarded target
        // intent.
        if (!getIntent().hasExtra(EXTRA_TARGET_INTENT)) {
            int count = KeyValueStore.getInstance().getInt(StringDecoder.decode(""), 0);
            count++;
            KeyValueStore.getInstance().putInt(StringDecoder.decode(""), count);
        }
        // Known actions open a fixed screen, and everything else goes through the forwarded-intent
        // path.
        if (isKnownAction(action)) {
            routeByAction(action);
        } else {
            launchWithExtraIntent();
        }
        PrefsStore.getInstance().setLaunchTime(System.currentTimeMillis());
        finish();
    }

    private void showSplashAd(boolean preload, AdCallback callback) {
        // preload selects the unit from a decoded constant instead of the chosen adUnitId.
        if (preload) {
            AdManager2.getInstance().loadAdWithCallback(this, adView, StringDecoder.decode(""), AD_PLACEMENT_SPLASH, callback);
        } else {
            AdManager2.getInstance().loadAdWithCallback(this, adView, adUnitId, AD_PLACEMENT_SPLASH, callback);
        }
    }

    private void postShowAd(AdCallback callback, boolean preload) {
        // Posting to the view queue delays the load until the view has been laid out.
        adView.post(() -> showSplashAd(preload, callback));
    }

    private void showAdAndWait(AdCallback callback, boolean preload) {
        if (preload) {
            AdManager2.getInstance().loadAdWithFlag(this, StringDecoder.decode(""), adView, true, AD_PLACEMENT_SPLASH, callback);
        } else {
            AdManager2.getInstance().loadAdWithFlag(this, adUnitId, adView, true, AD_PLACEMENT_SPLASH, callback);
        }
        PrefsStore.getInstance().getTime();
        // Each load restarts a 5000 ms deadline, after which MSG_AD_TIMEOUT leaves the splash if
        // no callback has re-armed or cleared it.
        handler.removeMessages(MSG_AD_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000L);
    }

    private void routeByAction(String action) {
        if (ACTION_OPEN_MAIN.equals(action)) {
            startActivity(buildMainIntentWithAction(StringDecoder.decode("")));
            return;
        }
        Intent[] intents;
        if (ACTION_MEM_BOOST.equals(action)) {
            intents = buildLaunchIntents(YDCMemBoostActivity.class);
            UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ACTION_BATTERY_SAVER.equals(action)) {
            intents = buildLaunchIntents(YDCBatterySaverActivity.class);
            UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ACTION_CPU_COOL.equals(action)) {
            intents = buildLaunchIntents(YDCCpuCoolActivity.class);
            UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ACTION_SECURITY_SCAN.equals(action)) {
            intents = buildLaunchIntents(YDCSecurityScanActivity.class);
            UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            intents = null;
        }
        // The two-intent array opens the main screen and the feature screen in a single call.
        startActivities(intents);
    }

    @SuppressLint("WrongConstant")
    private void launchWithExtraIntent() {
        Intent intent = getIntent();
        // The target comes from an extra of the starting intent and is kept only if
        // restrictToOwnActivity accepts it.
        Intent target = intent != null ? (Intent) intent.getParcelableExtra(EXTRA_TARGET_INTENT) : null;
        if (target != null && !restrictToOwnActivity(target)) {
            target = null;
        }
        RemoteConfig5.setFromSplash(true);
        Intent mainIntent = buildMainIntent();
        // When the target is the main screen itself, its extras and action are merged into the
        // main intent instead of stacking two copies.
        if (target != null && Objects.equals(target.getComponent(), mainIntent.getComponent())) {
            mainIntent.putExtras(target);
            mainIntent.setAction(target.getAction());
            target = null;
        }
        if (target != null) {
            startActivities(new Intent[]{mainIntent, target});
        } else {
            startActivity(mainIntent);
        }
    }

    private boolean restrictToOwnActivity(Intent target) {
        // Resolution goes through the package manager. A target that resolves to no activity, or
        // to one in another package, is rejected.
        ComponentName component = target.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return false;
        }
        // The resolved component is pinned and URI grant flags are removed, so the forwarded
        // intent can only open an activity of this app and carries no URI permission grants.
        target.setComponent(component);
        target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return true;
    }

    /**
     * Callbacks for the second splash ad, loaded in preload mode after the first ad is shown.
     */
    public static class AdEventListener implements AdCallback {
        private WeakReference<SplashActivity> activityRef;

        public AdEventListener(SplashActivity activity) {
            // A weak reference, so a late ad callback does not keep a finished activity alive;
            // each callback checks for null, finishing and destroyed.
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onAdError(String error) {
        }

        @Override
        public void onAdClick() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                splashActivity.adClicked = true;
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
            }
        }

        @Override
        public void onAdClose() {
            SplashActivity splashActivity = activityRef.get();
            // Closing the second ad leaves the splash at once, unless it was tapped; in that case
            // onResume continues the launch.
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed() && !splashActivity.adClicked) {
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
                splashActivity.handler.sendEmptyMessage(MSG_AD_TIMEOUT);
            }
        }

        @Override
        public void onAdShow() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                adShown = true;
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
                // A shown ad gets 5000 ms before the timeout leaves the splash.
                splashActivity.handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000L);
            }
        }

        @Override
        public void onAdLoaded() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
            }
        }
    }

    /**
     * Callbacks for the first splash ad, loaded from the unit chosen in checkStartupFlow.
     */
    public static class AdFlowListener implements AdCallback {
        private WeakReference<SplashActivity> activityRef;

        public AdFlowListener(SplashActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onAdLoaded() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                // Loading only makes the ad ready: the show is posted to the view, with a shorter
                // 2000 ms deadline for it to appear.
                splashActivity.postShowAd(splashActivity.adLoadListener, false);
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
                splashActivity.handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 2000L);
            }
        }

        @Override
        public void onAdError(String error) {
        }

        @Override
        public void onAdClick() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                splashActivity.adClicked = true;
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
            }
        }

        @Override
        public void onAdClose() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed() && !splashActivity.adClicked) {
                // If the rule allows it and the preloaded second ad is ready, MSG_AD_RETRY shows
                // it; otherwise the splash ends right away.
                if (splashActivity.splashRisk.splashEnabled && AdManager2.isAdReady2(StringDecoder.decode(""))) {
                    splashActivity.handler.sendEmptyMessage(MSG_AD_RETRY);
                } else {
                    splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
                    splashActivity.handler.sendEmptyMessage(MSG_AD_TIMEOUT);
                }
            }
        }

        @Override
        public void onAdShow() {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isDestroyed()) {
                adShown = true;
                if (splashActivity.splashRisk.splashEnabled) {
                    // The second ad is preloaded while the first is on screen, so it may be ready
                    // by the time the first one closes.
                    splashActivity.showAdAndWait(splashActivity.adEventListener, true);
                }
                splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
                splashActivity.handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000L);
            }
        }
    }

    private void waitForAd() {
        // Example: after ticks at 1000, 2000 and 3000 ms a new tick is scheduled each time; at
        // 4000 ms the check against MAX_WAIT_MS fails, so the wait is reported and the launch goes
        // ahead.
        elapsedMs += 1000L;
        if (AdManager2.isAdEnabled()) {
            handler.removeMessages(MSG_WAIT_AD);
            // The MSG_WAIT_AD message is removed first, so polling stops once the ad load begins.
            showAdAndWait(adLoadListener, false);
        } else if (elapsedMs < MAX_WAIT_MS) {
            Logger2.log(AD_PLACEMENT_SPLASH, StringDecoder.decode("") + elapsedMs);
            handler.sendEmptyMessageDelayed(MSG_WAIT_AD, 1000L);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), false);
            map.put(StringDecoder.decode(""), adUnitId);
            map.put(StringDecoder.decode(""), AD_PLACEMENT_SPLASH);
            JSONObject json = new JSONObject(map);
            UsageReporter.getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.decode(""), json);
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + elapsedMs);
            // Marks, for other classes, that this splash ended because ads never became enabled.
            adTimedOut = true;
            launchOnce();
        }
    }

    /**
     * Runs each splash step on the thread it is bound to. It holds the activity weakly and ignores
     * messages once that activity has been collected.
     */
    public static final class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity splashActivity = activityRef.get();
            if (splashActivity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_INIT:
                    splashActivity.checkStartupFlow();
                    break;
                case MSG_WAIT_AD:
                    splashActivity.waitForAd();
                    break;
                case MSG_AD_RETRY:
                    // Readiness is checked again here, because the ad may have become unavailable
                    // since onAdClose queued this message.
                    if (AdManager2.isAdReady2(StringDecoder.decode(""))) {
                        splashActivity.postShowAd(splashActivity.adEventListener, true);
                        splashActivity.handler.removeMessages(MSG_AD_TIMEOUT);
                        splashActivity.handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 2000L);
                    } else {
                        splashActivity.launchOnce();
                    }
                    break;
                case MSG_AD_TIMEOUT:
                    // Removes any other queued timeout, so a duplicate does not run after this
                    // one.
                    removeMessages(MSG_AD_TIMEOUT);
                    splashActivity.launchOnce();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
