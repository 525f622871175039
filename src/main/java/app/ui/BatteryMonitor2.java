/*
 * Tracks battery state from a sticky system broadcast and pushes each update to registered
 * listeners. One instance per process, created through getInstance, holds the application context,
 * the latest BatteryStatus and the listener list. The receiver is registered when the first
 * listener arrives and unregistered when the last one is removed, so updates flow only while
 * someone listens. Each received intent passes through dispatchIntent and processIntent to
 * updateStatus, which rebuilds the status and notifies a snapshot of the listeners.
 * readBatteryStatus is a separate one-shot read that needs no instance or listener.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.LinkedList;
import java.util.List;

public class BatteryMonitor2 {
    private static final String TAG = StringDecoder.decode("");
    private static final boolean DEBUG = Logger5.enabled;
    /**
     * Set once under the class lock in getInstance; every later call returns the same object.
     */
    private static BatteryMonitor2 instance = null;
    /**
     * Latest status built by updateStatus; null until the first intent is applied, and it keeps
     * its last value after the receiver is unregistered.
     */
    private BatteryStatus status;
    /**
     * Also serves as the lock for every read and change of the listener set, and its size decides
     * when the receiver is registered or unregistered.
     */
    private List<BatteryListener> listeners = new LinkedList<>();
    /**
     * Forwards every received intent to this instance; with no handler given at registration,
     * Android calls it on the main thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BatteryMonitor2.isDebug()) {
                String tag = StringDecoder.decode("");
                Logger5.debug(tag, StringDecoder.decode("") + intent.getAction());
            }
            BatteryMonitor2.dispatchIntent(BatteryMonitor2.this, intent);
        }
    };
    private Context context;

    public static boolean isDebug() {
        return DEBUG;
    }

    public interface BatteryListener {
        void onBatteryChanged(BatteryStatus batteryStatus);
    }

    /**
     * Static bridge from the anonymous receiver to the private processIntent.
     */
    public static void dispatchIntent(BatteryMonitor2 batteryMonitor, Intent intent) {
        batteryMonitor.processIntent(intent);
    }

    /**
     * Reads the current sticky intent without registering anything: with a null receiver,
     * registerReceiver only returns the last matching broadcast, or null if there is none, and
     * then this method returns null. Absent extras take the defaults passed to getIntExtra.
     */
    public static BatteryStatus readBatteryStatus(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));

        Intent intent = context.registerReceiver(null, intentFilter);
        if (intent != null) {
            BatteryStatus batteryStatus = new BatteryStatus();
            batteryStatus.level = intent.getIntExtra(StringDecoder.decode(""), 0);
            batteryStatus.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
            batteryStatus.plugType = intent.getIntExtra(StringDecoder.decode(""), 0);
            batteryStatus.chargeStatus = intent.getIntExtra(StringDecoder.decode(""), 1);
            batteryStatus.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
            // Raw percent is level times 100 divided by scale with integer division, or level
            // unchanged when scale is below 1, so a zero scale never divides; level 57 with scale
            // 200 gives 5700/200 = 28.
            BatteryStatus.setPercent(batteryStatus, batteryStatus.scale < 1 ? batteryStatus.level : (batteryStatus.level * 100) / batteryStatus.scale);
            // Clamp the computed percentage to 0..100
            if (BatteryStatus.getPercent(batteryStatus) < 0 || BatteryStatus.getPercent(batteryStatus) > 100) {
                // The raw value stays in percent and only batteryPercent is clamped, so a raw 130
                // gives batteryPercent 100 while getPercent still returns 130.
                if (BatteryStatus.getPercent(batteryStatus) < 0) {
                    batteryStatus.batteryPercent = 0;
                } else if (BatteryStatus.getPercent(batteryStatus) > 100) {
                    batteryStatus.batteryPercent = 100;
                }
            } else {
                batteryStatus.batteryPercent = BatteryStatus.getPercent(batteryStatus);
            }
            return batteryStatus;
        }
        return null;
    }

    /**
     * Creates the single instance lazily, checking both outside and inside the class lock so the
     * lock is taken only while no instance exists; the context passed on later calls is ignored.
     */
    public static BatteryMonitor2 getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor2.class) {
                if (instance == null) {
                    instance = new BatteryMonitor2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Copies the listeners under the lock and calls them outside it, so a listener can add or
     * remove listeners from its callback without changing the list being iterated, and a slow
     * listener does not block addListener or removeListener. Null entries are skipped.
     */
    private void notifyListeners(BatteryStatus batteryStatus) {
        List<BatteryListener> linkedList = new LinkedList<>();
        synchronized (this.listeners) {
            linkedList.addAll(this.listeners);
        }
        for (BatteryListener batteryListener : linkedList) {
            if (batteryListener != null) {
                batteryListener.onBatteryChanged(batteryStatus);
            }
        }
    }

    private BatteryMonitor2(Context context) {
        // Keeps the application context rather than the caller's, because the instance outlives
        // any single component.
        this.context = context.getApplicationContext();
    }

    private void processIntent(Intent intent) {
        updateStatus(intent);
    }

    /**
     * Registration also returns the current sticky intent, which is applied at once so status is
     * filled before the first broadcast. This runs from addListener while the list is still empty,
     * so that first update notifies nobody.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        Intent intent = this.context.registerReceiver(this.receiver, intentFilter);
        if (intent != null) {
            updateStatus(intent);
        }
        if (Logger5.enabled) {
            Logger5.info(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Any exception from unregistering is caught and printed instead of reaching the caller.
     */
    private void unregisterReceiver() {
        try {
            this.context.unregisterReceiver(this.receiver);
            if (Logger5.enabled) {
                Logger5.info(TAG, StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same derivation and clamping as readBatteryStatus, but the result replaces the shared status
     * and is pushed to the listeners.
     */
    private void updateStatus(Intent intent) {
        BatteryStatus batteryStatus = new BatteryStatus();
        batteryStatus.level = intent.getIntExtra(StringDecoder.decode(""), 0);
        batteryStatus.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
        batteryStatus.plugType = intent.getIntExtra(StringDecoder.decode(""), 0);
        batteryStatus.chargeStatus = intent.getIntExtra(StringDecoder.decode(""), 1);
        BatteryStatus.setPercent(batteryStatus, batteryStatus.scale < 1 ? batteryStatus.level : (batteryStatus.level * 100) / batteryStatus.scale);
        // Clamp the computed percentage to 0..100
        if (BatteryStatus.getPercent(batteryStatus) < 0 || BatteryStatus.getPercent(batteryStatus) > 100) {
            if (BatteryStatus.getPercent(batteryStatus) < 0) {
                batteryStatus.batteryPercent = 0;
            } else if (BatteryStatus.getPercent(batteryStatus) > 100) {
                batteryStatus.batteryPercent = 100;
            }
        } else {
            batteryStatus.batteryPercent = BatteryStatus.getPercent(batteryStatus);
        }
        batteryStatus.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
        this.status = batteryStatus;
        notifyListeners(this.status);
    }

    public BatteryStatus getStatus() {
        return this.status;
    }

    /**
     * Registering before the first add ties the receiver's lifetime to the list being non-empty,
     * and a listener already present is not added twice. After the lock is released, the new
     * listener receives the current status at once if there is one, which covers the registration
     * update it missed.
     */
    public void addListener(BatteryListener batteryListener) {
        synchronized (this.listeners) {
            if (this.listeners.size() == 0) {
                registerReceiver();
            }
            if (!this.listeners.contains(batteryListener)) {
                this.listeners.add(batteryListener);
            }
        }
        if (this.status != null) {
            batteryListener.onBatteryChanged(this.status);
        }
    }

    /**
     * Removing the last listener unregisters the receiver; the stored status is kept for
     * getStatus.
     */
    public void removeListener(BatteryListener batteryListener) {
        synchronized (this.listeners) {
            this.listeners.remove(batteryListener);
            if (this.listeners.size() == 0) {
                unregisterReceiver();
            }
        }
    }

    /**
     * Plain holder: percent keeps the unclamped value and is reached only through the static
     * accessors, while batteryPercent keeps the 0..100 value.
     */
    public static class BatteryStatus {
        private int percent;
        public int temperature;
        public int scale;
        public int plugType;
        public int level;
        public int chargeStatus;
        public int batteryPercent;

        public static int getPercent(BatteryStatus batteryStatus) {
            return batteryStatus.percent;
        }

        /**
         * Returns the value it stores so it can be used inline.
         */
        public static int setPercent(BatteryStatus batteryStatus, int percent) {
            batteryStatus.percent = percent;
            return percent;
        }
    }
}
