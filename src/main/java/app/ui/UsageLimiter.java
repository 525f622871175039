/*
 * Tracks app usage on a five-second tick handled on the main thread and records milestone levels.
 * start stamps a period start if none is stored, counts an action, and queues the first tick
 * unless one is already pending. Each tick runs both milestone checks while either level is below
 * 10 and adds five seconds to a stored usage time. Once an hour has passed since the period start,
 * it passes the action count, usage time and period length to UsageReporter.reportMemory and
 * resets all three. Levels, counters and times are kept through RemoteConfig5.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.booster.app.BoostApplication;

public class UsageLimiter {

    private static final String TAG = UsageLimiter.class.getSimpleName();

    /**
     * The only message code the handler acts on; start checks it with hasMessages so that a second
     * tick chain is not queued.
     */
    private static final int MSG_TICK = 1;

    /**
     * One hour in milliseconds, 3,600,000, which fits in int arithmetic before widening to long.
     */
    private static final long HOUR_MS = 1000 * 60 * 60;

    /**
     * Each tick counts as this much usage, so the stored totals grow by a fixed 5000 ms per tick.
     */
    private static final int TICK_INTERVAL_MS = 5 * 1000;

    private static final String PREF_KEY = StringDecoder.decode("");

    /**
     * Created when the class loads; its constructor binds it to the main looper, so ticks run on
     * the main thread whichever thread first uses this class.
     */
    private static TickHandler handler = new TickHandler();

    /**
     * Returns false only when the 12-hour accumulated milestone fires on this call, and true
     * otherwise.
     */
    public static boolean shouldLock(int accumulated) {
        return checkAccumulated(accumulated);
    }

    public static boolean shouldWarn(int elapsed) {
        return checkElapsed(elapsed);
    }

    public static TickHandler getHandler() {
        return handler;
    }

    /**
     * Measures time from AppSession's start time, not from the hourly period start. The elapsed
     * argument is the level already reached, and every passed milestone above it fires in order.
     * For example, with 4 minutes gone and elapsed 0, levels 1, 2 and 3 fire in turn, ending at 3.
     */
    private static boolean checkElapsed(int elapsed) {
        long now = System.currentTimeMillis();

        long sinceStart = now - AppSession.getInstance().getStartTime();

        // more than 1 minute since the start time
        if (sinceStart > 1 * 60000 && elapsed < 1) {
            // A fired milestone tracks an event, saves a string under PREF_KEY through
            // UsageReporter, then raises the stored level, so a later call passing that level
            // skips it.
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(1);
        }

        // more than 2 minutes since the start time
        if (sinceStart > 2 * 60000 && elapsed < 2) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(2);
        }

        // more than 3 minutes since the start time
        if (sinceStart > 3 * 60000 && elapsed < 3) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(3);
        }

        // more than 5 minutes since the start time
        if (sinceStart > 5 * 60000 && elapsed < 4) {
            // Levels are ordinal, not minutes: from here the level number and the minute threshold
            // differ, with level 4 being the 5-minute milestone.
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(4);
        }

        // more than 10 minutes since the start time
        if (sinceStart > 10 * 60000 && elapsed < 5) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(5);
        }

        // more than 30 minutes since the start time
        if (sinceStart > 30 * 60000 && elapsed < 6) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(6);
        }

        // more than 1 hour since the start time
        if (sinceStart > HOUR_MS && elapsed < 7) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(7);
        }

        // more than 3 hours since the start time
        if (sinceStart > 3 * HOUR_MS && elapsed < 8) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(8);
        }

        // more than 6 hours since the start time
        if (sinceStart > 6 * HOUR_MS && elapsed < 9) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(9);
        }

        // more than 12 hours since the start time
        if (sinceStart > 12 * HOUR_MS && elapsed < 10) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setElapsedLevel(10);
            // Only this last milestone returns early with false; every other path ends in true.
            return false;
        }
        return true;
    }

    private static boolean checkAccumulated(int accumulated) {
        // Adds one tick before comparing. For example, a stored 55,000 becomes 60,000, which is
        // not over 1 * 60000, so level 1 fires on the next tick at 65,000.
        long usage = TICK_INTERVAL_MS + RemoteConfig5.getAccumulatedTime();
        RemoteConfig5.setAccumulatedTime(usage);


        // These thresholds mirror checkElapsed but compare the stored running total; a low
        // accumulated level can likewise fire several milestones in one call.
        if (usage > 1 * 60000 && accumulated < 1) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(1);
        }

        if (usage > 2 * 60000 && accumulated < 2) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(2);
        }

        if (usage > 3 * 60000 && accumulated < 3) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(3);
        }

        if (usage > 5 * 60000 && accumulated < 4) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(4);
        }

        if (usage > 10 * 60000 && accumulated < 5) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(5);
        }

        if (usage > 30 * 60000 && accumulated < 6) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(6);
        }

        if (usage > HOUR_MS && accumulated < 7) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(7);
        }

        if (usage > 3 * HOUR_MS && accumulated < 8) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(8);
        }

        if (usage > 6 * HOUR_MS && accumulated < 9) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(9);
        }

        if (usage > 12 * HOUR_MS && accumulated < 10) {
            EventTracker2.getInstance().track(StringDecoder.decode(""));
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(PREF_KEY, StringDecoder.decode(""));
            RemoteConfig5.setAccumulatedLevel(10);
            return false;
        }
        return true;
    }

    /**
     * Stamps the period start only while the stored value is 0; afterwards the tick handler moves
     * it forward each hour.
     */
    public static void start() {
        if (RemoteConfig5.getPeriodStartTime() == 0) {
            RemoteConfig5.setPeriodStartTime(System.currentTimeMillis());
        }

        int actions = RemoteConfig5.getActionCount() + 1;
        RemoteConfig5.setActionCount(actions);

        // Keeps a single tick chain, so later calls while a tick is pending only count the action.
        if (!handler.hasMessages(MSG_TICK)) {
            handler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
        }
    }

    public static class TickHandler extends Handler {

        public TickHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                long now = System.currentTimeMillis();
                int elapsed = RemoteConfig5.getElapsedLevel();
                int accumulated = RemoteConfig5.getAccumulatedLevel();

                // The checks stop once both levels reach 10. They get the levels read at the start
                // of this tick, and their return values are not used here.
                if (elapsed < 10 || accumulated < 10) {
                    UsageLimiter.shouldLock(accumulated);
                    UsageLimiter.shouldWarn(elapsed);
                }

                long previousUsage = RemoteConfig5.getUsageTime();

                // Usage grows by the fixed tick length, so 720 ticks add 3,600,000 ms.
                long usage = previousUsage + TICK_INTERVAL_MS;
                RemoteConfig5.setUsageTime(usage);

                long since = now - RemoteConfig5.getPeriodStartTime();

                // report and restart the period once an hour has passed
                if (since >= HOUR_MS) {
                    UsageReporter.getInstance(BoostApplication.getInstance());
                    // The last argument is the actual period length in milliseconds, which can
                    // exceed an hour by up to one tick or more if ticks run late.
                    UsageReporter.reportMemory(RemoteConfig5.getActionCount(), RemoteConfig5.getUsageTime(), now - RemoteConfig5.getPeriodStartTime());
                    // A new period starts now, with the action count and usage back at zero, so
                    // the next report covers only this new period.
                    RemoteConfig5.setPeriodStartTime(System.currentTimeMillis());
                    RemoteConfig5.setActionCount(0);
                    RemoteConfig5.setUsageTime(0L);
                }
                // Each tick queues the next, so once started the tick repeats every five seconds.
                UsageLimiter.getHandler().sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
            }
        }
    }
}
