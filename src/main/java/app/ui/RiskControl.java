/*
 * Keeps a persisted set of risk keys in PrefsManager under riskKeysStoreKey and turns it into a
 * level. addRiskKey records a key with EventTracker2 and adds it to the set. getRiskLevel scores
 * the stored keys against the RISK_CONTROL_LEVEL rule's scoreMap and returns the highest score.
 * reportRiskEvent counts distinct event keys within an hour of the session start while the stored
 * risk flag is 1, and adds keys when the persisted counter reaches 3, 5, 7 or 9. All key names are
 * decoded once, when the class initialises.
 */
package app.ui;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RiskControl {

    /**
     * 60 × 60 × 1000 = 3,600,000 ms.
     */
    public static final long ONE_HOUR_MS = 60 * 60 * 1000;

    /**
     * Fields of an interface are implicitly public static final, so these are decoded when Keys is
     * first initialised.
     */
    public interface Keys {
        String keyA = StringDecoder.decode("");
        String keyB = StringDecoder.decode("");
        String keyC = StringDecoder.decode("");
        String keyD = StringDecoder.decode("");
        String keyE = StringDecoder.decode("");
        String keyF = StringDecoder.decode("");
        String keyG = StringDecoder.decode("");
        String keyH = StringDecoder.decode("");
        String keyI = StringDecoder.decode("");
        String keyJ = StringDecoder.decode("");
        String keyK = StringDecoder.decode("");
        String keyL = StringDecoder.decode("");
        String keyM = StringDecoder.decode("");
        String keyN = StringDecoder.decode("");
        String keyO = StringDecoder.decode("");
        String keyP = StringDecoder.decode("");
        String keyQ = StringDecoder.decode("");
        String keyR = StringDecoder.decode("");
        String keyS = StringDecoder.decode("");
        String keyT = StringDecoder.decode("");
        String keyU = StringDecoder.decode("");
        String keyV = StringDecoder.decode("");
    }

    public static final String prefKeyA = StringDecoder.decode("");

    public static final String riskFlagKey = StringDecoder.decode("");

    public static final String riskCounterKey = StringDecoder.decode("");

    public static final String prefKeyF = StringDecoder.decode("");

    public static final String prefKeyG = StringDecoder.decode("");

    public static final String prefKeyH = StringDecoder.decode("");

    public static final String prefKeyI = StringDecoder.decode("");

    public static final String prefKeyJ = StringDecoder.decode("");

    public static final String prefKeyK = StringDecoder.decode("");

    public static final String prefKeyL = StringDecoder.decode("");

    public static final String prefKeyM = StringDecoder.decode("");

    public static final String prefKeyN = StringDecoder.decode("");

    public static final String prefKeyO = StringDecoder.decode("");

    public static final String prefKeyP = StringDecoder.decode("");

    public static final String prefKeyQ = StringDecoder.decode("");

    public static final String prefKeyR = StringDecoder.decode("");

    public static final String riskKeysStoreKey = StringDecoder.decode("");
    /**
     * Held only in memory, so deduplication restarts with each process, while riskCounterKey in
     * prefs keeps counting across restarts.
     */
    private static final List<String> reportedTags = new CopyOnWriteArrayList<>();

    public static Set<String> loadRiskKeys() {
        return PrefsManager.getInstance().getStringSet(riskKeysStoreKey);
    }

    // Highest configured score among the stored risk keys; stops early at level 3.
    public static int getRiskLevel() {
        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.RISK_CONTROL_LEVEL);
        // A rule whose condition is not met gives level 0 regardless of the stored keys.
        if (!rule.isConditionMet()) {
            return 0;
        }
        Map<String, Integer> scoreMap = rule.scoreMap;
        if (scoreMap.isEmpty()) {
            return 0;
        }
        int max = 0;
        Iterator<String> it = loadRiskKeys().iterator();
        // The outer loop runs once. Breaking the inner loop falls straight through to return max.
        while (true) {
            while (it.hasNext()) {
                String key = it.next();
                if (!scoreMap.containsKey(key)) {
                    continue;
                }
                Integer value = scoreMap.getOrDefault(key, 0);
                // The null check covers a key that is mapped to a null score. Scores of 0 or below
                // never raise max above 0.
                if (value != null && value > max) {
                    max = value;
                }
                // 3 is treated as the ceiling. With keys a→2 and b→3, the method returns 3 as soon
                // as b is seen, and any remaining keys go unread.
                if (max == 3) {
                    break;
                }
            }
            return max;
        }
    }

    // A risk key the launch found pending (install type, stored check keys): stored like the others.
    public static void check(String key) {
        addRiskKey(key);
    }

    public static void addRiskKey(String key) {
        // The key is recorded on every call, even if the set already holds it. The set itself
        // stays free of duplicates.
        EventTracker2.getInstance().recordRiskKey(key);
        Set<String> riskKeys = loadRiskKeys();
        riskKeys.add(key);
        PrefsManager.getInstance().putStringSet(riskKeysStoreKey, riskKeys);
    }

    // Counts distinct events within the first hour and adds a risk key at certain counts.
    public static void reportRiskEvent(String eventKey) {
        // Each event key counts at most once per process.
        if (reportedTags.contains(eventKey)) {
            return;
        }
        reportedTags.add(eventKey);
        // Both conditions are needed: the stored flag must equal 1, and at most one hour may have
        // passed since AppSession's start time. Outside the hour, the key is still marked as seen
        // but not counted.
        if (PrefsManager.getInstance().getInt(riskFlagKey, 0) == 1
                && System.currentTimeMillis() - AppSession.getInstance().getStartTime() <= ONE_HOUR_MS) {
            // For example, a stored counter of 2 becomes 3, is saved, and selects case 3. After 9
            // the counter keeps rising, but no further key is added.
            int riskCounter = PrefsManager.getInstance().getInt(riskCounterKey, 0) + 1;
            PrefsManager.getInstance().putInt(riskCounterKey, riskCounter);
            switch (riskCounter) {
                case 3:
                    addRiskKey(StringDecoder.decode(""));
                    break;
                case 5:
                    addRiskKey(StringDecoder.decode(""));
                    break;
                case 9:
                    addRiskKey(StringDecoder.decode(""));
                    break;
                case 7:
                    addRiskKey(StringDecoder.decode(""));
                    break;
                default:
                    break;
            }
        }
    }
}
