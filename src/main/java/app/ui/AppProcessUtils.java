/*
 * Gathers facts about installed and running apps: icons of a few non-system apps, a count of
 * running third-party packages, the network operator and whether a call is active. For the count,
 * running processes and started services are each mapped to a package name. Each name is filtered
 * through isKillable (uid range and protected list), the whitelist and this app's own name. The
 * names go into a set, so a package seen in both lists is counted once. Two comparison helpers
 * order packages by update time or at random.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取正在运行的进程个数
 *
 */
public class AppProcessUtils {


    /**
     * Names that isProtectedPackage checks by exact match or, for entries ending in its marker
     * string, by prefix.
     */
    private static final String[] PROTECTED_PACKAGES = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),

    };
    /**
     * Uids below 10000 are Android's system range, since application uids start at 10000, so those
     * processes and protected packages are both rejected.
     */
    private static boolean isKillable(String pkgName, int uid) {
        //System app.
        if (uid < 10000) {
            return false;
        }
        //protected package.
        if (isProtectedPackage(pkgName)) {
            return false;
        }
        return true;
    }

    /**
     * Returns up to num icons. Non-system apps other than this one are sorted, cut to the first
     * ten, re-sorted with a second comparator, and then the first min(num, rows) icons are loaded.
     * For example, 25 such apps with num 4 give rows 10 and top 4; with 3 apps and num 4, top is
     * 3.
     */
    public static Drawable[] getTopAppIcons(int num, Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<PackageInfo> userapps = new ArrayList<PackageInfo>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            if (((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    && !p.packageName.equalsIgnoreCase(context.getPackageName())) {
                userapps.add(p);
            }
        }
        Collections.sort(userapps, PackageInfoComparator.INSTANCE);
        int rows = userapps.size() > 10 ? 10 : userapps.size();
        // subList is a view of userapps, so the second sort reorders that range of userapps in
        // place.
        List<PackageInfo> subPackageInfo = userapps.subList(0,
                rows);
        Collections.sort(subPackageInfo, PackageInfoComparator2.INSTANCE);
        int top = (rows > num ? num : rows);

        Drawable[] icons = top == 0 ? new Drawable[0] : new Drawable[top];
        for (int i = 0; i < top; i++) {
            PackageInfo p = subPackageInfo.get(i);
            Drawable appIcon = p.applicationInfo.loadIcon(context.getPackageManager());
            icons[i] = appIcon;
        }

        return icons;
    }
    /**
     * Counts distinct packages, not processes, so a package with both a process and a service
     * counts once. Returns 0 when the service lookup yields no ActivityManager.
     */
    public static int getRunningAppCount(@NonNull Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (am == null) {
            return 0;
        }

        final String selfPkgName = context.getPackageName();
        Set<String> pkgNames = new HashSet<String>();

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo ai : runningAppProcessInfoList) {
                final String pkgName = getProcessPackageName(ai);
                if (!isKillable(pkgName, ai.uid)) {
                    continue;
                }
                if (WhitelistManager.getInstance(context).isWhitelisted(pkgName)) {
                    continue;
                }
                // An empty own package name means nothing is excluded as self.
                if (TextUtils.isEmpty(selfPkgName) || !selfPkgName.equals(pkgName)) {
                    pkgNames.add(pkgName);
                }
            }
        }

        // Services are added only on Lollipop and later, and getRunningServices is capped at 100
        // entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningServiceInfo> runningServiceInfoList =
                    am.getRunningServices(100);
            if (runningServiceInfoList != null) {
                for (ActivityManager.RunningServiceInfo ai : runningServiceInfoList) {
                    // Skips services that are not started or are pending a restart.
                    if (!ai.started || ai.restarting > 0) {
                        continue;
                    }
                    final String pkgName = ai.service.getPackageName();
                    // Skip system processes, whitelisted packages and this app itself
                    if (isKillable(pkgName, ai.uid)
                            && ((ai.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) == 0)
                            && !(WhitelistManager.getInstance(context).isWhitelisted(pkgName))
                            && (TextUtils.isEmpty(selfPkgName) || !selfPkgName.equals(pkgName))) {
                        pkgNames.add(pkgName);
                    }
                }
            }
        }
        return pkgNames.size();
    }

    /**
     * Returns the operator code, or null when the service is missing or the call throws.
     */
    public static String getNetworkOperator(Context context) {
        String simOperator = null;
        try {
            final TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(
                            StringDecoder.decode(""));
            return tm == null ? null : tm.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simOperator;
    }

    /**
     * Prefers the package whose name equals the process name. Otherwise it returns the last entry
     * of pkgList, or the process name when pkgList is null or empty. For example, process
     * "a:remote" with pkgList [a] gives "a".
     */
    private static String getProcessPackageName(ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
        String pkgName = runningAppProcessInfo.processName;

        String[] pkgList = runningAppProcessInfo.pkgList;
        String lastPkg = null;
        if (pkgList != null) {
            for (String pkg : pkgList) {
                lastPkg = pkg;
                if (pkg.equals(pkgName)) {
                    return pkgName;
                }
            }
        }

        return lastPkg != null ? lastPkg : pkgName;
    }

    public static boolean isInCall(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(""));
        int callState = telMgr.getCallState();
        // Both off-hook and ringing count as being in a call.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK
                || callState == TelephonyManager.CALL_STATE_RINGING;
    }

    private static boolean isProtectedPackage(String pkgName) {
        for (String protectedPkName : PROTECTED_PACKAGES) {
            if (pkgName.equals(protectedPkName)) {
                return true;
            }
            // Entries ending in the marker match every package name they prefix.
            if (protectedPkName.endsWith(StringDecoder.decode(""))
                    && pkgName.startsWith(protectedPkName)) {
                return true;
            }
        }
        return false;
    }

    //根据最后更新时间降序
    public static int compareUpdateTimeDesc(PackageInfo o1, PackageInfo o2) {
        // The newer update time sorts first; equal times return -1 rather than 0.
        if (o1.lastUpdateTime < o2.lastUpdateTime) {
            return 1;
        } else {
            return -1;
        }
    }

    //随机排序
    public static int randomCompare(PackageInfo o1, PackageInfo o2) {
        // Returns 1 or -1 at random on each call and never 0, giving a shuffle-like order.
        double d = Math.random();
        return (d > 0.5) ? 1 : -1;
    }
}
