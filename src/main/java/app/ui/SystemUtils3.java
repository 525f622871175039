/*
 * Returns randomized counts and delays and passes through or converts short strings.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils3 {
    public static int randomDelay() {
        // Math.random() is below 1, so the product stays under 201 and the result spans 200 to
        // 400.
        return 200 + (int) (Math.random() * 201);
    }

    public static int getRunningProcessCount(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (am == null) {
            return 4;
        }
        List<ActivityManager.RunningAppProcessInfo> processList =
                am.getRunningAppProcesses();
        if (processList == null) {
            return 4;
        }
        int count = processList.size();
        // Above 4 the count drops by up to 4, e.g. 10 with random 0.6 gives 10 - 2.4 = 7.6,
        // truncated to 7; otherwise 2, 3 or 4.
        return count > 4
                ? (int) (count - Math.random() * 4)
                : (int) (2 + Math.random() * 3);
    }

    public static String normalizeDigits(String str) {
        // A one-character input must be a digit or parseInt throws NumberFormatException; other
        // lengths pass unchanged.
        return str.length() == 1
                ? Integer.parseInt(str) + StringDecoder.decode("")
                : str;
    }
}
