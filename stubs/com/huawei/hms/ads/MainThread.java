// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: posts the SDK's callbacks to the main thread.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
