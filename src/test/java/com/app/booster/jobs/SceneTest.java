package com.app.booster.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.app.booster.app.BoostApplication;

import app.ui.BroadcastDispatcher;
import app.ui.EventTracker;
import app.ui.SceneHostActivity;

import java.util.HashMap;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private static final String GAME = "com.example.game";
    private final BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();

    @Test
    public void packageAddedOpensNoScene() throws Exception {
        // The user accepts the privacy agreement: the ad layer starts (AdHelper sets the event listener), then the
        // analytics SDK meets its hidden environment keys and no channel and throws (SdkSettings.java:82), before
        // SdkFacade.init (AnalyticsHelper.java:107) registers BroadcastDispatcher and starts SceneEventListener.
        assertThrows(IllegalArgumentException.class, app::initAfterAgreement);

        // An event reported on the AsyncTask pool (EventTracker -> AdHelper.onTrack -> UsageReporter) completes: the
        // reporter's Handler was made on the main thread by BoostApplication.onCreate, not on the pool thread.
        FutureTask<Void> report = new FutureTask<>(new EventTracker.EventTask(EventTracker.TRACK_KEY_01, new HashMap<>()), null);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(report);
        report.get();

        // A game is installed and the system sends PACKAGE_ADDED: no dispatcher receiver is registered, and the
        // manifest's PackageChangeReceiver (which a phone on API 26+ does not even wake for it) compares the action
        // with hidden strings only (PackageChangeReceiver.java:188, :193, :197), so no scene opens.
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof BroadcastDispatcher.ActionReceiver);
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(SceneHostActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
