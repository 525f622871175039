package com.app.booster;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
// registered and the process lifecycle observer in place (going to the background makes the app lock ask
// again).
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {
    @Test
    public void onCreateSetsUpTheApp() {
        BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BoostApplication.getInstance());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof BoostConfigManager.StartupReceiver));

        HomeFragment.shouldVerifyLock.set(false);
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(HomeFragment.shouldVerifyLock.get());
    }
}
