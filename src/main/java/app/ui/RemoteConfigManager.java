package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class RemoteConfigManager {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final long TWO_WEEKS_MS = 14 * 24 * 60 * 60 * 1000L;
    private static RemoteConfigManager instance = null;
    private static final String APP_ID_KEY = StringDecoder.decode("");
    private static final String PREF_KEY_ENABLED = StringDecoder.decode("");
    private static final String PREF_KEY_TIME = StringDecoder.decode("");

    private String cachedData = "";
    private boolean enabled = false;
    private Context appContext;
    private Object lock = new Object();

    private RemoteConfigManager(Context context) {
        appContext = context.getApplicationContext();
        loadState();
    }

    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if(AppUtils.ready){
                Log.d(StringDecoder.decode(""),StringDecoder.decode(""));
            }
            boolean result = requestConfig(RemoteConfigManager.this, readCachedData(RemoteConfigManager.this));
            setEnabled(RemoteConfigManager.this,result);
            if(AppUtils.enabled){
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + isEnabledOf(RemoteConfigManager.this));
            }
            if(isEnabledOf(RemoteConfigManager.this)){
                persistFrom(RemoteConfigManager.this);
            }
        }
    };

    public static String readCachedData(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.cachedData;
    }

    public static boolean requestConfig(RemoteConfigManager remoteConfigManager, String cachedData) {
        return remoteConfigManager.postConfig(cachedData);
    }

    public static boolean setEnabled(RemoteConfigManager remoteConfigManager, boolean enabled) {
        remoteConfigManager.enabled = enabled;
        return enabled;
    }

    public static RemoteConfigManager getInstance(Context context) {
        synchronized (RemoteConfigManager.class) {
            if (instance == null) {
                instance = new RemoteConfigManager(context);
            }
        }
        return instance;
    }
    private boolean postConfig(String configData) {
        if(AppUtils.ready){
            Log.d(LOG_TAG,StringDecoder.decode(""));
        }
        boolean isNetWorkConnected = AppUtils.isNetworkConnected(appContext);
        if (!isNetWorkConnected) {
            return false;
        }
        try {
            String url = AppUtils.buildQueryString(StringDecoder.decode(""), appContext);
            Map<String, String> params = ReportParams.collectParams(appContext);
            JSONObject jsonObject = new JSONObject();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                jsonObject.put(key, value);
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(""), configData);

            String cacheConfigName = CacheConfig.getNameFor(appContext);
            String secretKeyText = CryptoUtils.encryptWithPublicKey(CacheConfig.getKeyText(),
                    cacheConfigName);
            hashMap.put(StringDecoder.decode(""), cacheConfigName);
            hashMap.put(StringDecoder.decode(""), secretKeyText);

            String originText = jsonObject.toString();
            String encryptedText = CryptoUtils.encryptWithAesKey(originText, CacheConfig.getKey());
            hashMap.put(StringDecoder.decode(""), encryptedText);

            String data = UrlQueryBuilder.buildQuery(hashMap, StringDecoder.decode(""));
            boolean isSuccessful = NetworkSender.postString(appContext, data, url, APP_ID_KEY,
                    0x11003);
            return isSuccessful;
        } catch (Exception e) {
            boolean loggingEnabled = AppUtils.loggingEnabled;
            if (loggingEnabled) {
                Log.e(LOG_TAG, StringDecoder.decode(""), e);
            }
        }
        return false;
    }

    public static boolean isEnabledOf(RemoteConfigManager remoteConfigManager) {
        return remoteConfigManager.enabled;
    }

    public static void persistFrom(RemoteConfigManager remoteConfigManager) {
        remoteConfigManager.saveState();
    }

    private void loadState() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(StringDecoder.decode(""), 0);
        enabled = sharedPreferences.getBoolean(PREF_KEY_ENABLED, false);
        long time = sharedPreferences.getLong(PREF_KEY_TIME, -1);
        if (time == -1) {
            enabled = false;
        } else if ((System.currentTimeMillis() - time) > TWO_WEEKS_MS) {
            enabled = false;
        }
        String deviceId = DeviceIdHelper.getDeviceId(appContext);
        cachedData  = deviceId;
        if(AppUtils.enabled){
            Log.i(LOG_TAG, StringDecoder.decode("") + cachedData + StringDecoder.decode("") + enabled);
        }
    }

    private void saveState() {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(StringDecoder.decode(""), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREF_KEY_ENABLED, enabled);
        editor.putLong(PREF_KEY_TIME, System.currentTimeMillis());
        AppUtils.commitQuietly(editor);
    }

    public String getCachedData() {
        return cachedData;
    }

    public String getConfigOrSync() {
        if (cachedData.length() != 0 && !enabled) {
            BackgroundHandler.post(syncTask);
        }
        return cachedData;
    }

    public void reset() {
        synchronized (lock) {
            enabled = false;
            saveState();
        }
    }
}
