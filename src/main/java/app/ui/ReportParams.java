package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Map;

public final class ReportParams {
    public static final String KEY_DEVICE_ID = StringDecoder.decode("");
    public static final String KEY_ANDROID_ID = StringDecoder.decode("");
    public static final String KEY_MAC_ADDRESS = StringDecoder.decode("");
    public static final String KEY_IMEI = StringDecoder.decode("");
    public static final String KEY_IMSI = StringDecoder.decode("");
    public static final String KEY_LANGUAGE = StringDecoder.decode("");
    public static final String KEY_SIM_COUNTRY_ISO = StringDecoder.decode("");
    public static final String KEY_OPERATOR_NAME = StringDecoder.decode("");
    public static final String KEY_TIME_ZONE = StringDecoder.decode("");
    public static final String KEY_ICC_ID = StringDecoder.decode("");
    public static final String KEY_SCREEN_SIZE = StringDecoder.decode("");

    @Deprecated
    public static final String KEY_LEGACY_ID = StringDecoder.decode("");
    public static final String KEY_NETWORK_COUNTRY_ISO = StringDecoder.decode("");
    public static final String KEY_APP_KEY = StringDecoder.decode("");
    public static final String KEY_PACKAGE_NAME = StringDecoder.decode("");
    public static final String KEY_CHANNEL = StringDecoder.decode("");
    public static final String KEY_SERIAL_NO = StringDecoder.decode("");
    public static final String KEY_UNIQUE_ID = StringDecoder.decode("");
    public static final String KEY_PLATFORM = StringDecoder.decode("");
    public static final String KEY_VERSION_CODE = StringDecoder.decode("");

    public static Map<String, String> collectParams(Context context) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        String deviceIdToString = DeviceInfo4.getDeviceId(context);
        String androidId = DeviceInfo4.getAndroidId(context);
        String macAddress = DeviceInfo4.getMacAddress(context);
        String imei = DeviceInfo4.getImei(context);
        String imsi = DeviceInfo4.getImsi();
        String language = DeviceInfo4.getLanguage(context);
        String simCountryIso = DeviceInfo4.getSimCountryIso(context);
        String networkCountryIso = DeviceInfo4.getNetworkCountryIso(context);
        String operatorName = DeviceInfo4.getOperatorName(context);
        String timeZone = DeviceInfo4.getTimeZone(context);
        String iccId = DeviceInfo4.getIccId(context);
        String screenSize = DeviceInfo4.getScreenSize(context);
        String serialno = DeviceInfo4.getSerialNo();
        putIfNotEmpty(hashtable, deviceIdToString, KEY_DEVICE_ID);
        putIfNotEmpty(hashtable, androidId, KEY_ANDROID_ID);
        putIfNotEmpty(hashtable, macAddress, KEY_MAC_ADDRESS);
        putIfNotEmpty(hashtable, imei, KEY_IMEI);
        putIfNotEmpty(hashtable, imsi, KEY_IMSI);
        putIfNotEmpty(hashtable, language, KEY_LANGUAGE);
        putIfNotEmpty(hashtable, simCountryIso, KEY_SIM_COUNTRY_ISO);
        putIfNotEmpty(hashtable, networkCountryIso, KEY_NETWORK_COUNTRY_ISO);
        putIfNotEmpty(hashtable, operatorName, KEY_OPERATOR_NAME);
        putIfNotEmpty(hashtable, timeZone, KEY_TIME_ZONE);
        putIfNotEmpty(hashtable, iccId, KEY_ICC_ID);
        putIfNotEmpty(hashtable, screenSize, KEY_SCREEN_SIZE);
        putIfNotEmpty(hashtable, serialno, KEY_SERIAL_NO);
        putIfNotEmpty(hashtable, DeviceIdHelper.getUniqueId(context), KEY_UNIQUE_ID);
        putIfNotEmpty(hashtable, StringDecoder.decode(""), KEY_PLATFORM);
        putIfNotEmpty(hashtable, String.valueOf(DeviceIdHelper.getVersionCode(context)), KEY_VERSION_CODE);
        return hashtable;
    }

    // Stores the value under the given map key, skipping null or empty values
    private static void putIfNotEmpty(Map<String, String> hashtable, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            hashtable.put(value, key);
        }
    }
}
