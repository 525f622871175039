/*
 * Keeps one process-wide scheduler that registers a repeating broadcast alarm every 30 minutes and
 * can cancel it. schedule and cancel share the scheduled flag and lastRunTime. schedule acts only
 * when nothing is scheduled. cancel acts only when something is scheduled and more than a minute
 * has passed since the last schedule.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmScheduler {
    private static final String LOG_TAG;
    private static final String TICK_ACTION;
    private static final Long INTERVAL_MS;
    private static AlarmScheduler instance;

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private Context context;
    private long lastRunTime;
    private boolean scheduled;


    static {
        LOG_TAG = StringDecoder.decode("");
        TICK_ACTION = StringDecoder.decode("");
        // 30 * 60000 ms = 1,800,000 ms, the repeat period between alarm firings.
        INTERVAL_MS = (long) (30 * 60000);
    }

    private AlarmScheduler(Context context) {
        this.context = context;

        alarmManager = (AlarmManager) context.getSystemService(
                StringDecoder.decode(""));
        // Built once with request code 0 and FLAG_UPDATE_CURRENT, and reused by both schedule and
        // cancel, so cancel targets the same alarm that schedule set.
        pendingIntent = PendingIntent
                .getBroadcast(this.context, 0, new Intent(StringDecoder.decode("")),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        lastRunTime = -1;
        scheduled = false;
    }

    /**
     * Lazily creates the single instance under a class lock; the context from the first call is
     * kept and contexts passed later are ignored.
     */
    public static AlarmScheduler getInstance(Context context) {
        synchronized (AlarmScheduler.class) {
            if (null == instance) {
                instance = new AlarmScheduler(context);
            }
        }

        return instance;
    }

    /**
     * Uses a fixed 60,000 ms window, not INTERVAL_MS: lastRunTime 1,000,000 and now 1,060,001 give
     * delta 60,001, so true; with lastRunTime still -1 the delta is now + 1.
     */
    private boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        long interval = 60000;
        long delta = now - lastRunTime;

        return (delta > interval);
    }

    public void schedule() {
        if (!scheduled) {
            if (AppUtils.ready) {
                Log.d(LOG_TAG, StringDecoder.decode(""));
            }

            // Clears any existing alarm for this intent before setting the repeating one, whose
            // first firing is immediate.
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), INTERVAL_MS, pendingIntent);
            scheduled = true;
            lastRunTime = System.currentTimeMillis();
        }
    }

    public void cancel() {
        // A cancel within one minute of schedule is ignored, and the alarm keeps repeating.
        if (scheduled && isIntervalElapsed()) {
            if (AppUtils.ready) {
                Log.d(LOG_TAG, StringDecoder.decode("") + lastRunTime);
            }

            alarmManager.cancel(pendingIntent);
            scheduled = false;
        }
    }
}
