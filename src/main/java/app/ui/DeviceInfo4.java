package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

// Device, SIM and network values for reports (ReportParams, CarrierInfoMonitor); "" when the system gives none.
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfo4 {

    private interface Reader {
        String read(TelephonyManager tm) throws Exception;
    }

    private static String fromTelephony(Context context, Reader reader) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String value = tm == null ? null : reader.read(tm);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return fromTelephony(context, TelephonyManager::getDeviceId);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        return fromTelephony(context, tm -> Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId());
    }

    public static String getImsi() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : fromTelephony(context, TelephonyManager::getSubscriberId);
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return (locale == null ? Locale.getDefault() : locale).getLanguage();
    }

    public static String getSimCountryIso(Context context) {
        return fromTelephony(context, TelephonyManager::getSimCountryIso);
    }

    public static String getNetworkCountryIso(Context context) {
        return fromTelephony(context, TelephonyManager::getNetworkCountryIso);
    }

    public static String getOperatorName(Context context) {
        return fromTelephony(context, TelephonyManager::getNetworkOperatorName);
    }

    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getIccId(Context context) {
        return fromTelephony(context, TelephonyManager::getSimSerialNumber);
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNo() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getNetworkCountry(Context context) {
        return getNetworkCountryIso(context);
    }

    public static String getSimState(Context context) {
        return fromTelephony(context, tm -> String.valueOf(tm.getSimState()));
    }

    public static String getCarrier(Context context) {
        return fromTelephony(context, TelephonyManager::getSimOperatorName);
    }

    public static String getPhoneNumber(Context context) {
        return fromTelephony(context, TelephonyManager::getLine1Number);
    }

    public static String getSimCountry(Context context) {
        return getSimCountryIso(context);
    }

    public static String getSimSerial(Context context) {
        return getIccId(context);
    }

    public static String getSubscriptionId(Context context) {
        return fromTelephony(context, tm -> String.valueOf(SubscriptionManager.getDefaultSubscriptionId()));
    }

    public static String getVoiceMailNumber(Context context) {
        return fromTelephony(context, TelephonyManager::getVoiceMailNumber);
    }

    // The visited network's operator while roaming.
    public static String getRoamingOperator(Context context) {
        return fromTelephony(context, tm -> tm.isNetworkRoaming() ? tm.getNetworkOperatorName() : "");
    }

    public static String getNetworkType(Context context) {
        return fromTelephony(context, tm -> String.valueOf(tm.getNetworkType()));
    }
}
