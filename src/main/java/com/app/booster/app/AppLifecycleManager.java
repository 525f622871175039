/*
 * Relays process-wide lifecycle events to the ad SDK through one shared instance. isAppForeground
 * reads the current state of ProcessLifecycleOwner on demand, while onAny handles each event as it
 * arrives. On stop it tells the SDK the app is exiting and raises HomeFragment's shared
 * shouldVerifyLock flag; on start it reports a return. Every event is logged, whether or not the
 * application instance exists.
 */
package com.app.booster.app;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ui.AdSdk;
import app.ui.ErrorReporter;
import app.ui.HomeFragment;
import app.ui.StringDecoder;

public class AppLifecycleManager implements LifecycleObserver {

    private static final AppLifecycleManager instance = new AppLifecycleManager();

    public static AppLifecycleManager getInstance() {
        return instance;
    }

    /**
     * STARTED or RESUMED counts as foreground, so after ON_STOP, when the state drops back to
     * CREATED, this returns false.
     */
    public boolean isAppForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED);
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        // With no application instance, the SDK calls and the flag update are skipped, but the
        // event below is still logged.
        if (BoostApplication.getInstance() != null) {
            AdSdk adSdk = AdSdk.getInstance(BoostApplication.getInstance());
            if (event == Lifecycle.Event.ON_STOP) {
                adSdk.sendExitBroadcast(true);
                // Only set here, never cleared in this class.
                HomeFragment.shouldVerifyLock.set(true);
            } else if (event == Lifecycle.Event.ON_START) {
                adSdk.sendExitBroadcast(false);
            }
        }
        ErrorReporter.getInstance().log(StringDecoder.decode(""),
                StringDecoder.decode("") + event.name());
    }
}
