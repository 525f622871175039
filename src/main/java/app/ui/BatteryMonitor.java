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
    private static final String TAG = StringDecoder.decode("");

    public static int  warnLevel             = 30;
    public static int  lowLevel              = 20;
    public static int  criticalLevel         = 10;

    private BroadcastReceiver   receiver        = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dispatchIntent(BatteryMonitor.this, intent);
        }
    };

    private BatteryInfo info;
    private List<BatteryListener> listeners = new LinkedList<>();
    private Context     context;

    private BatteryMonitor(Context context) {
        super();
        this.context = context.getApplicationContext();
    }

    public static void dispatchIntent(BatteryMonitor $this,
                                      Intent         intent) {
        $this.handleIntent(intent);
    }

    public static BatteryInfo readBatteryInfo(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        Intent           intent = context.registerReceiver(null, filter);

        BatteryInfo b = null;
        if (intent != null) {
            b = new BatteryInfo();
            b.level = intent.getIntExtra(StringDecoder.decode(""), 0);
            b.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
            b.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
            b.status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
            b.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
            BatteryInfo.setRawPercent(b, b.scale < 1 ? b.level : (b.level * 100 / b.scale));
            if (BatteryInfo.getRawPercent(b) >=0 && BatteryInfo.getRawPercent(b) <= 100) {
                b.percent = BatteryInfo.getRawPercent(b);
            } else if (BatteryInfo.getRawPercent(b) < 0) {
                b.percent = 0;
            } else if (BatteryInfo.getRawPercent(b) > 100) {
                b.percent = 100;
            }
        }
        return b;
    }

    private static BatteryMonitor     instance = null;

    /**
     * Get battery monitor instance.
     * @param context context info.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    private void notifyListeners(BatteryInfo batteryInfo) {
        List listeners2 = new LinkedList();
        synchronized (listeners) {
            listeners2.addAll(listeners);
        }
        Iterator iterator = listeners2.iterator();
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

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        Intent           intent = context.registerReceiver(receiver, filter);
        if (intent != null) {
            updateFromIntent(intent);
        }
    }

    private void unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFromIntent(Intent intent) {
        BatteryInfo b = new BatteryInfo();
        b.level = intent.getIntExtra(StringDecoder.decode(""), 0);
        b.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
        b.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
        b.status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
        BatteryInfo.setRawPercent(b, b.scale < 1 ? b.level : (b.level * 100 / b.scale));

        if (BatteryInfo.getRawPercent(b) >=0 && BatteryInfo.getRawPercent(b) <= 100) {
            b.percent = BatteryInfo.getRawPercent(b);
        } else if (BatteryInfo.getRawPercent(b) < 0) {
            b.percent = 0;
        } else if (BatteryInfo.getRawPercent(b) > 100) {
            b.percent = 100;
        }
        b.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
        this.info = b;
        Logger6.log(TAG, StringDecoder.decode("") + b.toString());
        notifyListeners(b);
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
     * @param l battery change listener.
     */
    public void addListener(BatteryListener l) {
        BatteryInfo b;
        synchronized (listeners) {
            if (listeners.size() == 0) {
                registerReceiver();
            }
            if (listeners.contains(l) == false) {
                listeners.add(l);
            }
        }
        b = info;
        if (b != null) {
            l.onBatteryChanged(b);
        }
    }

    /**
     * Unregister battery change listener.
     * @param l battery change listener.
     */
    public void removeListener(BatteryListener l) {
        synchronized (listeners) {
            listeners.remove(l);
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
        private int   rawPercent;

        public static int getRawPercent(BatteryInfo b) { return b.rawPercent; }
        public static int setRawPercent(BatteryInfo b, int p) { b.rawPercent = p; return p; }

        @Override
        public String toString() {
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

        void onBatteryChanged(BatteryInfo b);

    }
}
