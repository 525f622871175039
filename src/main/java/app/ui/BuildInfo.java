package app.ui;

import android.os.Build;

/** The device facts that go with a report event. */
public class BuildInfo {
    public static String getInfoForEvent() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
