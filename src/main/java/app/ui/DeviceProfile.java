package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

// What the device status screen shows of the phone: CPU (/proc/cpuinfo), RAM, storage, sensors, root.
public class DeviceProfile {
    private static DeviceProfile instance;
    private final Context context;

    private DeviceProfile(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceProfile forContext(Context context) {
        if (instance == null) {
            instance = new DeviceProfile(context);
        }
        return instance;
    }

    // The "key: value" lines of /proc/cpuinfo, first value of each key.
    public Map<String, String> getCpuInfo() {
        Map<String, String> info = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    String key = line.substring(0, colon).trim();
                    if (!info.containsKey(key)) {
                        info.put(key, line.substring(colon + 1).trim());
                    }
                }
            }
        } catch (Exception e) {
            // no cpuinfo: an empty map
        }
        return info;
    }

    public int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public String getCpuHardware() {
        String hardware = getCpuInfo().get("Hardware");
        return hardware == null ? android.os.Build.HARDWARE : hardware;
    }

    // Highest frequency of cpu0 in MHz, read from cpufreq; "" when the file can't be read.
    public String getCpuFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim()) / 1000 + " MHz";
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSensor(int type) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(type) != null;
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public long getTotalRam() {
        return memoryInfo().totalMem;
    }

    public long getAvailableRam() {
        return memoryInfo().availMem;
    }

    public float getRamUsageRatio() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info.totalMem <= 0 ? 0f : (float) (info.totalMem - info.availMem) / info.totalMem;
    }

    // {total, available, used} bytes of the external storage.
    public long[] getStorageSizes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        long available = statFs.getAvailableBytes();
        return new long[]{total, available, total - available};
    }

    public boolean isMultiTouchSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
