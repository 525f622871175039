package app.ui;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

// Whether the user granted usage access (needed by the clean button's app-size scan).
public class AccessChecker {
    public static boolean isGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
