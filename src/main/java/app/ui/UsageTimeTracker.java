/*
 * Moves a stored start timestamp backwards by the number of minutes that pass while ticking is
 * active, keeping its values in SettingsStore under keys suffixed with the package name.
 * recordStart writes the timestamp and the current minutes since boot, once, behind a first-run
 * flag. start() schedules tickRunnable every minute, and each run calls minuteTickReceiver
 * directly; stop() ends the cycle at the next run. isNewUser reports whether a positive start
 * timestamp has been stored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class UsageTimeTracker {
    private static final String KEY_LAST_MINUTE =  StringDecoder.decode("");
    private static final long MILLIS_PER_SECOND = 1000;
    /**
     * 60 × 1000 = 60000 ms, used both as the tick delay and to turn elapsedRealtime into whole
     * minutes since boot.
     */
    private static final int MILLIS_PER_MINUTE = 60 *
            (int) MILLIS_PER_SECOND;
    private static final String KEY_START_TIME =  StringDecoder.decode("");
    private static final long SECONDS_PER_MINUTE = 60;
    private static volatile UsageTimeTracker instance;
    private final BroadcastReceiver minuteTickReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context,
                                      Intent intent) {
                    // Whole minutes since boot; elapsedRealtime keeps counting through sleep.
                    long bootMinutesNow = SystemClock
                            .elapsedRealtime() / MILLIS_PER_MINUTE;

                    SettingsStore prefs =
                            SettingsStore.getInstance(context);
                    // With a stored minute of 100 and now 103, correction is 3. A missing value
                    // (-1), or a reading not at least one minute later, as after a reboot resets
                    // the count, gives 1.
                    long lastBootMinutes = prefs.getLong(
                            lastMinuteKey(), -1L);
                    // Minutes since the last tick, at least one.
                    long correction = (lastBootMinutes != -1L
                            && (bootMinutesNow - lastBootMinutes) >= 1L)
                            ? (bootMinutesNow - lastBootMinutes) : 1L;

                    // The new minute is stored before start is adjusted, so the next tick measures
                    // from now.
                    prefs.setLong(lastMinuteKey(), bootMinutesNow);

                    long startTs = prefs.getLong(startTimeKey(), -1L);
                    // Only a positive start, one written by recordStart, is moved; start 5000 with
                    // correction 3 becomes 4997.
                    if (startTs > 0) {
                        prefs.setLong(startTimeKey(), startTs - correction);
                    }
                }
            };
    private static final String KEY_FIRST_RUN =  StringDecoder.decode("");
    /**
     * Set to true by stop() and to false by start(); tickRunnable keeps rescheduling only while it
     * is false.
     */
    private boolean running = false;
    // A tick is pending on the background handler
    private boolean ticking = false;
    private Context appContext;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                // The receiver is called directly with a null intent, which its onReceive never
                // reads.
                minuteTickReceiver.onReceive(appContext, null);
                ThreadUtils.postToBackgroundDelayed(
                        tickRunnable, MILLIS_PER_MINUTE);
            } else {
                // Clearing ticking lets a later start() post a fresh cycle. A start() made before
                // this run instead sets running back to false and posts nothing, so this run keeps
                // the existing cycle going.
                ticking = false;
            }
        }
    };

    private UsageTimeTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Every call takes the class lock. Only the first context is kept, as its application context;
     * later contexts are ignored.
     */
    public static UsageTimeTracker getInstance(Context context) {
        synchronized (UsageTimeTracker.class) {
            if (instance == null) {
                instance = new UsageTimeTracker(context);
            }
        }
        return instance;
    }

    private void startTicking() {
        running = false;
        if (!ticking) {
            ticking = true;
            ThreadUtils.postToBackgroundDelayed(
                    tickRunnable, MILLIS_PER_MINUTE);
        }
    }

    private String startTimeKey() {
        String pkg = appContext.getPackageName();
        return KEY_START_TIME + pkg;
    }

    private String lastMinuteKey() {
        String pkg = appContext.getPackageName();
        return KEY_LAST_MINUTE + pkg;
    }

    private String firstRunKey() {
        String pkg = appContext.getPackageName();
        return KEY_FIRST_RUN + pkg;
    }

    public void start() {
        startTicking();
    }

    public void recordStart(long timeStart) {
        SettingsStore prefs =
                SettingsStore.getInstance(appContext);
        // Only the first call writes; later calls keep the original start and minute values even
        // when given a different timeStart.
        if (prefs.getInt(firstRunKey(), 0) == 0) {
            prefs.setLong(startTimeKey(), timeStart);
            prefs.setLong(lastMinuteKey(),
                    SystemClock.elapsedRealtime()
                            / MILLIS_PER_MINUTE);
            prefs.setInt(firstRunKey(), 1);
        }
    }

    public boolean isNewUser() {
        SettingsStore prefs = SettingsStore.getInstance(appContext);
        // A missing key reads as 0, so a start that was never recorded and a non-positive one both
        // count as new.
        return prefs.getLong(startTimeKey(), 0L) <= 0;
    }

    public void stop() {
        running = true;
    }
}
