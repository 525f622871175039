/*
 * A bound service that hands each client a LocalBinder. The binder's getService returns this
 * instance, so in-process callers get a direct reference to the service. Binding and destruction
 * are logged only when DebugConfig.DEBUG is set.
 */
package com.app.booster.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import app.ui.DebugConfig;
import app.ui.StringDecoder;

public class AssistService extends Service {
    private static final String TAG = AssistService.class.getSimpleName();

    public AssistService() {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG,  StringDecoder.decode(""));
        }
        // Builds a new binder per bind call; each one refers back to the same service instance.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DebugConfig.DEBUG) {
            Log.d(TAG,  StringDecoder.decode(""));
        }
    }


}
