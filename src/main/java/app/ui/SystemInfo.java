package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import com.app.booster.app.BoostApplication;

import java.util.List;

// Memory figures and closing apps for memory boost, battery saver and the running-app lists
public class SystemInfo {

    // {available, total} in KB
    public static int[] getMemoryInfo() {
        ActivityManager.MemoryInfo info = readMemoryInfo();
        return new int[]{(int) (info.availMem / 1024L), (int) (info.totalMem / 1024L)};
    }

    // {in use, total} in KB
    public static int[] getMemoryTiers() {
        ActivityManager.MemoryInfo info = readMemoryInfo();
        return new int[]{(int) ((info.totalMem - info.availMem) / 1024L), (int) (info.totalMem / 1024L)};
    }

    private static ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager am = (ActivityManager) BoostApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    // memory of one process in KB
    public static int getProcessMemory(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
        return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss();
    }

    public static String getDefaultHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return res == null || res.activityInfo == null ? null : res.activityInfo.packageName;
    }

    public static void killProcesses(Context context, List<String> packages) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : packages) {
            am.killBackgroundProcesses(pkg);
        }
    }
}
