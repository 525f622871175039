package app.ui;

import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

// What SpeedTracker keeps between samples: the running speed and step totals, the next threshold each is
// reported at (levels go up by 50 from 50), the round of the step count, and how often each level was reached.
public class SpeedPrefs {
    private static final String PREFS_NAME = "speed_prefs";
    private static final String KEY_LEVEL_COUNT = "level_count_";
    private static final String KEY_SPEED_TOTAL = "speed_total";
    private static final String KEY_SPEED_THRESHOLD = "speed_threshold";
    private static final String KEY_STEP_TOTAL = "step_total";
    private static final String KEY_STEP_THRESHOLD = "step_threshold";
    private static final String KEY_STEP_ROUND = "step_round";
    private static final int FIRST_THRESHOLD = 50;

    private static SharedPreferences getPrefs() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, 0);
    }

    public static void recordLevel(int level) {
        getPrefs().edit().putInt(KEY_LEVEL_COUNT + level, getLevelCount(level) + 1).apply();
    }

    public static int getLevelCount(int level) {
        return getPrefs().getInt(KEY_LEVEL_COUNT + level, 0);
    }

    public static float getSpeedTotal() {
        return getPrefs().getFloat(KEY_SPEED_TOTAL, 0f);
    }

    public static void setSpeedTotal(float total) {
        getPrefs().edit().putFloat(KEY_SPEED_TOTAL, total).apply();
    }

    public static int getSpeedThreshold() {
        return getPrefs().getInt(KEY_SPEED_THRESHOLD, FIRST_THRESHOLD);
    }

    public static void setSpeedThreshold(int threshold) {
        getPrefs().edit().putInt(KEY_SPEED_THRESHOLD, threshold).apply();
    }

    public static float getStepTotal() {
        return getPrefs().getFloat(KEY_STEP_TOTAL, 0f);
    }

    public static void setStepTotal(float total) {
        getPrefs().edit().putFloat(KEY_STEP_TOTAL, total).apply();
    }

    public static int getStepThreshold() {
        return getPrefs().getInt(KEY_STEP_THRESHOLD, FIRST_THRESHOLD);
    }

    public static void setStepThreshold(int threshold) {
        getPrefs().edit().putInt(KEY_STEP_THRESHOLD, threshold).apply();
    }

    public static int getStepRound() {
        return getPrefs().getInt(KEY_STEP_ROUND, 0);
    }

    public static void setStepRound(int round) {
        getPrefs().edit().putInt(KEY_STEP_ROUND, round).apply();
    }
}
