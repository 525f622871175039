package app.ui;

/**
 * The scene module's ad settings: the device/app values the app hands over and the slot each scene screen requests
 * (empty: no slot until one is set).
 */
public class AdConfig5 {
    // Values the app fills in (AdDelegate.getConfig).
    public String androidId = "";
    public String appKey = "";
    public String appVersion = "";
    public String bannerSlot = "";
    public String brand = "";
    public String buildId = "";
    public String carrier = "";
    public String channel = "";
    public String country = "";
    public String cpuAbi = "";
    public String defaultSlot = "";
    public String density = "";
    public String deviceModel = "";
    public String feedSlot = "";
    public String imei = "";
    public String interstitialSlot = "";
    public String language = "";
    public String macAddress = "";
    public String manufacturer = "";
    public String nativeSlot = "";
    public String networkType = "";
    public String osName = "";
    public String osVersion = "";
    public String packageName = "";
    public String popupSlot = "";
    public String primarySlot = "";
    public String ramSize = "";
    public String region = "";
    public String resolution = "";
    public String rewardSlot = "";
    public String romSize = "";
    public String screenSize = "";
    public String sdkVersion = "";
    public String secondarySlot = "";
    public String splashSlot = "";
    public String timezone = "";
    public String userId = "";
    public String uuid = "";
    public String vendorId = "";
    public String vendorKey = "";

    // Slots the scene screens request.
    public String adKey = "";
    public String adUnitId = "";
    public String alternateAdId = "";
    public String bannerAdId = "";
    public String bannerAdUnit = "";
    public String defaultAdId = "";
    public String fallbackAdId = "";
    public String fastAdId = "";
    public String nativeAdId = "";
    public String nativeAdUnit = "";
    public String packageBannerAdId = "";
    public String packageNativeAdId = "";
    public String primaryAdId = "";
    public String scheduleId = "";
    public String splashAdId = "";
    public String storageAdId = "";
    public String styleCAdUnitId = "";
}
