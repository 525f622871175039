package app.ui;

import android.view.View;

// Drops a second click that comes too soon after the first.
public class ClickGuard {

    private static final long FAST_CLICK_MS = 500L;
    private static final long FAST_DOUBLE_CLICK_MS = 1000L;

    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastClick(View view) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        lastViewId = view != null ? view.getId() : View.NO_ID;
        return fast;
    }

    // A second click on the same view within a second
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view != null ? view.getId() : View.NO_ID;
        boolean fast = id == lastViewId && now - lastClickTime < FAST_DOUBLE_CLICK_MS;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }

    public static synchronized void reset() {
        lastClickTime = 0;
        lastViewId = View.NO_ID;
    }
}
