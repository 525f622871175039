package com.app.booster.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.AnalyticsTracker;
import app.ui.StringDecoder;

public class CreateShortcutReceiver extends BroadcastReceiver {

    public static final String createShortcutAction = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (createShortcutAction.equals(intent.getAction())) {
            AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
        }
    }
}
