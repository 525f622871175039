/*
 * Tracks an app-lock screen through the states HIDDEN, SHOWING and SHOWN, and launches the
 * password activity for a locked package. Callers drive it by starting it with an action, which
 * onStartCommand dispatches, or by binding and calling methods through LockerBinder. showLock
 * moves the state to SHOWING and starts the activity, markShown moves it to SHOWN, and the hide
 * paths return it to HIDDEN. onCreate and onDestroy publish and clear the live instance. The
 * static flags and counter are shared across the whole process.
 */
package com.app.booster.module.locker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAppLockPasswordActivity;

import app.ui.LockState;
import app.ui.LockerBroadcastReceiver;
import app.ui.Notifier;
import app.ui.StringDecoder;

public class LockerService extends Service {
    private static final String TAG = LockerService.class.getSimpleName();
    /**
     * Each action and extra key is the class's simple name plus a suffix. Intents must use these
     * constants for the equals checks in onStartCommand to match.
     */
    public static final String ACTION_SHOW_LOCK = TAG + StringDecoder.decode("");
    public static final String ACTION_CHECK_STATE = TAG + StringDecoder.decode("");
    public static final String ACTION_HIDE_LOCK = TAG + StringDecoder.decode("");
    public static final String ACTION_REGISTER = TAG + StringDecoder.decode("");
    public static final String EXTRA_LOCKED_PACKAGE = TAG + StringDecoder.decode("");
    public static final String ACTION_UNREGISTER = TAG + StringDecoder.decode("");
    public static final String ACTION_LOCK_CLOSED = TAG + ".lock_closed";

    private static final int REQUEST_CODE_LOCK = 11;
    private static final int REQUEST_CODE_UNLOCK = 13;
    private static final int REQUEST_CODE_HIDE = 14;
    private static final int REQUEST_CODE_SHOW = 15;
    /**
     * These are static, so their values persist across recreations of the service within the same
     * process.
     */
    private static boolean running = false;
    public static boolean isForeground = false;
    public static boolean isActive = false;
    public static int count = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no service
     * object is alive.
     */
    private static LockerService instance = null;
    /**
     * The null check in registerLockReceiver is the only thing that prevents a second
     * registration.
     */
    private static LockerBroadcastReceiver lockReceiver = null;
    private final IBinder binder = new LockerBinder(this);
    private String lockedPackage = "";
    /**
     * Starts as HIDDEN. Only hideLock, showLock and markShown assign it.
     */
    private LockState lockState = LockState.HIDDEN;

    public static void incrementCount() {
        count++;
    }

    public static LockerService getServiceFromBinder(IBinder binder) {
        // Throws IllegalArgumentException for any binder that is not a LockerBinder, and puts the
        // binder's string form in the message.
        if (!(binder instanceof LockerBinder)) {
            throw new IllegalArgumentException(StringDecoder.decode("") + binder);
        }
        return ((LockerBinder) binder).getService();
    }

    public static LockerService getInstance() {
        return instance;
    }

    public static int getCount() {
        return count;
    }

    private void showForegroundNotification() {
        // Runs only on API 26 and above, where a notification must name a channel. The channel is
        // therefore created before the notification is built. On lower versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            String NOTIFICATION_CHANNEL_ID = StringDecoder.decode("");
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.applock), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);

            Notification notification =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(getString(R.string.applock))
                            .setOngoing(true)
                            .setPriority(Notification.PRIORITY_MAX)
                            .setChannelId(NOTIFICATION_CHANNEL_ID)
                            .setContentText(getString(R.string.is_running, getString(R.string.applock)))
                            .build();

            // Id 123 identifies this ongoing notification within the app.
            startForeground(123, notification);
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public static void registerLockReceiver(Context context) {
        // Registration happens at most once per process. showLock passes the application context,
        // so the receiver is tied to the application rather than to a short-lived component.
        if (lockReceiver == null) {
            lockReceiver = new LockerBroadcastReceiver();
            context.registerReceiver(lockReceiver, new IntentFilter(StringDecoder.decode("")));
        }
    }

    public static void setRunning(boolean running) {
        LockerService.running = running;
    }

    public static void setCount(int count) {
        LockerService.count = count;
    }

    public LockState getLockState() {
        return lockState;
    }

    public void hideIfVisible() {
        // Hides the lock in both SHOWING and SHOWN, and does nothing when it is already HIDDEN.
        if (!lockState.equals(LockState.HIDDEN)) {
            hideLock();
        }
    }

    public void hideLock() {
        lockState = LockState.HIDDEN;
    }

    public void showLock(final String lockedPackage) {
        // The state and the package are stored before the activity starts. onConfigurationChanged
        // relies on them to show the same package again. The receiver is registered lazily on the
        // first show.
        lockState = LockState.SHOWING;
        this.lockedPackage = lockedPackage;
        registerLockReceiver(getApplicationContext());
        Intent intent = new Intent(this, YDCAppLockPasswordActivity.class);
        intent.putExtra(EXTRA_LOCKED_PACKAGE, lockedPackage);
        intent.addFlags(65536); //Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(268435456); //Intent.FLAG_ACTIVITY_NEW_TASK
        // The intent carries the package under EXTRA_LOCKED_PACKAGE, and the launch goes through
        // Notifier.
        Notifier.getInstance().startActivity(this, YDCAppLockPasswordActivity.class, intent);
    }

    public void markShown() {
        // Separates a lock that is actually visible from the pending SHOWING state.
        lockState = LockState.SHOWN;
    }

    public void onLockActivityCreated() {
        isActive = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // While the lock is pending or visible, this calls showLock again with the stored package.
        // The activity starts again and the state resets to SHOWING.
        if (lockState == LockState.SHOWING || lockState == LockState.SHOWN) {
            showLock(lockedPackage);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, and unknown actions have no effect. The package extra is read
        // for every action but used only by ACTION_SHOW_LOCK, where a missing extra passes null to
        // showLock.
        if (intent != null) {
            final String action = intent.getAction();
            final String lockedPackage = intent.getStringExtra(EXTRA_LOCKED_PACKAGE);
            if (ACTION_CHECK_STATE.equals(action)) {
                // Hide the lock screen if it is currently visible
                hideIfVisible();
            } else if (ACTION_SHOW_LOCK.equals(action)) {
                showLock(lockedPackage);
            } else if (ACTION_HIDE_LOCK.equals(action)) {
                hideLock();
            } else if (ACTION_LOCK_CLOSED.equals(action)) {
                // Clears the flag that onLockActivityCreated set, then hides the lock.
                isActive = false;
                hideLock();
            }
        }
        // The base class's return value decides how the system restarts the service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A local binder holding a direct reference to the service, so getService works only for
     * clients in the same process.
     */
    public static class LockerBinder extends Binder {
        private final LockerService service;

        public LockerBinder(LockerService service) {
            this.service = service;
        }

        public LockerService getService() {
            return service;
        }
    }
}
