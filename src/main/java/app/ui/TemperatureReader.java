package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

// Reads the device temperature in degrees Celsius as text ("36.5"): the battery temperature from the
// sticky battery broadcast, or the first CPU thermal zone; "0.0" when neither can be read.
public class TemperatureReader {
    private static final String THERMAL_ZONE = "/sys/class/thermal/thermal_zone0/temp";

    public static String readTemperature(Context context, int source) {
        float celsius = source == ThermalSource.SOURCE_CPU ? readCpu() : readBattery(context);
        return String.format(Locale.ENGLISH, "%.1f", celsius);
    }

    private static float readBattery(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    private static float readCpu() {
        try (BufferedReader reader = new BufferedReader(new FileReader(THERMAL_ZONE))) {
            float value = Float.parseFloat(reader.readLine().trim());
            return value > 1000 ? value / 1000f : value;
        } catch (Exception e) {
            return 0f;
        }
    }
}
