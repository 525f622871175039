/*
 * Reads the system international-build flag. Any Throwable from reading it, including linkage
 * errors, is logged and yields false.
 */
package app.ui;

import android.util.Log;

import miuix.os.Build;

// 判断是不是国际版本的
public class MarketChecker
{
    public static boolean isInternationalBuild()
    {
        try
        {
            return Build.IS_INTERNATIONAL_BUILD;
        }
        catch (Throwable e)
        {
            Log.d("MarketManager", e.toString());
        }

        return false;
    }
}
