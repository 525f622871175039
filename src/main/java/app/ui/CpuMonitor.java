package app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.app.booster.app.BoostApplication;

// Device temperature in °C for CPU cool, read from the sticky battery broadcast (tenths of a degree)
public class CpuMonitor {
    private static CpuMonitor instance;
    private float lastTemperature;

    public static synchronized CpuMonitor getInstance() {
        if (instance == null) {
            instance = new CpuMonitor();
        }
        return instance;
    }

    public double getTemperature() {
        Intent battery = BoostApplication.getInstance().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            lastTemperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        }
        return lastTemperature;
    }

    public float getLastTemperature() {
        return lastTemperature;
    }
}
