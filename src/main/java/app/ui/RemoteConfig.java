package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra remote switches (a flat JSON object) that RemoteSwitch.apply stores; read by key.
 */
public class RemoteConfig {

    private static final String PREFS_NAME = "remote_switch";

    private static final String KEY_CONFIG = "config";

    private static RemoteConfig instance;

    private JSONObject config;

    private RemoteConfig() {
        config = parse(getPrefs().getString(KEY_CONFIG, null));
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public synchronized int getInt(String key, int defaultValue) {
        return config.optInt(key, defaultValue);
    }

    synchronized void setConfig(String json) {
        config = parse(json);
        getPrefs().edit().putString(KEY_CONFIG, config.toString()).apply();
    }

    private static JSONObject parse(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    private static SharedPreferences getPrefs() {
        return BoostApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
