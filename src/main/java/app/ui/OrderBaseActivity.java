package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xyz.dom.activity.YDCOrderAIActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base activity for order-related screens.
 * Handles launch extras, screen-event broadcasts, delayed ad display
 * and the auto-finish timer.
 */
public abstract class OrderBaseActivity extends BaseFragmentActivity {

    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_SUBSOURCE = StringDecoder.decode("");
    public static final String EXTRA_SHOW = StringDecoder.decode("");
    public static final String EXTRA_AUTO = StringDecoder.decode("");
    public static final String EXTRA_TAG = StringDecoder.decode("");
    public static final String EXTRA_ALLOWED = StringDecoder.decode("");
    public static final String EXTRA_KEY = StringDecoder.decode("");
    public static final String EXTRA_VALUE = StringDecoder.decode("");

    private static final String TAG4 = OrderBaseActivity.class.getSimpleName();

    public static AtomicBoolean isActive = new AtomicBoolean(false);

    public final long minInterval = 2000L;

    public BroadcastReceiver screenReceiver;

    public static long lastLaunchTime;
    public static String lastSource;
    private static long lastResumeTime;

    private boolean paused;
    private boolean finishOnResume;

    private FinishHandler handler = new FinishHandler(this);

    public boolean fromAd;
    public boolean fromNotification;

    private long lastShownTime = 0L;

    public String source;
    public String subSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        source = intent.getStringExtra(EXTRA_SOURCE);

        if (source == null) {
            source = StringDecoder.decode("");
        }

        subSource = intent.getStringExtra(EXTRA_SUBSOURCE);
        fromAd = intent.getBooleanExtra(EXTRA_SHOW, false);
        fromNotification = intent.getBooleanExtra(EXTRA_AUTO, false);

        Logger.logVerbose(
                StringDecoder.decode(""),
                StringDecoder.decode("") + source + StringDecoder.decode(""));

        if (!TextUtils.equals(source, lastSource)
                || System.currentTimeMillis() - lastLaunchTime > minInterval) {
            EventTracker.reportPairH(source, subSource);
            if (StringDecoder.decode("").equals(source)) {
                EventTracker.reportTripleB(
                        StringDecoder.decode(""),
                        subSource,
                        StringDecoder.decode(""));
            }
            if (StringDecoder.decode("").equals(source)) {
                EventTracker.reportTripleB(
                        StringDecoder.decode(""),
                        subSource,
                        StringDecoder.decode(""));
            }
            lastLaunchTime = System.currentTimeMillis();
            lastSource = source;
        }

        lastResumeTime = System.currentTimeMillis();
        isActive.set(true);

        registerScreenReceiver();

        if (intent.hasExtra(StringDecoder.decode(""))) {
            intent.getStringExtra(StringDecoder.decode(""));
        }
    }

    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            screenReceiver = new ScreenReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        isActive.set(false);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    public static boolean isIntervalExpired(long now) {
        return now - lastResumeTime > 10000L;
    }

    public void showAdDelayed(String adTag, boolean interstitial) {
        UiHandler.postDelayed(() -> showAd(adTag, interstitial), 500L);
    }

    private void showAd(String adTag, boolean interstitial) {
        if (AdSdk.getInstance(this).getAdProvider().isAdReady(adTag)) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(StringDecoder.decode(""), adTag);
            intent.putExtra(EXTRA_ALLOWED, interstitial);
            intent.putExtra(EXTRA_KEY, EXTRA_VALUE);
            intent.setClass(AdSdk.getContext(), YDCOrderAIActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
            AdSdk.getInstance(this).getAdProvider()
                    .showWithIntent(AdSdk.getContext(), YDCOrderAIActivity.class, intent);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent current = getIntent();
        if (current.hasExtra(StringDecoder.decode(""))) {
            current.getStringExtra(StringDecoder.decode(""));
        }
    }

    public abstract boolean isAdAllowed();

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (finishOnResume) {
            finish();
        }
        AdSdk.getInstance(this).getAdProvider().resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startActivities(Intent[] intents) {
        if (intents != null) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
        }
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        if (intents != null) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
        }
        super.startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        super.startActivity(intent, options);
    }

    public void onScreenShown() {}

    public abstract void loadContent();

    public void onPrepare() {}

    public boolean shouldShowInterstitial() {
        int chance = AppConfig.getInstance().getProbability();
        double roll = Math.random() * 100.0;
        return AppConfig.getInstance().isEnabled()
                && roll <= chance
                && AppConfig.getInstance().getShownCount() < AppConfig.getInstance().getMaxShowCount();
    }

    public static boolean isPaused(OrderBaseActivity activity) {
        return activity.paused;
    }

    public static final int MSG_FINISH_ACTIVITY = 10087;

    public void cancelFinishTimer() {
        handler.removeMessages(MSG_FINISH_ACTIVITY);
    }

    public void startFinishTimer() {
        handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 3000L);
    }

    public void setFinishOnResume(boolean finish) {
        this.finishOnResume = finish;
    }

    public static class FinishHandler extends Handler {
        private WeakReference<OrderBaseActivity> activityRef;

        public FinishHandler(OrderBaseActivity activity) {
            activityRef = new WeakReference<OrderBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderBaseActivity activity = activityRef.get();
            if (activity != null && msg.what == MSG_FINISH_ACTIVITY) {
                if (!isPaused(activity)) {
                    activity.finish();
                }
            }
        }
    }

    public static class ScreenReceiver extends BroadcastReceiver {
        public WeakReference<OrderBaseActivity> activityRef;

        public ScreenReceiver(OrderBaseActivity activity) {
            activityRef = new WeakReference<OrderBaseActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            OrderBaseActivity activity = activityRef.get();
            if (activity == null) return;

            if (ReceiverIntentChecker.isTypedIntent(intent)) {
                if (activity.shouldShowInterstitial() &&
                        System.currentTimeMillis() - getLastShownTime(activity) > 2000L) {
                    activity.onScreenShown();
                    setLastShownTime(activity, System.currentTimeMillis());
                }
                activity.finish();
            }
        }
    }

    public static long getLastShownTime(OrderBaseActivity activity) {
        return activity.lastShownTime;
    }

    public static long setLastShownTime(OrderBaseActivity activity, long value) {
        activity.lastShownTime = value;
        return value;
    }
}
