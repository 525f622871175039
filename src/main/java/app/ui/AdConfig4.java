package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad slots the app asks for and the remote-config levels that switch each feature and slot.
 */
public class AdConfig4 {

    /** The remote config's rule array maps onto these levels by position. */
    public enum RiskLevel {
        HIGH_RISK,
        FIVE_RISK,
        SEVEN_RISK,
        OUTER_INTERSTITIAL_RISK,
        PACKAGE_ADD_FULL_SCREEN_RISK,
        PACKAGE_DEL_FULL_SCREEN_RISK,
        WIFI_FULL_SCREEN_RISK,
        LOW_BATTERY_FULL_SCREEN_RISK,
        AB_FULL_SCREEN_RISK,
        UNLOCK_FULL_SCREEN_RISK,
        PACK_ADD_NATIVE,
        PACK_DEL_NATIVE,
        WIFI_NATIVE,
        LOW_BATTERY,
        AB_NATIVE,
        MEMORY_TOO_MUCH,
        LOW_BATTERY_FAST,
        STORAGE_GROWTH_FAST,
        UNLOCK_BOOT_APP,
        APP_EXIT,
        CONNECT_MOBILE_NETWORK,
        HIGHPRICE_UNLOCK_CLEAN,
        EMPTY_SCENE,
        EXIT_APP_DIALOG,
        MINI_RENDERED_LEVEL,
        HOME_INTERSTITIAL_LEVEL,
        RECHARGE_PROTECT,
        SZLM_SDK_CONTROLL,
        INSTALL_APP,
        DEVICE_MANAGER,
        AD_TOUCH_LEVEL,
        ALPHA_0_LEVEL,
        HOME_BACK,
        IBU_IMMEDIATE_SHOW_AD,
        NO_RISK,
        MEDIUM_RISK,
        SIX_RISK,
        SPLAH_RISK,
        VIDEO_RISK,
        PAGE_RETRY_START_RISK,
        CONCEAL_RISK,
        RISK_CONTROL_LEVEL,
        LOCK_APP,
        WIFI_RESULT_LEVEL
    }

    /** One level's chosen value, as the remote config set it. */
    public static class Setting {
        public final int value;

        public Setting(int value) {
            this.value = value;
        }
    }

    /** The ad slot ids the app requests. */
    public static class Slots {
        private final String slot = StringDecoder.decode("");
        private final String fallbackSlot = StringDecoder.decode("");

        public String getSlot() {
            return slot;
        }

        public String getFallbackSlot() {
            return fallbackSlot;
        }
    }

    public static final Map<String, RiskLevel> slotRules = new HashMap<>();
    public static final Map<String, RiskLevel> placements = new HashMap<>();

    private static final Slots SLOTS = new Slots();
    private static final AdConfig4 INSTANCE = new AdConfig4();

    private final String adSource = StringDecoder.decode("");
    private final String placement = StringDecoder.decode("");
    private final String interstitialAdName = StringDecoder.decode("");
    private final String fullScreenAdName = StringDecoder.decode("");
    private final String adUnit = StringDecoder.decode("");
    private final String primaryUnitId = StringDecoder.decode("");
    private final String secondaryUnitId = StringDecoder.decode("");
    private final String currentPlacement = StringDecoder.decode("");
    private final String adKey = StringDecoder.decode("");

    public static AdConfig4 getInstance() {
        return INSTANCE;
    }

    public static Slots getSlots() {
        return SLOTS;
    }

    /** Starts with no slot tied to a level: a slot without a level loads unconditionally until remote config ties it. */
    public static void initialize() {
        slotRules.clear();
        placements.clear();
    }

    public static Setting getSetting(RiskLevel level) {
        RiskConfig.RiskRule rule = RiskConfig.getRule(level);
        return new Setting(rule == null ? 0 : rule.selectedIndex);
    }

    public String getAdSource() {
        return adSource;
    }

    public String getPlacement() {
        return placement;
    }

    public String getInterstitialAdName() {
        return interstitialAdName;
    }

    public String getFullScreenAdName() {
        return fullScreenAdName;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPrimaryUnitId() {
        return primaryUnitId;
    }

    public String getSecondaryUnitId() {
        return secondaryUnitId;
    }

    public String getCurrentPlacement() {
        return currentPlacement;
    }

    public String getAdKey() {
        return adKey;
    }
}
