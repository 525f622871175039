/*
 * Gathers device and process information through one shared instance. It reports a clamped
 * threshold reading from one of seventeen keys read through PropertyReader, a ratio from remote
 * config, running processes and services, app names and icons, a free share computed from a file
 * of key/value lines, and a list of running third-party apps parsed from a command's output. Most
 * methods are independent reads. Only getThreshold keeps state: under a lock on the instance, it
 * remembers which key first gave a usable reading.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfo2 {
    private static SystemInfo2 INSTANCE = new SystemInfo2();
    /**
     * -1 means no key has been chosen yet; once getThreshold sets it, that index is kept for the
     * life of the instance.
     */
    private int currentIndex = -1;
    /**
     * Keys passed to PropertyReader.readValue; their order decides which source getThreshold tries
     * first.
     */
    private String[] thresholds = new String[17];

    private SystemInfo2() {
        thresholds[0] = StringDecoder.decode("");
        thresholds[1] = StringDecoder.decode("");
        thresholds[2] = StringDecoder.decode("");
        thresholds[3] = StringDecoder.decode("");
        thresholds[4] = StringDecoder.decode("");
        thresholds[5] = StringDecoder.decode("");
        thresholds[6] = StringDecoder.decode("");
        thresholds[7] = StringDecoder.decode("");
        thresholds[8] = StringDecoder.decode("");
        thresholds[9] = StringDecoder.decode("");
        thresholds[10] = StringDecoder.decode("");
        thresholds[11] = StringDecoder.decode("");
        thresholds[12] = StringDecoder.decode("");
        thresholds[13] = StringDecoder.decode("");
        thresholds[14] = StringDecoder.decode("");
        thresholds[15] = StringDecoder.decode("");
        thresholds[16] = StringDecoder.decode("");
    }

    public static SystemInfo2 getInstance() {
        return INSTANCE;
    }

    /**
     * Limits the result to 32..50; for example 28.5 becomes 32 and 61.0 becomes 50.
     */
    private float clampThreshold(float threshold) {
        if (threshold < 32.0f) return 32.0f;
        if (threshold > 50.0f) return 50.0f;
        return threshold;
    }

    public float getThreshold() {
        synchronized (SystemInfo2.this) {
            if (currentIndex != -1) {
                // With a key already chosen, only that key is read and the raw value is divided by
                // 1000; for example "41500" gives 41.5.
                String val = PropertyReader.getInstance().readValue(thresholds[currentIndex], '\n');
                long thresh = Long.parseLong(val);
                return clampThreshold(thresh / 1000.0f);
            } else {
                // Remember the first source whose reading is at least 30
                for (int i = 0; i < thresholds.length; i++) {
                    String val = PropertyReader.getInstance().readValue(thresholds[i], '\n');
                    if (val != null) {
                        long thresh = Long.parseLong(val);
                        float thresholdVal = thresh / 1000.0f;
                        // For example "25000" scales to 25.0 and the next key is tried, while
                        // "30000" is accepted and returned clamped as 32.0.
                        if (!(thresholdVal < 30.0f)) {
                            currentIndex = i;
                            return clampThreshold(thresh / 1000.0f);
                        }
                    }
                }
            }
        }
        // Reached only when no key was chosen and none gave a reading of at least 30; nothing is
        // remembered, so the next call scans every key again.
        return 35.0f;
    }

    public float getRandomRatio() {
        // The remote value is truncated to int and read as a percentage. 0 counts as unset and is
        // replaced by a random 3..7, giving 0.03 to 0.07. A remote value of 12 gives 0.12.
        int remoteValue = (int) (RemoteConfig4.getInstance().getValue());
        if (remoteValue == 0) {
            remoteValue = new Random().nextInt(5) + 3;
        }
        return remoteValue / 100.0f;
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        procList.size();
        for (int j = 0; j < procList.size(); j++) {
        }
        return procList;
    }

    /**
     * Returns null when no installed package has this name.
     */
    public Drawable getAppIcon(Context context, String packageName) {
        Drawable icon = null;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return icon;
    }

    /**
     * Groups running services by package name, but each list receives only the first stored
     * service for its package, and only if that service has a non-zero pid. A package whose first
     * service has pid 0 can still be added by a later service with a non-zero pid.
     */
    public Hashtable<String, List<ActivityManager.RunningServiceInfo>> getRunningServicesByPackage(Context context) {
        Hashtable<String, List<ActivityManager.RunningServiceInfo>> result = new Hashtable<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // Integer.MAX_VALUE asks for every running service the system is willing to report.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            String packageName = service.service.getPackageName();
            List<ActivityManager.RunningServiceInfo> serviceList = result.get(packageName);
            if (serviceList == null && service.pid != 0) {
                serviceList = new ArrayList<>();
                serviceList.add(service);
                result.put(packageName, serviceList);
            }
        }
        return result;
    }

    /**
     * Returns (free + cached) / total from the parsed values; total 4000000, free 500000 and
     * cached 1500000 give 0.5. A missing key, a zero total or a zero free value gives 0.
     */
    public float getMemoryUsageRatio() {
        long memTotal = 0, memFree = 0, cached = 0;
        JSONObject meminfo = new JSONObject();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))), 2048);
            char[] buffer = new char[2024];
            // Only one read of at most 2000 characters is made, so any lines past that point are
            // not parsed. A result of -1 makes the String constructor throw; the outer catch logs
            // it, leaving meminfo empty.
            int length = reader.read(buffer, 0, 2000);
            StringTokenizer tokens = new StringTokenizer(new String(buffer, 0, length), "\n", false);
            while (tokens.hasMoreTokens()) {
                // Each line contributes its first two whitespace-separated tokens as key and
                // value. A line with fewer tokens throws NoSuchElementException, which ends
                // parsing through the outer catch but keeps the entries already stored.
                StringTokenizer lineTokens = new StringTokenizer(tokens.nextToken());
                String key = lineTokens.nextToken();
                String value = lineTokens.nextToken();
                try {
                    meminfo.put(key, value);
                } catch (JSONException e) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }
            }
            reader.close();
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        try {
            // getLong throws JSONException for a key that was never stored or a value that is not
            // numeric, and the method then returns 0.
            memTotal = meminfo.getLong(StringDecoder.decode(""));
            memFree = meminfo.getLong(StringDecoder.decode(""));
            cached = meminfo.getLong(StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0f;
        }
        // These checks keep the division away from a zero total.
        if (memFree != 0 && memTotal != 0) {
            return ((memFree + cached) * 1.0f) / memTotal;
        } else {
            return 0f;
        }
    }

    public String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        // An unknown package leaves this empty string as the result rather than null.
        String appName = "";
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                appName = (String) pm.getApplicationLabel(appInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Runs a command and splits each non-empty output line into fields. It keeps a line only when
     * field 0 parses to a non-zero pid and fields 8 and 9 contain the expected text; field 9 is
     * then taken as the package name. Installed packages that are not this app and lack
     * FLAG_SYSTEM become ItemModel entries of package, pid and memory.
     */
    public ArrayList<ItemModel> getUserProcesses(Context context) {
        ArrayList<ItemModel> processList = new ArrayList<>();
        int pid;
        int memory;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode(""));
        } catch (IOException e) {
            e.printStackTrace();
            // If the command cannot be started, the caller gets an empty list.
            return processList;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.equals("")) {
                    continue;
                }

                String[] fields = line.split(StringDecoder.decode(""));
                if (fields.length < 0) {
                    continue;
                }
                pid = 0;
                try {
                    // A non-numeric first field leaves pid at 0, which the filter below rejects.
                    pid = Integer.valueOf(fields[0]);
                } catch (Exception e) {
                }

                if (pid == 0
                        || !fields[8].toLowerCase().contains(StringDecoder.decode(""))
                        || !fields[9].contains(StringDecoder.decode(""))) {

                    continue;
                }
                String pkgName = fields[9];
                ApplicationInfo applicationInfo = null;
                // isCritical stays true only when the package lookup succeeds; a failed lookup
                // marks the line for skipping.
                boolean isCritical = true;
                try {
                    applicationInfo =
                            context.getPackageManager().getApplicationInfo(pkgName, 0);
                } catch (Exception exception) {
                    isCritical = false;
                }
                // Skips packages that are not installed, this app's own package, and anything
                // carrying FLAG_SYSTEM.
                if (!isCritical
                        || applicationInfo == null
                        || applicationInfo.packageName.equals(context.getPackageName())
                        || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    continue;
                }
                // Memory column ends with a one-character unit suffix
                String memField = fields[2];
                // For example "2048K" becomes 2048.
                memory = Integer.valueOf(memField.substring(0, memField.length() - 1));

                ItemModel itemModel = new ItemModel(pkgName, pid, memory);
                processList.add(itemModel);
            }
        } catch (IOException e) {
            // A read failure ends parsing but still returns the entries collected up to that
            // point.
            e.printStackTrace();
        }
        return processList;
    }
}
