package app.ui;

import java.util.HashMap;
import java.util.Map;

// Counts how often each feature was used in this run of the app.
public class FeatureUsageStore {

    private static FeatureUsageStore instance;
    private final Map<String, Integer> counts = new HashMap<>();

    public static synchronized FeatureUsageStore getInstance() {
        if (instance == null) {
            instance = new FeatureUsageStore();
        }
        return instance;
    }

    public synchronized void recordFeature(String feature) {
        Integer count = counts.get(feature);
        counts.put(feature, count == null ? 1 : count + 1);
    }
}
