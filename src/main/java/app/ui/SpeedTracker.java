/*
 * Adds speed and step samples to totals kept in SpeedPrefs and logs analytics events when a total
 * crosses the current threshold, which is then raised by 50. A speed sample also records which
 * tiers in levelThresholds it reached. On each speed crossing, every stored tier count is replayed
 * as separate events. Step samples advance a round counter from 0 to 3 and raise their threshold
 * only when the round wraps.
 */
package app.ui;

import java.util.Collections;
import java.util.Map;

/**
 * description: SpeedTracker - tracks speed milestones and sends event statistics
 */

public class SpeedTracker {
    private static final String TAG = SpeedTracker.class.getSimpleName();

    // Static constant key strings
    public static final String levelKeyPrefix = StringDecoder.decode("");
    public static final String reportKey = StringDecoder.decode("");
    public static final String levelKeySuffix = StringDecoder.decode("");
    public static final String countKeySeparator = StringDecoder.decode("");
    public static final String countKeyPrefix = StringDecoder.decode("");
    public static final String eventKeyPrefix = StringDecoder.decode("");
    public static final String eventKeySeparator = StringDecoder.decode("");
    public static final String eventKeyIndexSeparator = StringDecoder.decode("");

    // Static array of level thresholds
    public static final int[] levelThresholds = new int[]{};

    /**
     * Find index of a level in the thresholds array.
     */
    public static int indexOfLevel(int level) {
        // Returns the first matching index, or 0 when the level is absent, so an unknown level is
        // treated as the first tier.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (levelThresholds[i] == level) {
                return i;
            }
        }
        return 0;
    }

    // private / static: builds event key
    private static String buildEventKey(int level, int type, int count) {
        // For example, level 100, type 150 and count 2 give eventKeyPrefix + "100" +
        // eventKeySeparator + "150" + eventKeyIndexSeparator + "2".
        return eventKeyPrefix + level + eventKeySeparator + type + eventKeyIndexSeparator + count;
    }

    // private: builds level key with prefix + level + suffix
    private static String buildLevelKey(int level) {
        return levelKeyPrefix + level + levelKeySuffix;
    }

    // private: builds count key
    private static String buildCountKey(int baseLevel, int count) {
        return countKeyPrefix + baseLevel + countKeySeparator + count;
    }

    // private / static: records an event via EventTracker2
    private static void trackEvent(int level, int type, int count) {
        String key = buildEventKey(level, type, count);
        EventTracker2.getInstance().logEvent(key);
    }

    // private / static: select level and track
    private static void selectLevel(double speed) {
        // Picks the largest tier the speed reaches. 70 and 60 need a strictly greater speed, so
        // exactly 70.0 maps to 60 and exactly 60.0 maps to 50. Speeds under 30 record nothing.
        int targetLevel;
        if (speed >= 500.0D) {
            targetLevel = 500;
        } else if (speed >= 300.0D) {
            targetLevel = 300;
        } else if (speed >= 199.0D) {
            targetLevel = 199;
        } else if (speed >= 180.0D) {
            targetLevel = 180;
        } else if (speed >= 150.0D) {
            targetLevel = 150;
        } else if (speed >= 100.0D) {
            targetLevel = 100;
        } else if (speed >= 90.0D) {
            targetLevel = 90;
        } else if (speed >= 80.0D) {
            targetLevel = 80;
        } else if (speed > 70.0D) {
            targetLevel = 70;
        } else if (speed > 60.0D) {
            targetLevel = 60;
        } else if (speed >= 50.0D) {
            targetLevel = 50;
        } else if (speed >= 40.0D) {
            targetLevel = 40;
        } else if (speed >= 30.0D) {
            targetLevel = 30;
        } else {
            return;
        }
        applyLevel(indexOfLevel(targetLevel));
    }

    // private / static
    private static void applyLevel(int targetIndex) {
        // Records every tier from index 0 up to targetIndex, so reaching one tier also counts all
        // lower tiers.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (i <= targetIndex) {
                int level = levelThresholds[i];
                SpeedPrefs.recordLevel(level);
            }
        }
    }

    // private / static
    private static void reportLevel(int level) {
        reportAllLevels(level);
    }

    // private / static
    private static void reportAllLevels(int baseLevel) {
        // For each tier, logs one event per stored count, numbered from 1; a tier with count 3
        // yields indexes 1, 2 and 3 under baseLevel.
        for (int i = 0; i < levelThresholds.length; i++) {
            int newLevel = levelThresholds[i];
            int count = SpeedPrefs.getLevelCount(newLevel);
            for (int j = 0; j < count; j++) {
                int evtLevel = levelThresholds[i];
                int evtIndex = j + 1;
                trackEvent(baseLevel, evtLevel, evtIndex);
            }
        }
    }

    /**
     * Track a speed sample.
     * @param speed speed value
     */
    public static void trackSpeedSample(double speed) {
        float totalSpeed = SpeedPrefs.getSpeedTotal();
        int currentLevel = SpeedPrefs.getSpeedThreshold();
        // The sample is scaled by 1/1000, so a sample of 250 adds 0.25 to the total.
        float speedDelta = (float)(1.0D * (speed / 1000.0D));
        float newTotal = totalSpeed + speedDelta;
        selectLevel(speed);
        // The threshold is in hundredths: level 150 fires once the total reaches 1.5. Level 500
        // still fires; after it the level becomes 550 and the check never passes again.
        if (newTotal >= currentLevel / 100.0F && currentLevel <= 500) {
            String customProp = buildLevelKey(currentLevel);
            reportLevel(currentLevel);
            Map properties = Collections.singletonMap(countKeyPrefix, newTotal);
            EventTracker2.getInstance().logEventWithParams(customProp, properties);
            // Only the next threshold is set, so a sample fires at most once even if the total
            // jumps past several thresholds.
            currentLevel += 50;
            SpeedPrefs.setSpeedThreshold(currentLevel);
        }
        // A zero sample skips the write.
        if (speedDelta != 0.0F)
            SpeedPrefs.setSpeedTotal(newTotal);
    }

    /**
     * Track a step sample.
     * @param steps sample value
     */
    public static void trackStepSample(double steps) {
        float totalSteps = SpeedPrefs.getStepTotal();
        int currentLevel = SpeedPrefs.getStepThreshold();
        // Same 1/1000 scaling as for speed samples.
        float stepDelta = (float)(1.0D * (steps / 1000.0D));
        float newTotal = totalSteps + stepDelta;
        if (newTotal >= currentLevel / 100.0F) {
            int nextFloor;
            // Round 3 wraps to 0 and raises the threshold by 50; rounds 0 to 2 only increment, so
            // the threshold moves on every fourth crossing.
            if (SpeedPrefs.getStepRound() == 3) {
                buildCountKey(currentLevel, 3);
                nextFloor = 0;
                currentLevel += 50;
            } else {
                nextFloor = SpeedPrefs.getStepRound() + 1;
            }
            SpeedPrefs.setStepRound(nextFloor);
            SpeedPrefs.setStepThreshold(currentLevel);
        }
        // A zero sample skips the write.
        if (stepDelta != 0.0F)
            SpeedPrefs.setStepTotal(newTotal);
    }
}
