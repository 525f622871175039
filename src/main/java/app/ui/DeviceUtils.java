package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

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

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }

    /** Calls back when the soft keyboard covers more than a quarter of the activity's window, or stops covering it. */
    public static void observeKeyboard(Activity activity, KeyboardListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int hidden = root.getRootView().getHeight() - visible.bottom;
            listener.onKeyboardChanged(hidden > root.getRootView().getHeight() / 4, hidden);
        });
    }
}
