/*
 * Static entry point for an SDK. init stores the context, channel, server URL and app key, then
 * starts the subsystems. The other methods forward to CallbackRegistry, CallbackLookup,
 * SyncHandler, ApkVerifier and TaskEventDispatcher. getAppContext, getChannel and getAppKey return
 * null until init has succeeded. Callbacks and validators arrive through the nested interfaces,
 * and InitConfig carries the settings.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class SdkFacade {
    public static final String primaryKeyName =
            StringDecoder.a("");
    public static final String secondaryKeyName =
            StringDecoder.a("");
    public static final String defaultSetting =
            StringDecoder.a(
                    "");
    /**
     * Written only by init and read by the getters.
     */
    private static Context appContext = null;
    private static String channel = null;
    private static String serverUrl = null;
    private static String appKey = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static AlertItem createRequest(StatsKeys.StatsKey key) {
        return SyncHandler.pickNextTask(key);
    }

    /**
     * The file name is DigestUtils.digestString of the URL. A suffix is added when the config is
     * in a valid state and the URL ends with either of two decoded endings. The directory comes
     * from FileStore.resolveExternal. A null or empty URL returns null, and getConfig is expected
     * to return an item.
     */
    public static String getFilePath(String url, String extra) {
        if (TextUtils.isEmpty(url)) return null;
        String fileName = DigestUtils.digestString(url);
        AlertItem config = getConfig(extra);
        if (config.isValidState()) {
            if (url.endsWith(StringDecoder.a("")) || url.endsWith(StringDecoder.a(""))) {
                fileName += StringDecoder.a("");
            }
        }
        ItemOptions options = config.options;
        File file =
                FileStore.resolveExternal(options == null ? false : options.isEnabled(), extra);
        file = new File(file, fileName);
        return file.getAbsolutePath();
    }

    public static void init(InitConfig initConfig) {
        // An incomplete config is ignored silently. A complete one with empty extra still throws
        // below, after the fields above have been set.
        if (initConfig == null || !initConfig.isComplete()) {
            return;
        }
        // Both flags take the debug value in one chained assignment.
        AppConstants.isValidFlag = AppConstants.isMatchedFlag = initConfig.debug;
        AppConstants.configValue = initConfig.host;
        // The application context is kept rather than the given one, so a static field does not
        // hold a shorter-lived context.
        SdkFacade.appContext = initConfig.context.getApplicationContext();
        channel = initConfig.processName;
        // serverUrl comes from appKeyValue, while appKey comes from extra. getServerUrl falls back
        // to defaultSetting only while serverUrl stays null.
        serverUrl = initConfig.appKeyValue;
        if (initConfig.extra != null && initConfig.extra.length() > 0) {
            SdkFacade.appKey = initConfig.extra;
            // The subsystems start in this order, each given the stored application context.
            // SyncHandler.getInstance is called only to create it.
            FileStore.reinitialize();
            FileUtils.init(appContext);
            ReporterRegistry.init(appContext);
            BroadcastDispatcher.register(appContext, null);
            SceneEventListener.start(appContext);
            SyncHandler.getInstance();
            return;
        }
        // Reached only when extra is null or empty.
        throw new IllegalArgumentException(StringDecoder.a(""));
    }

    public static boolean addListener(StatsKeys.StatsKey key, LoadCallback callback) {
        SyncHandler.getInstance().requestTask(key, callback);
        // Always true; the request's outcome is not reported here.
        return true;
    }

    public static boolean isValid(String event) {
        return CallbackRegistry.contains(event);
    }

    public static boolean checkWith(String token, Validator validator) {
        return CallbackRegistry.register(token, validator);
    }

    public static boolean checkEvent(String event, EventCallback callback) {
        return CallbackLookup.register(event, callback);
    }

    public static boolean queryAsync(String event, ResultCallback callback) {
        ApkVerifier verifier = ApkVerifier.getInstance();
        return verifier.query(event, callback);
    }

    public static boolean submit(String action, String sign, String postData, ResultCallback callback) {
        // sign fills both type and action, postData goes to path, and the callback rides in
        // payload.
        SyncHandler.SyncEvent event = new SyncHandler.SyncEvent();
        event.taskId = action;
        event.type = sign;
        event.path = postData;
        event.action = sign;
        event.payload = callback;
        SyncHandler.getInstance().enqueueEvent(event);
        // Always true once queued; the result arrives through the callback.
        return true;
    }

    public static Validator getValidator(String event) {
        return CallbackRegistry.get(event);
    }

    public static String getChannel() {
        return channel;
    }

    public static void registerEvent(String event, EventCallback callback) {
        // An empty event or null callback is dropped without error.
        if (TextUtils.isEmpty(event)) return;
        if (callback == null) return;
        SyncHandler.getInstance().requestCallback(event, callback);
    }

    public static boolean queryAsyncAlt(String event, ResultCallback callback) {
        ApkVerifier verifier = ApkVerifier.getInstance();
        return verifier.queryAlt(event, callback);
    }

    public static String getServerUrl() {
        return serverUrl == null ? defaultSetting : serverUrl;
    }

    public static boolean isAllowed(String event) {
        return CallbackLookup.contains(event);
    }

    public static AlertItem getConfig(String event) {
        return TaskEventDispatcher.getInstance().getItem(event);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getDisplayName(String event) {
        // A null or empty event returns null without touching the dispatcher.
        return !TextUtils.isEmpty(event) ? TaskEventDispatcher.getInstance().getName(event) : null;
    }

    public interface LoadCallback {
        void onLoaded(AlertItem extra);
    }

    public static final class InitConfig {
        public Context context;
        public boolean debug = false;
        public String host = StringDecoder.a("");
        public String processName;
        public String appKeyValue = StringDecoder.a("");
        public String extra = null;

        /**
         * Only context and appKeyValue are checked here; extra is checked later in init.
         */
        public boolean isComplete() {
            return context != null && appKeyValue != null;
        }
    }

    public interface Validator {
        boolean isAllowed(String event);

        boolean isAllowedFor(String token, String event);

        String getToken();
    }

    public interface EventCallback {
        void onEvent(String event, String params);
    }

    public interface ResultCallback {
        void onResult(ReusableRecord event);
    }
}
