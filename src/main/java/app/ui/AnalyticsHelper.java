/*
 * Static facade that forwards analytics, reporting, device-info and threading calls to SdkFacade,
 * ReportManager, SdkSettings, CrashReporter and ThreadUtils, so the real behaviour lives in those
 * classes. init copies a Config into SdkSettings and into an SdkFacade.InitConfig, then calls
 * SdkFacade.init. fetchWithCallback and sendReport post part of their work to the background
 * runner through runTask. The other methods pass their arguments straight through to one call
 * each.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AnalyticsHelper {

    public static final String EMPTY = StringDecoder.decode("");

    public interface ResultCallback {
        void onResult(String key, String value);
    }

    /**
     * One key can produce two callbacks: one from the posted background task if a cached display
     * name exists, and one from each checkEvent report. The posted task may run after checkEvent
     * is called, so callers must accept repeats in either order.
     */
    public static void fetchWithCallback(final String key, final ResultCallback callback) {
        runTask(new Runnable() {
            @Override
            public void run() {
                String cached = SdkFacade.getDisplayName(key);
                // TextUtils.isEmpty treats null and "" the same, so a missing cache entry produces
                // no callback at all.
                if (!TextUtils.isEmpty(cached)) {
                    callback.onResult(key, cached);
                }
            }
        });

        SdkFacade.checkEvent(key, new SdkFacade.EventCallback() {
            @Override
            public void onEvent(String param1, String param2) {
                callback.onResult(param1, param2);
            }
        });
    }

    public static void recordEvent(Context context, String page, String type) {
        // The three literal arguments are sent unchanged with every event; only page and type
        // vary.
        ReportManager.getInstance(context).sendData(page, 0, 1, 4, type);
    }

    public static void sendReport(final Context context, final String message) {
        runTask(new Runnable() {
            @Override
            public void run() {
                // Every Exception from ReportSender is dropped inside the background task, so a
                // failed report never reaches the caller.
                try {
                    ReportSender.sendMessage(context, message);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public static String getDeviceIdentity(Context context) {
        return SystemInfoReader.read(context);
    }

    public static String getRegion(Context context) {
        return ChannelInfo.getChannel(context);
    }

    public static String getInstallId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static class Config {
        public Context context;
        public String appId;
        public String appVersion;
        public String channel;
        public boolean enableLog = false;
        public boolean enableCrash = false;
        public boolean debugMode;
    }

    /**
     * config.context must be non-null, because getPackageName is called on it below.
     */
    public static void init(final Config config) {
        SdkSettings.applyClientKeys(new SdkSettings.ClientKeys() {
            @Override
            public String getAccessKey() {
                // The four ClientKeys getters read config.appId again on each call, because the
                // anonymous class captures config and not a copy of the value. A later change to
                // config.appId therefore shows up in these keys.
                return config.appId + StringDecoder.decode("");
            }

            @Override
            public String getChannelKey() {
                return config.appId + StringDecoder.decode("");
            }

            @Override
            public String getAppId() {
                return config.appId + StringDecoder.decode("");
            }

            @Override
            public String getSigningKey() {
                return config.appId + StringDecoder.decode("");
            }
        });

        // config.channel is used twice: here as the environment and below as cfg.host.
        SdkSettings.setEnvironment(config.channel);
        SdkSettings.setEnabledState(config.context, config.enableLog);
        SdkSettings.setEnabled(config.enableCrash);

        SdkFacade.InitConfig cfg = new SdkFacade.InitConfig();
        cfg.context = config.context;
        // The app key sent to the SDK is the package name, not config.appId.
        cfg.appKeyValue = config.context.getPackageName();
        cfg.host = config.channel;
        cfg.debug = config.debugMode;
        cfg.extra = config.appVersion + StringDecoder.decode("");

        SdkFacade.init(cfg);
    }

    public static void applyTag(Context context, String name) {
        CrashReporter analytics = CrashReporter.getInstance(context);
        // install is called before setFilter on the same CrashReporter instance.
        analytics.install();
        analytics.setFilter(true, name);
    }

    public static void logEventWithParams(Context context, String eventName, JSONObject params) {
        // A null params object is replaced by a decoded default string, so recordEvent always gets
        // a non-null type.
        String json = params != null ? params.toString() : StringDecoder.decode("");
        recordEvent(context, eventName, json);
    }

    public static void startSession(Context context) {
        ReportManager.getInstance(context).sendDefaultAfterInit();
    }

    public static void endSession(Context context) {
        ReportManager.getInstance(context).sendDefault();
    }

    public static void runOnWorker(final Runnable runnable) {
        // The runnable is posted to the main thread through ThreadUtils.postToMain; runTask is the
        // background counterpart.
        ThreadUtils.postToMain(runnable);
    }

    public static void runWithDelay(final Runnable runnable, int ms) {
        // ms is the delay handed to the main-thread post.
        ThreadUtils.postToMainDelayed(runnable, ms);
    }

    public static void runTask(final Runnable runnable) {
        // fetchWithCallback and sendReport both use this background path.
        ThreadUtils.postToBackground(runnable);
    }

    public static void runTaskDelayed(final Runnable runnable, int ms) {
        ThreadUtils.postToBackgroundDelayed(runnable, ms);
    }
}
