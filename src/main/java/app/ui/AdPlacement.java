package app.ui;

/**
 * The features a scene popup's action button opens (see {@link AdDelegate#requestAd}).
 */
public enum AdPlacement {
    JUNK_CLEAN,
    CPU_COOL,
    BATTERY_SAVER,
    ACCELERATE_ACC,
    NOTIFICATION_CLEAR,
    WIFI_DETECT,
    IMAGE_RECOVERY
}
