/*
 * Shows a splash ad at launch, then moves on to the main screen, a launcher-shortcut tool screen
 * or a deep-link activity. onCreate either shows a privacy dialog or calls initView directly.
 * initView reads the splash config and posts MSG_LOAD_SPLASH to SplashHandler, and every later
 * step runs as a message on that handler: the SDK polling, the timed jump and the retry ad. Two
 * weakly held AdListener classes react to ad callbacks by rescheduling or firing MSG_JUMP, and
 * RetryAdListener can chain a second ad shown through SimpleAdListener. The static accessors let
 * these nested classes reach private state, and jumpToMain does its work at most once per
 * instance.
 */
package com.app.booster.ui;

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
import com.app.booster.base.BaseActivity;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCSecurityScanActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import ydc.WeightPicker;
import ydc.AppState;
import ydc.EventTracker;
import ydc.PrivacyDialog;
import ydc.AppPrefs;
import ydc.AdListener;
import ydc.ConfigReader;
import ydc.AdConfig;
import ydc.AdManager;
import ydc.LogHelper;

public class SplashActivity extends BaseActivity {

    /**
     * Key of a Parcelable Intent extra in the launch intent; startDefaultTarget opens it above the
     * main screen, but only when restrictToOwnActivity resolves it to an activity of this package.
     */
    public static final String EXTRA_DEST_INTENT = "app:extra_key:dest_intent";

    private static final int MAX_CHECK_TIMES = 2;

    // handler what
    private static final int MSG_LOAD_SPLASH = 29;

    /**
     * Runs jumpToMain; callers remove any pending copy before posting a new one, so only the most
     * recent delay decides when the splash leaves.
     */
    private static final int MSG_JUMP = 30;

    /**
     * Polls the ad SDK once per second through onWaitTick until it is ready or MAX_WAIT_TIME is
     * reached.
     */
    private static final int MSG_WAIT_SDK = 31;

    /**
     * Posted by RetryAdListener.onAdClose to load a second ad from the first slot ID instead of
     * leaving.
     */
    private static final int MSG_RETRY_AD = 32;

    private AutoRefreshAdView adView;

    /**
     * Milliseconds spent waiting for the SDK; it grows by 1000 per tick and is compared with
     * MAX_WAIT_TIME.
     */
    private long waitTime;

    // 点击广告标志
    private boolean adClicked;

    /**
     * Set in initView and read by loadSplash and RetryAdListener for the on/off switch, the slot
     * weights and retryEnabled; it must be assigned before MSG_LOAD_SPLASH is handled.
     */
    private ConfigReader.Entry riskConfig;

    // 当前广告ID
    private String adSlotId = "";

    /**
     * Weights of the three slot IDs, indexed the same way as getAdSlotId; the default puts all
     * weight on index 0, and loadSplash replaces it with the result of
     * WeightPicker.computeWeights.
     */
    private int[] adWeights = {
            100, 0, 0
    };

    /**
     * Carries every delayed step of the splash; onDestroy clears all its messages so no step runs
     * after the activity is destroyed.
     */
    private final SplashHandler handler = new SplashHandler(this);

    /**
     * Flipped by the first jumpToMain call, so later MSG_JUMP deliveries, onResume after an ad
     * click or the SDK timeout cannot start the target twice or call finish again.
     */
    private final AtomicBoolean handled = new AtomicBoolean(false);

    /**
     * Listener for the first ad, shown from the weighted slot.
     */
    private SplashActivity.RetryAdListener retryListener = new SplashActivity.RetryAdListener(this);

    /**
     * Listener for the second ad, which uses the first slot ID; it never chains a further ad.
     */
    private SplashActivity.SimpleAdListener simpleListener = new SplashActivity.SimpleAdListener(this);



    /**
     * Static bridges for the nested listener and handler classes, which hold the activity only
     * weakly and reach private members through these methods.
     */
    public static void handleShowMessage(SplashActivity activity) {
        activity.loadSplash();
    }

    public static void handleJumpMessage(SplashActivity activity) {
        activity.jumpToMain();
    }

    public static void handleWaitMessage(SplashActivity activity) {
        activity.onWaitTick();
    }

    public static SplashActivity.SimpleAdListener getSimpleListener(SplashActivity activity) {
        return activity.simpleListener;
    }

    /**
     * The boolean selects the first slot ID instead of adSlotId; the load itself is posted to
     * adView.
     */
    public static void postLoadAd(SplashActivity a, AdListener l, boolean b) { a.loadAdDelayed(l, b); }

    public static SplashHandler getHandler(SplashActivity a) { return a.handler; }

    public static ConfigReader.Entry getRiskConfig(SplashActivity a) { return a.riskConfig; }

    public static void showAd(SplashActivity a, AdListener l, boolean b) { a.showAdInternal(l, b); }

    public static boolean isAdClicked(SplashActivity a) { return a.adClicked; }

    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setAdClicked(SplashActivity a, boolean b) { a.adClicked = b; return b; }

    public static SplashActivity.RetryAdListener getRetryListener(SplashActivity a) { return a.retryListener; }

    // ---------- Intent builder helpers ----------

    private Intent[] buildLongPressIntents(Class<?> target) {
        // Two-entry stack for startActivities: the main screen below and the tool screen on top,
        // tagged from_page=long_press, so backing out of the tool lands on the main screen.
        Intent[] intents = new Intent[2];
        intents[0] = buildMainIntent();
        Intent inner = new Intent(this, target);
        inner.putExtra("from_page", "long_press");
        intents[1] = inner;
        return intents;
    }

    /**
     * Main-screen intent with a fixed set of flags; one flag is added only from API 26 and another
     * only when BoostApplication.Y() is false.
     */
    private Intent buildMainIntent() {
        Intent i = new Intent(this, YDCMainActivity.class);
        if (Build.VERSION.SDK_INT >= 26) i.addFlags(2097152);
        i.addFlags(268435456);
        i.addFlags(65536);
        if (!BoostApplication.Y()) {
            i.addFlags(8388608);
            i.addFlags(8388608);
        }
        i.addFlags(4194304);
        i.addFlags(4194304);
        i.addFlags(32768);
        return i;
    }

    /**
     * Same flags as buildMainIntent plus an action, used for the video shortcut; change both
     * builders together when editing flags.
     */
    private Intent buildVideoIntent(String action) {
        Intent i = new Intent(this, YDCMainActivity.class);
        if (Build.VERSION.SDK_INT >= 26) i.addFlags(2097152);
        i.addFlags(268435456);
        i.addFlags(65536);
        if (!BoostApplication.Y()) {
            i.addFlags(8388608);
            i.addFlags(8388608);
        }
        i.addFlags(4194304);
        i.addFlags(4194304);
        i.addFlags(32768);
        i.setAction(action);
        return i;
    }

    private void loadSplash() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Persisted launch counter: while BoostApplication.Y() is true, each of the first two
        // calls stores count+1 and retries one second later (0→1, 1→2), and at 2 the splash goes
        // on; the count survives restarts.
        int count = prefs.getInt("key_i_b_u_ch_times", 0);

        if (BoostApplication.Y() && count < 2) {
            prefs.edit().putInt("key_i_b_u_ch_times", count + 1).apply();
            handler.sendEmptyMessageDelayed(MSG_LOAD_SPLASH, 1000);
            return;
        }
        // With the config switch off, no ad is requested and the splash leaves one second later.
        if (!riskConfig.isEnabled()) {
            LogHelper.d(REPORT_TAG, "umeng_splash_switch_off ");
            EventTracker.getInstance(BoostApplication.e()).trackEvent(PAGE_SPLASH, EVENT_SWITCH_OFF);
            handler.sendEmptyMessageDelayed(MSG_JUMP, 1000);
            return;
        }
        // Config weights are merged into adWeights, one index is picked, and getAdSlotId maps it
        // to the slot used for loading, showing and release in onDestroy.
        int[] weights = riskConfig.weights;
        adWeights = WeightPicker.computeWeights(weights, adWeights);
        int index = WeightPicker.pickIndex(adWeights);
        adSlotId = getAdSlotId(index);

        boolean ready = AdManager.isSdkReady();
        // SDK not ready yet: start the one-second polling that onWaitTick continues.
        if (!ready) {
            LogHelper.d(REPORT_TAG, "splash !AdLoadHelper.isAdSdkReady()");
            handler.sendEmptyMessageDelayed(MSG_WAIT_SDK, 1000);
        } else {
            LogHelper.d(REPORT_TAG, "splash isAdSdkReady");
            // false selects the weighted adSlotId rather than the first slot ID.
            showAdInternal(retryListener, false);
        }
    }

    private void onWaitTick() {
        // The wait grows before the check: ticks at 1000, 2000 and 3000 reschedule, and the tick
        // at 4000 is not under MAX_WAIT_TIME, so the splash gives up about four seconds after
        // loadSplash.
        waitTime += 1000;
        if (!AdManager.isSdkReady()) {
            if (waitTime < MAX_WAIT_TIME) {
                LogHelper.d(REPORT_TAG, "mWaitTime: " + waitTime);
                handler.sendEmptyMessageDelayed(MSG_WAIT_SDK, 1000);
            } else {
                // The timeout report carries the chosen slot ID; sdkInitTimedOut is set before the
                // jump so other code can tell this launch timed out.
                Map<String, Object> m = new HashMap<>();
                m.put("isPreload", false);
                m.put("sid", adSlotId);
                m.put("reportTag", REPORT_TAG);
                JSONObject nulls = new JSONObject(m);
                EventTracker.getInstance(BoostApplication.e()).reportNoInit("no_init", nulls);
                LogHelper.d("um_report", "no init mWaitTime: " + waitTime);
                sdkInitTimedOut = true;
                jumpToMain();
            }
        } else {
            // Drops any still-queued poll before showing, so onWaitTick cannot run again and show
            // a second ad.
            handler.removeMessages(MSG_WAIT_SDK);
            showAdInternal(retryListener, false);
        }
    }

    // ---------- Intent match helper ----------

    private boolean isShortcutAction(String action) {
        // Matches the four tool shortcut actions and SHORTCUT_VIDEO; startShortcut branches on the
        // same strings, so both lists must stay in step.
        return "Shortcut:com.boost.clean.ncjsql.cleaner:MemBoostActivity".equals(action) ||
                "Shortcut:com.boost.clean.ncjsql.cleaner:BatterySaverActivity".equals(action) ||
                "Shortcut:com.boost.clean.ncjsql.cleaner:CpuCoolActivity".equals(action) ||
                "Shortcut:com.boost.clean.ncjsql.cleaner:SecurityScanActivity".equals(action) ||
                SHORTCUT_VIDEO.equals(action);
    }

    private boolean isAdSlotReady() { return AdManager.hasAdSlot(adSlotId); }

    // ------------------------------------------------------------------
    // Dialog listener wrappers
    // ------------------------------------------------------------------

    private void onRiskAccepted(DialogInterface d, int which) {
        // Privacy dialog accepted: BoostApplication.e().h() is called and the normal splash start
        // follows.
        BoostApplication.e().h();
        initView();
    }

    private void onRiskRejected(DialogInterface d, int which) {
        // Rejecting closes the splash without opening any other screen.
        finish();
    }

    private void loadAdInternal(boolean after, AdListener l) {
        // after=false loads the weighted slot; after=true always loads the first slot ID, as the
        // retry path does.
        if (!after) {
            AdManager.getLoader().loadSplashAd(this, adView, adSlotId, REPORT_TAG, l);
        } else {
            AdManager.getLoader().loadSplashAd(this, adView, "YOUR_SPLASH_AD_ID_0", REPORT_TAG, l);
        }
    }

    private void showAdInternal(AdListener l, boolean after) {
        if (!after) {
            AdManager.getLoader().showSplashAd(this, adSlotId, adView, true, REPORT_TAG, l);
        } else {
            AdManager.getLoader().showSplashAd(this, "YOUR_SPLASH_AD_ID_0", adView, true, REPORT_TAG, l);
        }
        // After the show request, a fresh five-second MSG_JUMP is the fallback, so the splash
        // leaves even if no ad callback arrives.
        AppPrefs.getInstance().markAdShown();
        handler.removeMessages(MSG_JUMP);
        handler.sendEmptyMessageDelayed(MSG_JUMP, 5000);
    }


    private void jumpToMain() {
        boolean already = handled.getAndSet(true);
        if (already) return;
        // Shortcut launches open their tool; any other action goes to the main screen, possibly
        // with a deep link on top.
        String action = getIntent().getAction();
        if (isShortcutAction(action)) {
            startShortcut(action);
        } else {
            startDefaultTarget();
        }
        // The exit time is stored before finish.
        AppPrefs.getInstance().setLastSplashTime(System.currentTimeMillis());
        finish();
    }

    /**
     * Callbacks for the first ad; each one returns early once the activity is gone, finishing or
     * destroyed.
     */
    public static class RetryAdListener implements AdListener {
        private WeakReference<SplashActivity> ref;
        public RetryAdListener(SplashActivity a) { ref = new WeakReference<>(a); }
        @Override
        public void onAdShow() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            // If retry is enabled, the first-slot ad is shown at once through SimpleAdListener;
            // the jump is then pushed five seconds out again.
            SplashActivity.adShown = true;
            if (SplashActivity.getRiskConfig(a).retryEnabled) {
                SplashActivity.showAd(a, SplashActivity.getSimpleListener(a), true);
            }
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
            SplashActivity.getHandler(a).sendEmptyMessageDelayed(SplashActivity.MSG_JUMP, 5000);
        }
        @Override
        public void onAdClick() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            // A click cancels the pending jump, and onResume performs it when the user comes back.
            SplashActivity.setAdClicked(a, true);
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
        }
        @Override
        public void onAdClose() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            // After a click, closing the ad does nothing; the jump waits for onResume.
            if (SplashActivity.isAdClicked(a)) return;
            // Retry enabled and an ad held for the first slot: the handler loads that ad instead
            // of leaving.
            boolean showRetry = SplashActivity.getRiskConfig(a).retryEnabled && AdManager.hasAdSlot("YOUR_SPLASH_AD_ID_0");
            if (showRetry) {
                SplashActivity.getHandler(a).sendEmptyMessage(SplashActivity.MSG_RETRY_AD);
                return;
            }
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
            SplashActivity.getHandler(a).sendEmptyMessage(SplashActivity.MSG_JUMP);
        }
        @Override
        public void onAdTimeout() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            // On timeout, the weighted slot is reloaded with this same listener and given two
            // seconds before the jump.
            SplashActivity.postLoadAd(a, SplashActivity.getRetryListener(a), false);
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
            SplashActivity.getHandler(a).sendEmptyMessageDelayed(SplashActivity.MSG_JUMP, 2000);
        }
        @Override
        public void onAdError(String m) {}
        }

    private void loadAdDelayed(AdListener l, boolean after) {
        // Posted to adView so the load runs on its UI thread after pending view work; adView must
        // already be set by initView.
        adView.post(() -> loadAdInternal(after, l));
    }

    private void startShortcut(String action) {
        // The video shortcut opens only the main screen, with action TINY_VIDEO.
        if (SHORTCUT_VIDEO.equals(action)) {
            startActivity(buildVideoIntent("TINY_VIDEO"));
            return;
        }
        Intent[] targets;
        // Each tool shortcut gets the main-plus-tool stack and its own tracking event.
        if ("Shortcut:com.boost.clean.ncjsql.cleaner:MemBoostActivity".equals(action)) {
            targets = buildLongPressIntents(YDCMemBoostActivity.class);
            EventTracker.getInstance(this).trackEvent("key_shortcuts_mem_boost", "shortcuts_show");
        } else if ("Shortcut:com.boost.clean.ncjsql.cleaner:BatterySaverActivity".equals(action)) {
            targets = buildLongPressIntents(YDCBatterySaverActivity.class);
            EventTracker.getInstance(this).trackEvent("key_shortcuts_battery_saver", "shortcuts_show");
        } else if ("Shortcut:com.boost.clean.ncjsql.cleaner:CpuCoolActivity".equals(action)) {
            targets = buildLongPressIntents(YDCCpuCoolActivity.class);
            EventTracker.getInstance(this).trackEvent("key_shortcuts_cpu_cool", "shortcuts_show");
        } else if ("Shortcut:com.boost.clean.ncjsql.cleaner:SecurityScanActivity".equals(action)) {
            targets = buildLongPressIntents(YDCSecurityScanActivity.class);
            EventTracker.getInstance(this).trackEvent("key_shortcuts_security_scan", "shortcuts_show");
        } else {
            targets = null;
        }
        startActivities(targets);
    }

    @SuppressLint("WrongConstant")
    private void startDefaultTarget() {
        Intent deepLink = null;
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            // The destination extra passes through restrictToOwnActivity, so only an activity of
            // this app can be opened from it.
            deepLink = restrictToOwnActivity(launchIntent.getParcelableExtra(EXTRA_DEST_INTENT));
        }

        AppState.setLaunchFlag(true);

        Intent mainIntent = buildMainIntent();

        // startActivity target
        Intent next = deepLink;
        if (deepLink != null) {
            // A deep link that targets the main screen is merged into mainIntent (extras and
            // action) and one activity starts; otherwise both start, with the deep link on top.
            if (Objects.equals(deepLink.getComponent(), mainIntent.getComponent())) {
                mainIntent.putExtras(deepLink);
                mainIntent.setAction(deepLink.getAction());
                next = null;
            }
        }

        if (next != null) {
            startActivities(new Intent[]{mainIntent, next});
        } else {
            startActivity(mainIntent);
        }
    }

    private Intent restrictToOwnActivity(Intent intent) {
        if (intent == null) return null;
        // A null result, or a target in another package, drops the destination entirely.
        ComponentName target = intent.resolveActivity(getPackageManager());
        if (target == null || !getPackageName().equals(target.getPackageName())) {
            return null;
        }
        // Clearing the selector and fixing the resolved component makes the launch go to the
        // activity just checked; the URI-grant flags are removed so the launch grants no URI
        // permissions. This changes the passed intent in place.
        intent.setSelector(null);
        intent.setComponent(target);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return intent;
    }

    /**
     * Launcher shortcut action strings; isShortcutAction and startShortcut compare against the
     * same literal values.
     */
    private static final String SHORTCUT_MEM_BOOST = "Shortcut:com.boost.clean.ncjsql.cleaner:MemBoostActivity";

    private static final String SHORTCUT_SECURITY_SCAN = "Shortcut:com.boost.clean.ncjsql.cleaner:SecurityScanActivity";

    private static final String SHORTCUT_CPU_COOL = "Shortcut:com.boost.clean.ncjsql.cleaner:CpuCoolActivity";

    private static final String SHORTCUT_BATTERY_SAVER = "Shortcut:com.boost.clean.ncjsql.cleaner:BatterySaverActivity";

    public static final String SHORTCUT_VIDEO = "Shortcut:com.boost.clean.ncjsql.cleaner:MainActiivty.video";

    public static final String DATA_KEY = "xiaoman_data";

    /**
     * Report tag passed to every splash ad load and show, and used in the SDK timeout report.
     */
    public static final String REPORT_TAG = "spa";

    /**
     * Static, so it outlives the instance; onCreate resets it and onWaitTick sets it on SDK
     * timeout.
     */
    public static boolean sdkInitTimedOut;

    private static final String PAGE_SPLASH = "page_spl";

    private static final String EVENT_SHOW = "sh";

    private static final String EVENT_SWITCH_OFF = "sw_of";

    /**
     * Static, reset in onCreate and set by either listener's onAdShow.
     */
    public static boolean adShown;

    /**
     * Launch time in milliseconds as a string, set in each onCreate.
     */
    public static String launchTime;

    /**
     * SDK wait limit checked by onWaitTick after each one-second tick.
     */
    private static final long MAX_WAIT_TIME = 4000L;

    private void initView() {
        // adView and riskConfig are assigned before MSG_LOAD_SPLASH is sent, because loadSplash
        // and loadAdDelayed use both.
        adView = (AutoRefreshAdView) findViewById(R.id.ad_view);
        riskConfig = ConfigReader.read(AdConfig.AdSlot.SPLAH_RISK);
        EventTracker.getInstance(BoostApplication.e()).trackEvent(PAGE_SPLASH, EVENT_SHOW);
        handler.sendEmptyMessage(MSG_LOAD_SPLASH);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and callback, stopping polling, retries
            // and jumps.
            handler.removeCallbacksAndMessages(null);
        }
        AdManager.releaseAdSlot(adSlotId);
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every single-intent start from this activity gets the right-enter, left-exit slide.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    private String getAdSlotId(int index) {
        String adSlotId;
        // Indexes 0, 1 and 2 map to three slot IDs; any other index falls back to index 0's ID.
        if (index == 0) {
            adSlotId = "YOUR_SPLASH_AD_ID_0";
        }else if (index == 1) {
            adSlotId = "YOUR_SPLASH_AD_ID_1";
        }else if (index == 2) {
            adSlotId = "YOUR_SPLASH_AD_ID_2";
        }else{
            adSlotId = "YOUR_SPLASH_AD_ID_0";
        }
        return adSlotId;
    }

    /**
     * Empty override: Back does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics survive between launches, so each new splash resets them.
        launchTime = String.valueOf(System.currentTimeMillis());
        adShown = false;
        sdkInitTimedOut = false;
        setContentView(R.layout.activity_splash);
        // Full-screen immersive layout with the navigation bar hidden.
        getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);

        // When X() is true, the splash flow starts only after the privacy dialog is accepted.
        if (BoostApplication.e().X()) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setPositiveListener((d, which) -> SplashActivity.this.onRiskAccepted(d, which));
            dialog.setNegativeListener((d, which) -> SplashActivity.this.onRiskRejected(d, which));
            dialog.show();
        } else {
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after an ad click ends the splash by jumping straight on.
        if (adClicked) {
            jumpToMain();
        }
    }

    /**
     * Callbacks for the second (first-slot) ad: like RetryAdListener, but with no further ad, and
     * close or timeout jumps at once.
     */
    public static class SimpleAdListener implements AdListener {
        private WeakReference<SplashActivity> ref;
        public SimpleAdListener(SplashActivity a) { ref = new WeakReference<>(a); }
        @Override
        public void onAdShow() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            SplashActivity.adShown = true;
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
            SplashActivity.getHandler(a).sendEmptyMessageDelayed(SplashActivity.MSG_JUMP, 5000);
        }
        @Override
        public void onAdClick() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            SplashActivity.setAdClicked(a, true);
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
        }
        @Override
        public void onAdClose() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            if (SplashActivity.isAdClicked(a)) return;
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
            SplashActivity.getHandler(a).sendEmptyMessage(SplashActivity.MSG_JUMP);
        }
        @Override
        public void onAdTimeout() {
            SplashActivity a = ref.get();
            if (a == null || a.isFinishing() || a.isDestroyed()) return;
            SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
            SplashActivity.getHandler(a).sendEmptyMessage(SplashActivity.MSG_JUMP);
        }
        @Override
        public void onAdError(String m) {}
    }

    public static final class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> ref;
        /**
         * The no-argument Handler constructor binds to the looper of the thread that builds the
         * activity.
         */
        public SplashHandler(SplashActivity a) { super(); ref = new WeakReference<>(a); }
        @Override
        public void handleMessage(Message msg) {
            SplashActivity a = ref.get();
            // If the activity has been collected, the message is dropped.
            if (a == null) return;
            switch (msg.what) {
                case SplashActivity.MSG_JUMP:
                    // Clears other queued jumps; jumpToMain's own guard still stops a second run.
                    removeMessages(SplashActivity.MSG_JUMP);
                    SplashActivity.handleJumpMessage(a);
                    break;
                case SplashActivity.MSG_WAIT_SDK:
                    SplashActivity.handleWaitMessage(a);
                    break;
                case SplashActivity.MSG_LOAD_SPLASH:
                    SplashActivity.handleShowMessage(a);
                    break;
                case SplashActivity.MSG_RETRY_AD:
                    // If an ad is held for the first slot, it is loaded with SimpleAdListener and
                    // given two seconds; otherwise the splash leaves now.
                    if (AdManager.hasAdSlot("YOUR_SPLASH_AD_ID_0")) {
                        SplashActivity.postLoadAd(a, SplashActivity.getSimpleListener(a), true);
                        SplashActivity.getHandler(a).removeMessages(SplashActivity.MSG_JUMP);
                        SplashActivity.getHandler(a).sendEmptyMessageDelayed(SplashActivity.MSG_JUMP, 2000);
                    } else {
                        SplashActivity.handleJumpMessage(a);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
        }
}
