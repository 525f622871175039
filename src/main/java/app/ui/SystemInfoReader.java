package app.ui;

import android.content.Context;
import android.os.Build;

import java.util.List;

// Reads the device description used in reports.
public class SystemInfoReader {

    public static String read(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + DeviceIdHelper.getDeviceId(context);
    }

    // The system properties named by the keys, joined with '|'
    public static String readValues(Context context, List<String> keys) {
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            if (values.length() > 0) {
                values.append('|');
            }
            values.append(systemProperty(key));
        }
        return values.toString();
    }

    private static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
