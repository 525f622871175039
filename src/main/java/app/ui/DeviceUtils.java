package app.ui;

import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/** Device facts for layout choices. */
public class DeviceUtils {

    /** The device has on-screen navigation keys (no hardware back key), which full-screen pages hide. */
    public static boolean shouldHideNavigation() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static boolean isSmallScreen() {
        return Resources.getSystem().getDisplayMetrics().heightPixels
                / Resources.getSystem().getDisplayMetrics().density < 640;
    }
}
