// Stand-in for the ad aggregator SDK (com.milavia.ad.sdk), whose core no registry serves: the SDK's log, written only when the SDK's log is switched on.
package com.milavia.ad.sdk.internal.api.utils;

import android.util.Log;

import com.milavia.ad.sdk.FunAdSdk;

public final class LogPrinter {
    private static final String TAG = "FunAdSdk";

    private LogPrinter() {
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void d(String message, Object... args) {
        if (FunAdSdk.isLogEnabled()) {
            Log.d(TAG, format(message, args));
        }
    }

    public static void e(String message, Object... args) {
        if (FunAdSdk.isLogEnabled()) {
            Log.e(TAG, format(message, args));
        }
    }
}
