package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.orange.apple.activity.YDCScLsSCActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The lock-screen module's controller: on screen-off and on charger connect it starts the lock screen
 * (YDCScLsSCActivity) while the lock screen is switched on, loads the lock screen's ads, starts the features its
 * shortcuts name and reports its events.
 */
public class AdController {

    /** Callback of a lock-screen ad load. */
    public interface AdListener2 {
        default void onAdLoaded() {
        }

        default void onAdShown() {
        }

        default void onAdClicked() {
        }

        default void onAdClosed() {
        }

        default void onAdFailed() {
        }
    }

    public static final String REPORT_VALUE = StringDecoder.decode("");
    public static String reportValue = StringDecoder.decode("");
    public static final String lockScreenConfigId = StringDecoder.decode("");
    public static final String defaultPlacement = StringDecoder.decode("");
    public static final String typeOnePlacement = StringDecoder.decode("");
    public static final String typeTwoPlacement = StringDecoder.decode("");
    public static final String fallbackPlacement = StringDecoder.decode("");

    public static boolean loaded;
    public static boolean rewardAvailable;
    public static int status;
    public static int errorCode;
    public static boolean lockScreenFlag;
    public static int lockScreenType;
    public static int lockScreenLevel;

    private static volatile AdController instance;

    private final Context appContext;
    private final Map<String, AdConfig2> configs = new HashMap<>();
    private int state = AdPreferences.STATE_DEFAULT;
    private boolean adEnabled;

    private AdController(Context context) {
        appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        appContext.registerReceiver(new ScreenEventReceiver(), filter);
    }

    public static AdController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController(context);
                }
            }
        }
        return instance;
    }

    /** The lock screen went away. */
    public static void release(Context context) {
        loaded = false;
    }

    /** True while the user has the lock screen switched on. */
    public boolean isLockScreenEnabled() {
        return LockModeState.enabled && state != AdPreferences.STATE_OFF;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAdEnabled(boolean enabled) {
        this.adEnabled = enabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public synchronized AdConfig2 getConfig(String id) {
        AdConfig2 config = configs.get(id);
        if (config == null) {
            config = new AdConfig2();
            configs.put(id, config);
        }
        return config;
    }

    public AdConfig2 getAdConfig(String placement) {
        return getConfig(placement);
    }

    public AdConfig2 getPlacementState(String placement) {
        return getConfig(placement);
    }

    public void startActivity(Context context, Class<?> activityClass, Intent intent) {
        intent.setClass(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startBoost(BoostType type) {
        Class<?> target;
        switch (type) {
            case CPU_COOL:
                target = YDCCpuCoolActivity.class;
                break;
            case BATTERY_SAVER:
                target = YDCBatterySaverActivity.class;
                break;
            case MEM_BOOST:
            default:
                target = YDCMemBoostActivity.class;
                break;
        }
        startActivity(appContext, target, new Intent());
    }

    public void onCloseClicked(Activity activity) {
        AdPreferences.getInstance(appContext).setLevel(AdPreferences.STATE_OFF);
        if (activity != null) {
            activity.finish();
        }
    }

    /** The news page shown beside the lock screen: the result page, from the lock screen. */
    public Fragment getHotNewsFragment() {
        return ReadTracker.newInstance(true, true, false, false, "", "", "", "", 0, null, 0);
    }

    public boolean canLoadContextAd(Context context) {
        return adEnabled && AdManager2.isAdReady2(typeOnePlacement);
    }

    public void loadContextAd(Context context, ViewGroup container, AdListener2 listener) {
        AdManager2.getInstance().loadAdWithFlag(context, typeOnePlacement, container, true, typeOnePlacement, new ListenerCallback(listener));
    }

    public void loadAd(Activity activity, ViewGroup container, String placement, String adPlacement, AdListener2 listener) {
        AdManager2.getInstance().loadAdWithFlag(activity, placement, container, true, adPlacement, new ListenerCallback(listener));
    }

    public void loadAdWithFlag(Activity activity, ViewGroup container, String placement, String adPlacement, boolean preload, AdListener2 listener) {
        AdManager2.getInstance().loadAdWithFlag(activity, placement, container, !preload, adPlacement, new ListenerCallback(listener));
    }

    public void reloadAd(String placement) {
        AdManager2.getInstance().loadAdSimple(appContext, placement, null, placement, true);
    }

    public void trackEvent(Context context, String event, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put("value", value);
        } catch (JSONException ignored) {
        }
        trackJsonEvent(context, event, object);
    }

    public void trackJsonEvent(Context context, String event, JSONObject value) {
        UsageReporter.getInstance(appContext).sendEvent(event, value);
    }

    public void reportEvent(Context context, String event, JSONObject value) {
        trackJsonEvent(context, event, value);
    }

    /** Events are sent as they are tracked; nothing is held back to flush. */
    public void flushEvents(Context context) {
    }

    private static class ListenerCallback implements AdCallback {
        private final AdListener2 listener;

        ListenerCallback(AdListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShown();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdError(String message) {
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    /** Screen-off and charger-connect start the lock screen while it is switched on. */
    private class ScreenEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isLockScreenEnabled()) {
                return;
            }
            startActivity(context, YDCScLsSCActivity.class, new Intent());
        }
    }
}
