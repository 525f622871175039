package com.app.booster;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.app.booster.app.BoostApplication;

import app.ui.BoostConfigManager;
import app.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The Application the manifest names runs its onCreate to the end: the remote-config receiver
// registered, the process lifecycle observer in place (going to the background makes the app lock ask
// again), and, before the privacy consent, no ad layer (its screen-off / power receiver is not there).
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {
    @Test
    public void onCreateSetsUpTheApp() {
        BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BoostApplication.getInstance());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof BoostConfigManager.StartupReceiver));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)));

        HomeFragment.shouldVerifyLock.set(false);
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(HomeFragment.shouldVerifyLock.get());
    }
}
