package app.ui;

import java.util.HashMap;

/** Tracks when a placement's ad was put on screen and taken off, to tell whether it should be reloaded. */
public class AdStatusHelper {
    private static final HashMap<String, Long> shownSince = new HashMap<>();
    private static final HashMap<String, Boolean> ended = new HashMap<>();

    public static synchronized void begin(String placement) {
        shownSince.put(placement, System.currentTimeMillis());
        ended.put(placement, false);
    }

    public static synchronized void end(String placement) {
        if (shownSince.containsKey(placement)) {
            ended.put(placement, true);
        }
    }

    /** The placement was shown and taken off screen since: its ad is used up. */
    public static synchronized boolean shouldReload(String placement) {
        Boolean done = ended.get(placement);
        return done != null && done;
    }
}
