/*
 * Process-wide singleton that drives an app-lock flow through LockEventLogger and LockManager,
 * reacting to foreground-app changes and to three broadcast actions. init creates the instance,
 * which registers the receiver on the Application and registers itself as LockEventLogger's
 * AppChangeListener; getInstance blocks until init has run. onAppChanged checks the new foreground
 * package against the locked set and, depending on LockManager's mode, either shows the lock
 * screen or records the package as foreground. lastPackage remembers the previous package so
 * repeats are skipped.
 */
package app.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.booster.app.BoostApplication;

import java.util.Calendar;
import java.util.Objects;
import java.util.Set;

public class UsageMonitor implements LockEventLogger.AppChangeListener {

    public static final String EMPTY = "";
    private static UsageMonitor instance;
    /**
     * Set to true by the receiver's first action and to false after the third action handles a
     * non-empty locked set.
     */
    public static boolean enabled = true;
    /**
     * volatile so that a value written in onAppChanged is visible to other threads.
     */
    public volatile String lastPackage;
    public Application application;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) {
                // Intents without an action are ignored.
                return;
            }

            if (action.equals(StringDecoder.decode(""))) {
                enabled = true;
                // enabled is set even when the screen is not interactive, but in that case
                // checkState is skipped.
                if (!ScreenUtils.isInteractive(context)) {
                    return;
                }
                LockEventLogger.checkState();

            } else if (action.equals(StringDecoder.decode(""))) {
                LockEventLogger.checkState();

            } else if (action.equals(StringDecoder.decode(""))) {

                // Only a non-empty locked set is re-processed. In mode 0 a decoded preference key
                // is cleared and every package is locked again; in any other mode only enabled
                // changes.
                Set<String> montiedPackages = LockManager.getLockedPackages(context);
                if (montiedPackages.size() > 0) {
                    if (LockManager.getPrefs().getMode() == 0) {
                        LockManager.getPrefs().putString(StringDecoder.decode(""), null);
                        for (String packageName : montiedPackages) {
                            LockManager.lockPackage(BoostApplication.getInstance(), packageName);
                        }
                    }
                    enabled = false;

                }
                // unlock runs for this action even when the locked set is empty.
                LockEventLogger.unlock();
            }
        }
    };

    private UsageMonitor(Application application) {
        this.application = application;

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        // The receiver is registered on the Application, so it stays tied to the process rather
        // than to any single screen.
        this.application.registerReceiver(receiver, filter);


        // The listener is registered first; the single checkState call then evaluates the current
        // state once.
        LockEventLogger.register(this, UsageMonitor.class);
        LockEventLogger.checkState();
    }

    @NonNull
    public static UsageMonitor getInstance() {
        // Waits on the class monitor until init calls notifyAll. An interrupt is printed and the
        // loop keeps waiting, so calling this before init from a thread that init depends on
        // blocks forever.
        synchronized (UsageMonitor.class) {
            while (instance == null) {
                try {
                    UsageMonitor.class.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return Objects.requireNonNull(instance, StringDecoder.decode(""));
    }

    private Set<String> getMonitoredPackages() {
        return LockManager.getLockedPackages(BoostApplication.getInstance());
    }

    public static void init(Application application) {
        // Only the first call creates the instance; later calls, even with a different
        // Application, are ignored.
        if (instance == null) {
            synchronized (UsageMonitor.class) {
                if (instance == null) {
                    instance = new UsageMonitor(application);
                    UsageMonitor.class.notifyAll();
                }
            }
        }
    }

    private void onPackageForeground(String packageName) {
        LockEventLogger.recordForeground(packageName);
    }

    /**
     * Takes the UsageMonitor class lock, then LockEventLogger's; any code that holds both must
     * take them in this order.
     */
    public static synchronized void refresh() {
        synchronized (LockEventLogger.class) {
            Set<String> mMonitoredPackages = LockManager.getLockedPackages(BoostApplication.getInstance());

            // Unlocks when nothing is locked, or when the locked set contains the decoded entry.
            if (mMonitoredPackages.isEmpty() || mMonitoredPackages.contains(StringDecoder.decode(""))) {
                LockEventLogger.unlock();
            }

        }
    }

    @Override
    public void onAppChanged(String packageName) {
        // Read before the early returns; a null value sends a locked package straight to the else
        // branch, which records it as foreground.
        String str = LockManager.getPrefs().getString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Set<String> mMonitoredPackages = getMonitoredPackages();

        if (packageName.equals(application.getPackageName())) {
            // The app's own package is ignored and does not update lastPackage.
            return;
        }

        // An empty locked set, or a package not in it, leads to showLockScreen.
        if (mMonitoredPackages.isEmpty() || !mMonitoredPackages.contains(packageName)) {
            showLockScreen();
        } else {
            if (str != null) {
                // Same package as last time: nothing to do
                if (this.lastPackage != null && this.lastPackage.equals(packageName)) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                // The stored time for the package is the base for the timed modes.
                calendar.setTimeInMillis(LockManager.getPackageTime(BoostApplication.getInstance(), packageName));

                // A match with the stored preference shows the lock, but the mode switch below
                // still runs, so one change can both show the lock and record the package.
                if (Objects.equals(packageName, str)) {
                    showLockScreen();
                }

                switch (LockManager.getPrefs().getMode()) {
                    case 0:
                        // Mode 0 records the package only when no time is stored for it, that is
                        // when getPackageTime returns 0.
                        if (LockManager.getPackageTime(BoostApplication.getInstance(), packageName) == 0) {
                            onPackageForeground(packageName);
                        }
                        break;
                    case 1:
                        onPackageForeground(packageName);
                        break;
                    case 2:
                        // Modes 2, 3 and 4 add 5, 30 and 60 minutes and zero the seconds, keeping
                        // the milliseconds. Example in mode 2: a stored time of 10:00:40.250 gives
                        // 10:05:00.250, so the lock is shown before that moment and the package is
                        // recorded from then on.
                        calendar.add(Calendar.MINUTE, 5);
                        calendar.set(Calendar.SECOND, 0);
                        if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                            showLockScreen();
                        } else {
                            onPackageForeground(packageName);
                        }
                        break;
                    case 3:
                        calendar.add(Calendar.MINUTE, 30);
                        calendar.set(Calendar.SECOND, 0);
                        if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                            showLockScreen();
                        } else {
                            onPackageForeground(packageName);
                        }

                        break;
                    case 4:
                        calendar.add(Calendar.MINUTE, 60);
                        calendar.set(Calendar.SECOND, 0);
                        if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                            showLockScreen();
                        } else {
                            onPackageForeground(packageName);
                        }


                        break;
                }

            } else {
                onPackageForeground(packageName);
            }
        }
        // Reached on every path that did not return early, including the path for packages that
        // are not locked.
        this.lastPackage = packageName;
    }

    public void showLockScreen() {
        LockEventLogger.showLock();
    }
}
