/*
 * Static helpers that query Android system services. getForegroundActivity returns the top
 * activity of the most recent running task, or null when none is listed. isInCall reports whether
 * the phone is ringing or off-hook. Byte-size constants and static collections and a timestamp are
 * declared alongside.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemUtils2 {


    public static final int BYTES_PER_MB = 1024 * 1024;
    public static final int BYTES_PER_KB = 1024;

    private static final String tag = StringDecoder.decode("");
    private static ArrayList<String> recentItems = new ArrayList<>();
    private static Set<String> selectedItems = new HashSet<>();
    private static long lastCheckTime;


    private static ComponentName getForegroundActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        // Only one task is requested, and that entry's topActivity is the result.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            ComponentName componentInfo = runningTasks.get(0).topActivity;
            return componentInfo;
        }
        return null;
    }


    public static boolean isInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // 获取通话的状态， 返回三种状态 IDLE 空闲， OFFHOOK 电话正在通话， RINGING 正在响铃
        int callState = telephonyManager.getCallState();
        // CALL_STATE_IDLE is the only state that gives false.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager.CALL_STATE_RINGING;
    }


}
