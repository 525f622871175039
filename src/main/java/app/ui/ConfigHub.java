package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import org.json.JSONObject;

/**
 * Settings hub of the WeChat / short-video clean module: its ad slots (ads answer "no ad"), the result page
 * fragment it opens after a clean, and whether the storage permission was refused for good.
 */
public class ConfigHub {
    private static final ConfigHub INSTANCE = new ConfigHub();
    private static final String PREFS = "wx_clean_config";
    private static final String KEY_PERMISSION_DENIED = "permission_denied_forever";

    private final AdController adController = new AdController();

    public static ConfigHub getInstance() {
        return INSTANCE;
    }

    public AdController getAdController() {
        return adController;
    }

    public AdController getController() {
        return adController;
    }

    public static class AdConfig {
        public String mainPlacement = StringDecoder.decode("");
        public String backupPlacement = StringDecoder.decode("");
        public String resultPlacement = StringDecoder.decode("");
        public String bannerSlot = StringDecoder.decode("");
        public String listSlot = StringDecoder.decode("");
        public String resultSlot = StringDecoder.decode("");
    }

    public static class AdController {
        private final AdConfig adConfig = new AdConfig();

        public AdConfig getAdConfig() {
            return adConfig;
        }

        public AdConfig getConfig() {
            return adConfig;
        }

        // 0: the slot shows its ad in place (no backup slot)
        public int getPlacementMode(String placement) {
            return 0;
        }

        public int getSlotIndex(String slot) {
            return getPlacementMode(slot);
        }

        // the shared result page after a clean: "cleaned <size>"
        public Fragment createCleanResultFragment(boolean needStatusBar, String cleanText, String sizeText, String title, int color) {
            return ReadTracker.newInstance(needStatusBar, false, true, true, cleanText, sizeText, "",
                    StringDecoder.decode(""), R.drawable.ic_clean_result, title, color);
        }

        public Fragment createCleanedResultFragment(boolean needStatusBar, String cleanText, String sizeText, String title, int color) {
            return createCleanResultFragment(needStatusBar, cleanText, sizeText, title, color);
        }

        // the shared result page when there was nothing to clean
        public Fragment createEmptyResultFragment(boolean needStatusBar, String title, int color) {
            return ReadTracker.newInstance(needStatusBar, false, true, false,
                    BoostApplication.getInstance().getString(R.string.no_trash), "", "",
                    StringDecoder.decode(""), R.drawable.ic_clean_result, title, color);
        }

        public Fragment createResultFragment(boolean needStatusBar, String title, int color) {
            return createEmptyResultFragment(needStatusBar, title, color);
        }

        // the result page has no back handling of its own
        public boolean handleBackPressed(Fragment fragment) {
            return false;
        }

        public boolean handleBack(Fragment fragment) {
            return handleBackPressed(fragment);
        }

        private SharedPreferences prefs() {
            return BoostApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public boolean isPermissionDeniedForever() {
            return prefs().getBoolean(KEY_PERMISSION_DENIED, false);
        }

        public void setPermissionDeniedForever(boolean denied) {
            prefs().edit().putBoolean(KEY_PERMISSION_DENIED, denied).apply();
        }

        public boolean isPermissionDenied() {
            return isPermissionDeniedForever();
        }

        public void setPermissionDenied(boolean denied) {
            setPermissionDeniedForever(denied);
        }

        // analytics of the module: no analytics back end here
        public void sendEvent(String eventName, JSONObject data) {
        }
    }
}
