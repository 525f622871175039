package app.ui;

/**
 * Kinds of junk a scan finds; each scanner reports its items and sizes under one of these.
 */
public enum CacheType {
    APP_MEM,
    APP_CACHE,
    APP_TRASH_FILE,
    UNINSTALLED_APP,
    AD_FILE,
    EMPTY_FOLDER,
    LOG_FILE,
    TEMP_FILE,
    THUMBNAIL,
    APK_FILE,
    LARGE_FILE,
    IMAGE_FILE,
    VIDEO_FILE
}
