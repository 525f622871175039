package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * Screen sizes the ad views are sized from, and the result-page ad requests of the feature screens.
 */
public class AdConfig {
    private static final String PREFS_NAME = "ad_config";
    private static final String KEY_STATE = "state";

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    public static int getScreenWidthDp() {
        return (int) (metrics().widthPixels / metrics().density);
    }

    /** Width in dp of an ad that spans the screen. */
    public static int getAdWidth() {
        return getScreenWidthDp();
    }

    public static int getAdHeight() {
        return getScreenWidthDp();
    }

    public static int getExpressHeight() {
        return getScreenWidthDp();
    }

    public static int readState(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_STATE, 0);
    }

    public static void saveState(Context context, int state) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).apply();
    }

    public void preload(Context context, String slotId, ViewGroup container, String placement, boolean preload) {
        AdManager2.getInstance().loadAdSimple(context, slotId, container, placement, preload);
    }

    public void show(Context context, String slotId, ViewGroup container, boolean notify, String placement, AdCallback callback) {
        AdManager2.getInstance().loadAdWithFlag(context, slotId, container, notify, placement, callback);
    }

    public void showResultAd(Activity activity, ViewGroup container, String slotId, String placement) {
        AdManager2.getInstance().loadAd3(activity, container, slotId, placement);
    }
}
