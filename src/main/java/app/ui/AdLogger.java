package app.ui;

import android.util.Log;

/**
 * Logs each step of an ad's life (request, load, show, click, failure) with its slot and placement.
 */
public final class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {
    }

    private static void log(String event, Object... fields) {
        StringBuilder builder = new StringBuilder(event);
        for (Object field : fields) {
            builder.append(' ').append(field);
        }
        Log.d(TAG, builder.toString());
    }

    public static void logLoadStart(String slotId, String placement, String adType, boolean preload, int count) {
        log("load start", slotId, placement, adType, preload, count);
    }

    public static void logRequest(String slotId, String reason, String placement, String adType, boolean preload, int count) {
        log("request", slotId, reason, placement, adType, preload, count);
    }

    public static void logAdRequest(String slotId, String placement, String adType, boolean preload) {
        log("request", slotId, placement, adType, preload);
    }

    public static void logLoadSuccess(String slotId, String placement, String adType, boolean preload, boolean reused, int count, long duration) {
        log("loaded", slotId, placement, adType, preload, reused, count, duration);
    }

    public static void logLoaded(String slotId, String placement, String adType, boolean preload, boolean reused, int count, long duration) {
        logLoadSuccess(slotId, placement, adType, preload, reused, count, duration);
    }

    public static void logLoadFail(String slotId, String reason, String placement, String adType, boolean preload, int count) {
        log("load fail", slotId, reason, placement, adType, preload, count);
    }

    public static void logFailure(String slotId, String reason, String placement, String adType, boolean preload, int count) {
        log("fail", slotId, reason, placement, adType, preload, count);
    }

    public static void logShowStart(String slotId, String placement, String adType, boolean preload) {
        log("show start", slotId, placement, adType, preload);
    }

    public static void logShowFail(String slotId, String reason, String placement, String adType, boolean preload, int count) {
        log("show fail", slotId, reason, placement, adType, preload, count);
    }

    public static void logAdError(String slotId, String reason, String placement, String adType, boolean preload, int count) {
        logShowFail(slotId, reason, placement, adType, preload, count);
    }

    public static void logShow(String slotId, String placement, String adType, boolean preload, int count) {
        log("show", slotId, placement, adType, preload, count);
    }

    public static void logShow(String slotId, String placement, String adType, boolean preload) {
        logShow(slotId, placement, adType, preload, 0);
    }

    public static void logExposure(String slotId, String placement, String adType, boolean preload, int count) {
        logShow(slotId, placement, adType, preload, count);
    }

    public static void logAdShow(String slotId, String placement, String adType, boolean preload, int count) {
        logShow(slotId, placement, adType, preload, count);
    }

    public static void logClick(String slotId, String placement, String adType) {
        log("click", slotId, placement, adType);
    }

    public static void logAdClick(String slotId, String placement, String adType) {
        logClick(slotId, placement, adType);
    }

    public static void report(String event, String value, String adType, boolean preload, Object extras) {
        log(event, value, adType, preload, extras);
    }
}
