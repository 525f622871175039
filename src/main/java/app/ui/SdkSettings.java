/*
 * Holds process-wide SDK switches and routes settings supplied by the caller into static fields of
 * AppUtils and into RemoteServiceClient; the only state kept in this class is its own enable flag.
 * Callers pass keys through the ClientKeys interface, an environment selector string, a channel id
 * and boolean switches, and each is written straight into shared static state, so later readers of
 * AppUtils see whichever call ran last.
 */
package app.ui;

import android.content.Context;

import java.util.HashMap;

public class SdkSettings {

    public static final String settingKeyA = StringDecoder.decode("");
    public static final String settingKeyB = StringDecoder.decode("");
    public static final String settingKeyC = StringDecoder.decode("");
    public static final String settingKeyD = StringDecoder.decode("");
    public static final String settingKeyE = StringDecoder.decode("");
    public static final String settingKeyF = StringDecoder.decode("");
    public static final String settingKeyG = StringDecoder.decode("");
    private static final String envKeyOn1 = StringDecoder.decode("");
    private static final String envKeyOn2 = StringDecoder.decode("");
    private static final String envKeyOff = StringDecoder.decode("");
    // 是否使能
    private static boolean enabled = true;

    public static void setEnabledState(Context context, boolean isFront) {
        RemoteServiceClient.getInstance(context).setForeground(isFront);
    }

    /**
     * Checks the four getters in a fixed order (signing, channel, access, app id) and stores each
     * value into AppUtils.valueCache under its own settingKey before checking the next one, so a
     * null found later leaves the earlier values already in the cache.
     */
    public static void applyClientKeys(ClientKeys keys) {
        if (keys == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (keys.getSigningKey() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        HashMap<String, String> values = AppUtils.valueCache;
        values.put(settingKeyD, keys.getSigningKey());

        if (keys.getChannelKey() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        values.put(settingKeyE, keys.getChannelKey());

        if (keys.getAccessKey() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        values.put(settingKeyF, keys.getAccessKey());

        if (keys.getAppId() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        values.put(settingKeyG, keys.getAppId());

    }

    public static void setChannelId(String channelId){
        AppUtils.prefix = channelId;
    }

    public static void setVerbose(boolean isEnabled) {
        AppUtils.paused = isEnabled;
    }

    /**
     * 是否启用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置环境
     */
    public static void setEnvironment(String enabled) {
        // The comparison runs on the constants, so a null argument matches none of them and falls
        // to the IllegalArgumentException branch; two selector values turn the three flags on and
        // one turns them off.
        if (envKeyOn1.equals(enabled) || envKeyOn2.equals(enabled)) {
            AppUtils.initialized = true;
            AppUtils.ready = true;
            AppUtils.loggingEnabled = true;
        } else if (envKeyOff.equals(enabled)) {
            AppUtils.initialized = false;
            AppUtils.ready = false;
            AppUtils.loggingEnabled = false;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // AppUtils.enabled is copied from ready after either branch, so it ends up true or false
        // together with the other three flags.
        AppUtils.enabled = AppUtils.ready;
    }

    /**
     * 设置开关
     */
    public static void setEnabled(boolean enabled) {
        SdkSettings.enabled = enabled;
    }

    public interface ClientKeys {

        String getAccessKey();
        String getChannelKey();
        String getAppId();
        String getSigningKey();
    }
}
