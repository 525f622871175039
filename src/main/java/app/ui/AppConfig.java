package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene module's settings and counters: the AB style of each popup's ad, the per-slot settings the remote config
 * registers ({@link AdHelper#registerConfig}), and the show/event counts kept in prefs.
 */
public class AppConfig {

    /** Layout style of a scene popup's ad. */
    public enum AbStyle {
        AB_STYLE_01,
        AB_STYLE_02,
        AB_STYLE_03,
        AB_STYLE_04,
        AB_STYLE_05
    }

    /** One slot's settings, taken from its remote-config rule. */
    public static class ConfigItem {
        public final Conditions condition;
        public final long expireTime;
        public final int timeoutSeconds;
        public final int intervalSeconds;
        public final int extraValue;
        public final int dailyLimit;
        public final int cooldownHours;
        public final int minFreeMb;
        public final boolean reportEnabled;
        public final int retryLimit;
        public final String titleText;
        public final int repeatCount;
        public final String subtitleText;
        public final int cacheSeconds;
        public final int layoutType;
        public final int startCount;
        public final int endCount;
        public final int lastCount;
        public final float minAlpha;
        public final float maxAlpha;
        public final float scaleFactor;
        public final int mode;
        public final int showMode;
        public final float delaySeconds;
        /** After the scene's ad closes: 1 shows the result page, 0 closes the screen, else it depends on the SDK. */
        public final int adCloseAction;
        public final int withResultPage;

        public ConfigItem(Conditions condition, long expireTime, int timeoutSeconds, int intervalSeconds, int extraValue,
                          int dailyLimit, int cooldownHours, int minFreeMb, boolean reportEnabled, int retryLimit,
                          String titleText, int repeatCount, String subtitleText, int cacheSeconds, int layoutType,
                          int startCount, int endCount, int lastCount, float minAlpha, float maxAlpha, float scaleFactor) {
            this.condition = condition;
            this.expireTime = expireTime;
            this.timeoutSeconds = timeoutSeconds;
            this.intervalSeconds = intervalSeconds;
            this.extraValue = extraValue;
            this.dailyLimit = dailyLimit;
            this.cooldownHours = cooldownHours;
            this.minFreeMb = minFreeMb;
            this.reportEnabled = reportEnabled;
            this.retryLimit = retryLimit;
            this.titleText = titleText;
            this.repeatCount = repeatCount;
            this.subtitleText = subtitleText;
            this.cacheSeconds = cacheSeconds;
            this.layoutType = layoutType;
            this.startCount = startCount;
            this.endCount = endCount;
            this.lastCount = lastCount;
            this.minAlpha = minAlpha;
            this.maxAlpha = maxAlpha;
            this.scaleFactor = scaleFactor;
            this.mode = layoutType;
            this.showMode = layoutType;
            this.delaySeconds = intervalSeconds;
            this.adCloseAction = layoutType;
            this.withResultPage = layoutType;
        }

        public boolean isEnabled() {
            return condition != null && condition.call();
        }
    }

    public static final Map<String, ConfigItem> configItems = new HashMap<>();
    /** The same slot settings under the names the scene screens read them by. */
    public static final Map<String, ConfigItem> configs = configItems;
    public static final Map<String, ConfigItem> items = configItems;
    public static final Map<String, ConfigItem> configMap = configItems;
    public static final Map<String, ConfigItem> sceneConfigs = configItems;
    public static final Map<String, ConfigItem> positionConfigs = configItems;

    private static final String PREFS_NAME = "scene_counters";
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static AppConfig getManager() {
        return INSTANCE;
    }

    public static AppConfig getConfig() {
        return INSTANCE;
    }

    /** The first placement of the list that is set, else the fallback. */
    public static String selectPlacement(List<String> placements, String fallback) {
        for (String placement : placements) {
            if (placement != null && !placement.isEmpty()) {
                return placement;
            }
        }
        return fallback;
    }

    /** The ad id set for the placement key, else the fallback. */
    public static String resolveAdId(String placementKey, String fallback) {
        return placementKey != null && !placementKey.isEmpty() ? placementKey : fallback;
    }

    private SharedPreferences prefs() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void increment(String key) {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    private void saveTime(String key) {
        prefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    // Remote-config values read below are 0 / off until a config sets them.

    /** 1 when the scene's full-screen ads are on. */
    public int getFullScreenAdMode() {
        return prefs().getInt("full_screen_ad_mode", 0);
    }

    public void markShown() {
        increment("shown");
    }

    public void recordLastShow(long time) {
        prefs().edit().putLong("last_show", time).apply();
    }

    public void recordOpen() {
        increment("open");
    }

    public void recordLoad() {
        increment("load");
    }

    public void recordReady() {
        increment("ready");
    }

    public void recordRewardStart() {
        increment("rewardStart");
    }

    public void recordClose() {
        increment("close");
    }

    public void recordClick() {
        increment("click");
    }

    public void recordSkip() {
        increment("skip");
    }

    public void recordFail() {
        increment("fail");
    }

    public void recordTimeout() {
        increment("timeout");
    }

    public void recordComplete() {
        increment("complete");
    }

    public void recordImpression() {
        increment("impression");
    }

    public void recordVideoStart() {
        increment("videoStart");
    }

    public void recordVideoEnd() {
        increment("videoEnd");
    }

    public void recordVideoSkip() {
        increment("videoSkip");
    }

    public void recordExit() {
        increment("exit");
    }

    public void recordReturn() {
        increment("return");
    }

    public void recordShow1() {
        increment("show_1");
    }

    public void recordShow2() {
        increment("show_2");
    }

    public void recordShow3() {
        increment("show_3");
    }

    public void recordShow4() {
        increment("show_4");
    }

    public void recordShow5() {
        increment("show_5");
    }

    public void recordShow6() {
        increment("show_6");
    }

    public void recordShow7() {
        increment("show_7");
    }

    public void recordShow8() {
        increment("show_8");
    }

    public void recordShow9() {
        increment("show_9");
    }

    public void recordShow10() {
        increment("show_10");
    }

    public void recordShow11() {
        increment("show_11");
    }

    public void recordShow12() {
        increment("show_12");
    }

    public void recordShow13() {
        increment("show_13");
    }

    public void recordShow14() {
        increment("show_14");
    }

    public void recordShow15() {
        increment("show_15");
    }

    public void recordShow16() {
        increment("show_16");
    }

    public void addFirstGroupAdShow() {
        increment("first_group_ad_show");
    }

    public void saveFirstGroupAdShowTime() {
        saveTime("first_group_ad_show_time");
    }

    public void addSecondGroupAdShow() {
        increment("second_group_ad_show");
    }

    public void saveSecondGroupAdShowTime() {
        saveTime("second_group_ad_show_time");
    }

    public void addThirdGroupAdShow() {
        increment("third_group_ad_show");
    }

    public void saveThirdGroupAdShowTime() {
        saveTime("third_group_ad_show_time");
    }

    public void addFourthGroupAdShow() {
        increment("fourth_group_ad_show");
    }

    public void saveFourthGroupAdShowTime() {
        saveTime("fourth_group_ad_show_time");
    }

    public static AppConfig instance() {
        return INSTANCE;
    }

    private int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    private boolean getSwitch(String key) {
        return prefs().getBoolean(key, true);
    }

    private void setSwitch(String key, boolean on) {
        prefs().edit().putBoolean(key, on).apply();
    }

    /** Times a scene popup was shown (see {@link #markShown()}). */
    public int getShownCount() {
        return getInt("shown");
    }

    public void resetCounters() {
        prefs().edit().putInt("shown", 0).apply();
    }

    public void setCurrentScreen(String tag) {
        prefs().edit().putString("current_screen", tag).apply();
    }

    public void recordEntry(String tag) {
        increment("entry_" + tag);
    }

    public long getLastLockTime() {
        return prefs().getLong("last_lock_time", 0L);
    }

    public List<String> getPlacementList() {
        return new ArrayList<>();
    }

    public String getPlacementKey() {
        return prefs().getString("placement_key", "");
    }

    public int getAdMode() {
        return getInt("ad_mode");
    }

    public int getAdStrategy() {
        return getInt("ad_strategy");
    }

    public int getDialogAdType() {
        return getInt("dialog_ad_type");
    }

    public int getLayoutMode() {
        return getInt("layout_mode");
    }

    public int getMaxShowCount() {
        return getInt("max_show_count");
    }

    public int getMode() {
        return getInt("mode");
    }

    public int getPowerSaveMode() {
        return getInt("power_save_mode");
    }

    public int getProbability() {
        return getInt("probability");
    }

    public int getShowChancePercent() {
        return getInt("show_chance_percent");
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public boolean isShowEnabled() {
        return prefs().getBoolean("show_enabled", false);
    }

    public boolean isLowerRangeBlocked() {
        return prefs().getBoolean("lower_range_blocked", false);
    }

    public boolean isMiddleRangeBlocked() {
        return prefs().getBoolean("middle_range_blocked", false);
    }

    public boolean isUpperRangeBlocked() {
        return prefs().getBoolean("upper_range_blocked", false);
    }

    public void initialize() {
        prefs().edit().putLong("initialized", System.currentTimeMillis()).apply();
    }

    public void preload() {
        increment("preload");
    }

    public void loadSplashConfig() {
        increment("splash_load");
    }

    public void showSplashNow() {
        increment("splash_show");
    }

    public void loadBannerConfig() {
        increment("banner_load");
    }

    public void showBannerNow() {
        increment("banner_show");
    }

    public void prepareFeedAd() {
        increment("feed_load");
    }

    public void showFeedNow() {
        increment("feed_show");
    }

    public void pauseFeedAd() {
        increment("feed_pause");
    }

    public void resumeFeedAd() {
        increment("feed_resume");
    }

    public void markFirstSceneOpened() {
        increment("mark_first_scene_opened");
    }

    public void markSecondSceneOpened() {
        increment("mark_second_scene_opened");
    }

    public void markThirdSceneOpened() {
        increment("mark_third_scene_opened");
    }

    public void markFourthSceneOpened() {
        increment("mark_fourth_scene_opened");
    }

    public void markLowBatteryTen() {
        increment("mark_low_battery_ten");
    }

    public void markLowBatteryTwenty() {
        increment("mark_low_battery_twenty");
    }

    public void markLowBatteryThirty() {
        increment("mark_low_battery_thirty");
    }

    public void countShowForLeadingSources() {
        increment("count_show_for_leading_sources");
    }

    public void countShowForThirdSource() {
        increment("count_show_for_third_source");
    }

    public void countShowForFourthSource() {
        increment("count_show_for_fourth_source");
    }

    public void countShowForTrailingSources() {
        increment("count_show_for_trailing_sources");
    }

    public void addShowCount() {
        increment("add_show_count");
    }

    public void addResultShowCount() {
        increment("add_result_show_count");
    }

    public void addInterstitialShowCount() {
        increment("add_interstitial_show_count");
    }

    public void addNativeShowCount() {
        increment("add_native_show_count");
    }

    public boolean isCleanEnabled() {
        return getSwitch("clean_enabled");
    }

    public void setCleanEnabled(boolean enabled) {
        setSwitch("clean_enabled", enabled);
    }

    public boolean isSpeedUpEnabled() {
        return getSwitch("speed_up_enabled");
    }

    public void setSpeedUpEnabled(boolean enabled) {
        setSwitch("speed_up_enabled", enabled);
    }

    public boolean isAddPackEnabled() {
        return getSwitch("add_pack_enabled");
    }

    public void setAddPackEnabled(boolean enabled) {
        setSwitch("add_pack_enabled", enabled);
    }

    public boolean isDelPackEnabled() {
        return getSwitch("del_pack_enabled");
    }

    public void setDelPackEnabled(boolean enabled) {
        setSwitch("del_pack_enabled", enabled);
    }

    public boolean isWifiEnabled() {
        return getSwitch("wifi_enabled");
    }

    public void setWifiEnabled(boolean enabled) {
        setSwitch("wifi_enabled", enabled);
    }
}
