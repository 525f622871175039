// Stand-in for the FirePhoenix keep-alive SDK (com.fire.phoenix), which no registry serves: its boot
// receiver hands each broadcast to onPhoenixBoot (no keep-alive log is reported, so false).
package com.fire.phoenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class FPBootReceiver extends BroadcastReceiver {
    public FPBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onPhoenixBoot(context, false, intent);
    }

    public abstract void onPhoenixBoot(Context context, boolean isLoggerReportSuccess, Intent intent);
}
