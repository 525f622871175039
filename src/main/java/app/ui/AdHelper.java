/*
 * Static helpers behind the ad setup. initAds connects the ad SDK to this app, and a lifecycle
 * tracker watches activity creation. A shared main-thread Handler and a pending-task map support
 * the relaunch retries that AdDelegate.startAdActivity schedules. When an awaited activity is
 * created, its pending relaunch is cancelled and the launch count from its intent is reported. The
 * class also offers a delayed-finish runnable, an interval check against a stored time, and
 * copying of a risk rule into AppConfig's config items.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.app.booster.app.BoostApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHelper {

    private static final String RESERVED_KEY = NetProtocolObfuscator.decodePath("");

    public static final String EXTRA_LAUNCH_COUNT = NetProtocolObfuscator.decodePath("");

    /**
     * Bound to the main looper, so every task posted through it runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // Pending relaunch tasks per target activity class: remaining retries and the scheduled task
    private static final Map<Class, Pair<AtomicInteger, Runnable>> mPendingTask = new HashMap<>();

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * Returned as a raw Map so AdDelegate can add, read and remove entries; callers cast the
     * values back to Pair<AtomicInteger, Runnable>.
     */
    public static Map getPendingTasks() {
        return mPendingTask;
    }

    /**
     * Only onActivityCreated does any work; initAds registers the tracker, and AdDelegate.pauseAd
     * calls the same handler directly.
     */
    public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            AdHelper.handleActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static void handleActivityCreated(Activity activity) {
        reportActivityLaunch(activity);
    }

    // Once the awaited activity shows up, cancel its pending relaunch and report the launch
    private static void reportActivityLaunch(Activity activity) {
        // Lookup is by exact class, so a subclass of the awaited activity does not match.
        // Activities without a pending entry are ignored.
        if (mPendingTask.containsKey(activity.getClass())) {
            MAIN_HANDLER.removeCallbacks(mPendingTask.get(activity.getClass()).second);
            mPendingTask.remove(activity.getClass());
            Map<String, String> eventMap = new HashMap<>();
            Intent intent = activity.getIntent();
            eventMap.put(NetProtocolObfuscator.decodePath(""), NetProtocolObfuscator.decodePath(""));
            eventMap.put(NetProtocolObfuscator.decodePath(""), activity.getClass().getName());
            // The count defaults to 1 when the intent lacks the extra, which matches a first
            // launch.
            eventMap.put(NetProtocolObfuscator.decodePath(""), String.valueOf(intent.getIntExtra(EXTRA_LAUNCH_COUNT, 1)));
            UsageReporter.getInstance(BoostApplication.getInstance()).sendEvent(NetProtocolObfuscator.decodePath(""), new JSONObject(eventMap));
        }
    }

    /**
     * Holds the activity through a weak reference so the queued task does not keep it alive; a
     * collected or destroyed activity is skipped.
     */
    public static class FinishActivityTask implements Runnable {
        private final WeakReference<Activity> activityRef;

        public FinishActivityTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * Registers the lifecycle tracker first, then configures the SDK in chained calls: event
     * listener, AdDelegate as provider, state checker, then init. Warm-up starts only after init
     * returns.
     */
    public static void initAds(Context context) {
        AdSdk sdk = AdSdk.getInstance(context);
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
        ActivityThread.currentApplication().registerActivityLifecycleCallbacks(tracker);
        AdSdk.downloadAction = NetProtocolObfuscator.decodePath("");
        sdk.setEventListener(new AdSdk.EventListener() {
            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onEvent(String eventName, JSONObject params) {
                // Only one event name is handled. Within it, three keys are tried in order and
                // only the first one present acts; the first key acts only when its value equals a
                // fixed constant.
                if (eventName.equals(NetProtocolObfuscator.decodePath(""))) {
                    if (params.has(NetProtocolObfuscator.decodePath(""))) {
                        // getString throws if the key is missing or null; the exception is
                        // swallowed, so such an event is dropped.
                        try {
                            if (params.getString(NetProtocolObfuscator.decodePath(""))
                                    .equals(NetProtocolObfuscator.decodePath(""))) {
                                MobclickAgent.onEvent(BoostApplication.getInstance(),
                                        NetProtocolObfuscator.decodePath(""),
                                        Collections.singletonMap(NetProtocolObfuscator.decodePath(""),
                                                params.optString(NetProtocolObfuscator.decodePath(""))));
                            }
                        } catch (JSONException ignored) {
                        }
                    } else if (params.has(NetProtocolObfuscator.decodePath(""))) {
                        MobclickAgent.onEvent(BoostApplication.getInstance(), NetProtocolObfuscator.decodePath(""),
                                Collections.singletonMap(NetProtocolObfuscator.decodePath(""),
                                        params.optString(NetProtocolObfuscator.decodePath(""))));
                        Logger2.logInfo(NetProtocolObfuscator.decodePath(""),
                                NetProtocolObfuscator.decodePath(""));
                        // The stored counter goes up once for each event that takes this branch.
                        PrefsStore.incrementCounterY();
                    } else if (params.has(NetProtocolObfuscator.decodePath(""))) {
                        String create = params.optString(NetProtocolObfuscator.decodePath(""));
                        Logger2.logInfo(NetProtocolObfuscator.decodePath(""),
                                NetProtocolObfuscator.decodePath("") + create
                                        + NetProtocolObfuscator.decodePath("") + params.optString(NetProtocolObfuscator.decodePath("")));
                        HashMap<String, String> eventParams = new HashMap<>();
                        // One create value is replaced by another constant; any other value is
                        // sent unchanged.
                        eventParams.put(NetProtocolObfuscator.decodePath(""), create.equals(NetProtocolObfuscator.decodePath("")) ? NetProtocolObfuscator.decodePath("")
                                : create);
                        eventParams.put(NetProtocolObfuscator.decodePath(""), params.optString(NetProtocolObfuscator.decodePath("")));
                        MobclickAgent.onEvent(BoostApplication.getInstance(), NetProtocolObfuscator.decodePath(""),
                                eventParams);
                    }
                }
            }

            @Override
            public void onTrack(String eventName, JSONObject params) {
                UsageReporter.getInstance(context).sendEvent(eventName, params);
            }
        }).setAdProvider(new AdDelegate(context)).setStateChecker(new AdSdk.StateChecker() {
            @Override
            public boolean isAdsEnabled() {
                return BoostApplication.isBoostEnabled();
            }

            @Override
            public boolean isDebugMode() {
                return BoostApplication.refreshBoostState();
            }

            @Override
            public boolean isPrivacyAccepted() {
                return true;
            }
        }).init();
        AdWarmup.getInstance().init(context).start();
    }

    public static boolean isAdIntervalElapsed() {
        long lastTime = TimeStore.getInstance().getLastTime();
        int phaseOne = RiskConfig.getRule(AdConfig4.RiskLevel.SEVEN_RISK).phaseOne;
        // Requires strictly more than phaseOne minutes since the stored time. With phaseOne 30,
        // the gap must exceed 1,800,000 ms; with phaseOne 0, any later time passes.
        return System.currentTimeMillis() - lastTime > phaseOne * 60 * 1000;
    }

    public static void reportEvent(JSONObject params) {
        AdSdk.getInstance(BoostApplication.getInstance()).applyConfig(params);
    }

    /**
     * Copies the rule's fields, plus its condition, into a new ConfigItem stored under id in
     * AppConfig.configItems.
     */
    public static void registerConfig(String id, RiskConfig.RiskRule targetEcpm) {
        AppConfig.configItems.put(id, new AppConfig.ConfigItem(targetEcpm.getCondition(), targetEcpm.expireTime, targetEcpm.timeoutSeconds, targetEcpm.intervalSeconds, targetEcpm.extraValue, targetEcpm.dailyLimit, targetEcpm.cooldownHours, targetEcpm.minFreeMb, targetEcpm.reportEnabled, targetEcpm.retryLimit, targetEcpm.titleText, targetEcpm.repeatCount, targetEcpm.subtitleText, targetEcpm.cacheSeconds, targetEcpm.layoutType, targetEcpm.startCount, targetEcpm.endCount, targetEcpm.lastCount, targetEcpm.minAlpha, targetEcpm.maxAlpha, targetEcpm.scaleFactor));
    }
}
