package com.app.booster.common;

import android.app.IntentService;
import android.content.Intent;

import com.app.booster.receiver.PackageChangeReceiver;

import app.ui.AppConstants6;

/**
 * Below API 26 runs the package-change work that CommonJobService runs on later versions.
 */
public class CommonIntentService extends IntentService {

    public CommonIntentService() {
        super("CommonIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && AppConstants6.PACKAGE_PREFIX_I.equals(intent.getAction())) {
            PackageChangeReceiver.handlePackageIntent(this, intent);
        }
    }
}
