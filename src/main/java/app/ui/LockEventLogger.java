package app.ui;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.app.booster.module.locker.LockerService;

// Watches which app is in the foreground (usage events, polled while locked apps exist) and tells the registered
// listener (UsageMonitor) when it changes; lets LockerService show or hide the lock screen.
public class LockEventLogger {

    public interface AppChangeListener {
        void onAppChanged(String packageName);
    }

    private static final long POLL_INTERVAL_MS = 500;
    private static final long LOOK_BACK_MS = 60 * 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static AppChangeListener listener;
    private static String foregroundPackage;
    private static boolean polling;

    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            String packageName = queryForegroundPackage(AppContextHolder.getContext());
            if (packageName != null && !packageName.equals(foregroundPackage)) {
                foregroundPackage = packageName;
                if (listener != null) {
                    listener.onAppChanged(packageName);
                }
            }
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public static synchronized void register(AppChangeListener appChangeListener, Class<?> owner) {
        listener = appChangeListener;
    }

    // Starts watching (and the lock service) while some app is locked, else stops.
    public static synchronized void checkState() {
        Context context = AppContextHolder.getContext();
        if (LockManager.getLockedPackages(context).isEmpty()) {
            unlock();
            return;
        }
        if (!LockerService.isRunning() && LockerService.getInstance() == null) {
            context.startService(new Intent(context, LockerService.class));
        }
        if (!polling) {
            polling = true;
            handler.post(poll);
        }
    }

    // Stops watching; the app in front is reported again once watching restarts.
    public static synchronized void unlock() {
        polling = false;
        foregroundPackage = null;
        handler.removeCallbacks(poll);
    }

    // The app in front may be used: take the lock screen away if it is up.
    public static void showLock() {
        LockerService service = LockerService.getInstance();
        if (service != null) {
            service.hideIfVisible();
        }
    }

    // A locked app came to the front: show the lock screen over it.
    public static void recordForeground(String packageName) {
        LockerService service = LockerService.getInstance();
        if (service != null) {
            service.showLock(packageName);
        } else {
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, LockerService.class);
            intent.setAction(LockerService.ACTION_SHOW_LOCK);
            intent.putExtra(LockerService.EXTRA_LOCKED_PACKAGE, packageName);
            context.startService(intent);
        }
    }

    // The locked set changed.
    public static void logEvent() {
        checkState();
    }

    // Usage access was just granted.
    public static void log() {
        handler.post(LockEventLogger::checkState);
    }

    private static String queryForegroundPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - LOOK_BACK_MS, now + 1);
        if (events == null) {
            return null;
        }
        String packageName = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }
}
