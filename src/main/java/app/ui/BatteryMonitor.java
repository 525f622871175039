/*
 * Tracks the device battery through broadcast intents and pushes each parsed reading to registered
 * listeners. A single shared instance, built by getInstance from the application context,
 * registers its receiver when the first listener is added and unregisters it when the listener
 * list becomes empty. Each delivered intent goes from the anonymous receiver through
 * dispatchIntent and handleIntent into updateFromIntent. updateFromIntent parses the extras into a
 * fresh BatteryInfo, stores it as the latest reading and hands it to a copy of the listener list.
 * readBatteryInfo does the same parsing for a one-off query without touching the instance or
 * notifying anyone.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Monitors system battery events and notifies registered listeners.
 */
public class BatteryMonitor {
    /**
     * Log tag passed to Logger6.log in updateFromIntent; it is decoded once, when the class loads.
     */
    private static final String TAG = StringDecoder.decode("");

    public static int  warnLevel             = 30;
    public static int  lowLevel              = 20;
    public static int  criticalLevel         = 10;

    /**
     * The same receiver object is used for registering and unregistering, so unregisterReceiver
     * matches the registration made in registerReceiver; each delivery is forwarded to this
     * instance.
     */
    private BroadcastReceiver   receiver        = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dispatchIntent(BatteryMonitor.this, intent);
        }
    };

    /**
     * Latest parsed reading. It is null until the first intent is parsed, and it stays in place
     * after the receiver is unregistered, so getBatteryInfo can return an old value.
     */
    private BatteryInfo info;
    /**
     * Guarded by synchronizing on the list itself. Whether it is empty decides whether the
     * receiver is registered, and because LinkedList accepts duplicates, addListener checks
     * contains first.
     */
    private List<BatteryListener> listeners = new LinkedList<>();
    private Context     context;

    private BatteryMonitor(Context context) {
        super();
        // Keeping the application context rather than the caller's lets the long-lived singleton
        // and its receiver registration outlive any Activity that was passed in.
        this.context = context.getApplicationContext();
    }

    public static void dispatchIntent(BatteryMonitor monitor,
                                      Intent         intent) {
        monitor.handleIntent(intent);
    }

    /**
     * Parses a one-off reading with the same defaults and clamping as updateFromIntent, but
     * returns it without storing it in info or notifying listeners.
     */
    public static BatteryInfo readBatteryInfo(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        // With a null receiver, registerReceiver registers nothing and only returns the current
        // sticky intent that matches the filter; null here means there is no such intent, and the
        // method then returns null.
        Intent           intent = context.registerReceiver(null, filter);

        BatteryInfo batteryInfo = null;
        if (intent != null) {
            batteryInfo = new BatteryInfo();
            batteryInfo.level = intent.getIntExtra(StringDecoder.decode(""), 0);
            batteryInfo.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
            batteryInfo.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
            batteryInfo.status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
            batteryInfo.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
            // A scale below 1 would divide by zero, so in that case the level is used as the
            // percentage unchanged; otherwise integer division truncates, e.g. level 33 and scale
            // 70 give 3300 / 70 = 47.
            BatteryInfo.setRawPercent(batteryInfo, batteryInfo.scale < 1 ? batteryInfo.level : (batteryInfo.level * 100 / batteryInfo.scale));
            // Clamps into 0..100 while rawPercent keeps the unclamped value: level 150 with scale
            // 100 gives 150, stored as 100; level -1 gives -1, stored as 0.
            if (BatteryInfo.getRawPercent(batteryInfo) >=0 && BatteryInfo.getRawPercent(batteryInfo) <= 100) {
                batteryInfo.percent = BatteryInfo.getRawPercent(batteryInfo);
            } else if (BatteryInfo.getRawPercent(batteryInfo) < 0) {
                batteryInfo.percent = 0;
            } else if (BatteryInfo.getRawPercent(batteryInfo) > 100) {
                batteryInfo.percent = 100;
            }
        }
        return batteryInfo;
    }

    private static BatteryMonitor     instance = null;

    /**
     * Get battery monitor instance.
     * @param context context info.
     */
    public static BatteryMonitor getInstance(Context context) {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance. Only the
        // first caller's context is used, and later ones are ignored.
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Copies the list under the lock and iterates over the copy, so a callback can add or remove
     * listeners without a ConcurrentModificationException; null entries are skipped.
     */
    private void notifyListeners(BatteryInfo batteryInfo) {
        List snapshot = new LinkedList();
        synchronized (listeners) {
            snapshot.addAll(listeners);
        }
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            BatteryListener listener = (BatteryListener) iterator.next();
            if (listener != null) {
                listener.onBatteryChanged(batteryInfo);
            }
        }
    }

    private void handleIntent(Intent intent) {
        updateFromIntent(intent);
    }

    /**
     * Registering returns the current sticky intent if there is one, and parsing it at once gives
     * info a value before any new broadcast arrives. addListener calls this while the list is
     * still empty, so this first update notifies nobody; addListener then delivers info to the new
     * listener itself.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        Intent           intent = context.registerReceiver(receiver, filter);
        if (intent != null) {
            updateFromIntent(intent);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, as happens
     * when removeListener runs with nothing registered; the catch prints the exception instead of
     * letting it escape.
     */
    private void unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults for missing extras are level 0, scale 100, plugged 0, status unknown and
     * temperature 40. The result is stored in info before listeners are notified, so a listener
     * that calls getBatteryInfo sees the reading it was given.
     */
    private void updateFromIntent(Intent intent) {
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.level = intent.getIntExtra(StringDecoder.decode(""), 0);
        batteryInfo.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
        batteryInfo.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
        batteryInfo.status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
        BatteryInfo.setRawPercent(batteryInfo, batteryInfo.scale < 1 ? batteryInfo.level : (batteryInfo.level * 100 / batteryInfo.scale));

        if (BatteryInfo.getRawPercent(batteryInfo) >=0 && BatteryInfo.getRawPercent(batteryInfo) <= 100) {
            batteryInfo.percent = BatteryInfo.getRawPercent(batteryInfo);
        } else if (BatteryInfo.getRawPercent(batteryInfo) < 0) {
            batteryInfo.percent = 0;
        } else if (BatteryInfo.getRawPercent(batteryInfo) > 100) {
            batteryInfo.percent = 100;
        }
        batteryInfo.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
        this.info = batteryInfo;
        Logger6.log(TAG, StringDecoder.decode("") + batteryInfo.toString());
        notifyListeners(batteryInfo);
    }

    /**
     * Get battery info.
     * @return the last received battery info, or null if none was received yet.
     */
    public BatteryInfo getBatteryInfo() {
        return info;
    }

    /**
     * Register battery change listener.
     * @param listener battery change listener.
     */
    public void addListener(BatteryListener listener) {
        // Registration happens before the add, while the list is still empty. Java locks are
        // re-entrant, so the nested notifyListeners call can synchronize on the same list on this
        // thread.
        synchronized (listeners) {
            if (listeners.size() == 0) {
                registerReceiver();
            }
            if (listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
        // Reading info once into a local keeps the null check and the callback on the same value.
        // A listener added before any reading gets nothing here and waits for the next parsed
        // intent.
        BatteryInfo current = info;
        if (current != null) {
            listener.onBatteryChanged(current);
        }
    }

    /**
     * Unregister battery change listener.
     * @param listener battery change listener.
     */
    public void removeListener(BatteryListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Runs whenever the list is empty after the removal, including when the listener was
            // never in it.
            if (listeners.size() == 0) {
                unregisterReceiver();
            }
        }
    }

    /**
     * battery state class.
     */
    public static class BatteryInfo {
        public int   level;
        public int   scale;
        public int   plugged;
        public int   status;
        public int   percent;
        public int   temperature;
        /**
         * The unclamped percentage, reachable only through the static accessors; percent holds the
         * copy clamped to 0..100.
         */
        private int   rawPercent;

        public static int getRawPercent(BatteryInfo info) { return info.rawPercent; }
        /**
         * Returns the value it stored, so a caller can set it and use it in one expression.
         */
        public static int setRawPercent(BatteryInfo info, int percent) { info.rawPercent = percent; return percent; }

        @Override
        public String toString() {
            // Joins decoded labels with each field, rawPercent included, and ends with a closing
            // brace; updateFromIntent logs this text.
            return StringDecoder.decode("")
                    + level + StringDecoder.decode("") + scale
                    + StringDecoder.decode("") + plugged + StringDecoder.decode("") + status +
                    StringDecoder.decode("") + rawPercent
                    + StringDecoder.decode("") + percent
                    + StringDecoder.decode("") + temperature + "}";
        }
    }

    /**
     * Callback while battery level change.
     */
    public interface BatteryListener {

        /**
         * Called from notifyListeners on the thread that delivers the broadcast, which is the main
         * thread because the receiver is registered without a Handler. addListener also calls it
         * directly, on the caller's thread.
         */
        void onBatteryChanged(BatteryInfo info);

    }
}
