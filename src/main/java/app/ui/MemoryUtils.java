package app.ui;

import java.util.Locale;

/**
 * Size texts of the scene screens.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** A random size between minBytes and maxBytes as text, e.g. "123.4KB" or "1.2MB": what a scene says it cleaned. */
    public static String randomSizeText(long maxBytes, long minBytes) {
        long bytes = minBytes + (long) (Math.random() * (maxBytes - minBytes));
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.1fMB", bytes / 1048576f);
        }
        return String.format(Locale.ENGLISH, "%.1fKB", bytes / 1024f);
    }
}
