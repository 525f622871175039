package app.ui;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// Turns a measured speed (bytes per second) into the text the speed test shows: a value and its unit.
public class ResultMapper {
    private static ResultMapper instance;
    private final SpeedFormatter formatter = new SpeedFormatter();

    public static synchronized ResultMapper getInstance() {
        if (instance == null) {
            instance = new ResultMapper();
        }
        return instance;
    }

    public SpeedFormatter getFormatter() {
        return formatter;
    }

    public static class SpeedFormatter {
        // The keys are the ones SpeedTestService reads (hidden there as well)
        public Map<String, String> format(long bytesPerSecond) {
            String unit;
            double value;
            if (bytesPerSecond >= 1024L * 1024L) {
                value = bytesPerSecond / (1024.0 * 1024.0);
                unit = "MB/s";
            } else {
                value = bytesPerSecond / 1024.0;
                unit = "KB/s";
            }
            Map<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(""), String.format(Locale.US, "%.1f", value));
            map.put(StringDecoder.decode(""), unit);
            return map;
        }
    }
}
