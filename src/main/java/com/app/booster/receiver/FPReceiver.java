/*
 * Receives the boot callback from FPBootReceiver and leaves it empty, so the only boot handling is
 * the base class's own.
 */
package com.app.booster.receiver;

import android.content.Context;
import android.content.Intent;

import com.fire.phoenix.FPBootReceiver;

import app.ui.StringDecoder;

public class FPReceiver extends FPBootReceiver {
    private static final String TAG = StringDecoder.decode("");

    public FPReceiver() {
        super();
    }

    @Override
    public void onPhoenixBoot(Context context, boolean isLoggerReportSuccess, Intent intent) {
    }
}
