package com.app.booster.jobs;

import static com.app.booster.jobs.BoostTest.resultShown;
import static com.app.booster.jobs.BoostTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.view.View;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.app.EptActivity;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.PrivacyDialog;
import app.ui.SplashActivity;
import app.ui.StringDecoder;

// The start path and the result page's card rule, from the launcher intent.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Intent launcher() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    // Runs the splash to its jump (its timers are at most 5 s + 4 s) and gives the intent it started.
    private Intent runSplash(Activity splash) {
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    private boolean screenReceiverRegistered() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void startPrivacyMainAndShortcut() {
        Activity splash = Robolectric.buildActivity(YDCSplashActivity.class, launcher()).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        // Accepting stores the consent and starts the ad layer (AdController registers its screen-off / power
        // receiver), then the analytics SDK: its environment keys are hidden, so empty, and the manifest gives no
        // channel, so SdkSettings.setEnvironment throws (SdkSettings.java:82) before SdkFacade.init and before the
        // splash's launch flow, which so never jumps to main.
        assertFalse(screenReceiverRegistered());
        assertThrows(IllegalArgumentException.class, () -> privacy.findViewById(R.id.ok_btn).performClick());
        assertFalse(BoostApplication.getInstance().hasAcceptedAgreement()); // i.e. accepted: it reads "still to show"
        assertTrue(screenReceiverRegistered());
        // The full-screen ad opens through EptActivity, with the intent AdHelper2.showInterstitial builds around the
        // ad screen AdManager.performAction names (AdHelper2.java:80-82, AdManager.java:81) once an ad is ready (the
        // ad SDK stand-in has none, NoAdFactory.java:20); it forwards that intent in a new task.
        Intent ad = new Intent().setClassName(context, "com.xyz.dom.activity.YDCOrderAIActivity");
        Intent ept = new Intent(context, EptActivity.class).putExtra(StringDecoder.decode(""), ad);
        Activity opened = Robolectric.buildActivity(EptActivity.class, ept).setup().get();
        Intent forwarded = shadowOf(opened).getNextStartedActivity();
        assertEquals("com.xyz.dom.activity.YDCOrderAIActivity", forwarded.getComponent().getClassName());
        assertTrue((forwarded.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(runSplash(splash));

        // second start: no privacy dialog, straight to main
        ShadowDialog.reset();
        Activity again = Robolectric.buildActivity(YDCSplashActivity.class, launcher()).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Intent toMain = runSplash(again);
        assertEquals(YDCMainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(again.isFinishing());

        // The main screen stops in onCreate: AppTaskUtils's stats database is created with hidden, so empty, table
        // and column names (StatsDatabaseHelper.java:19), which SQLite rejects; tiles, tabs and exit stay unreached.
        assertThrows(SQLiteException.class, () -> Robolectric.buildActivity(YDCMainActivity.class, toMain).setup());

        // a shortcut carrying its tool: main, with the tool on top
        Intent shortcut = launcher().putExtra(SplashActivity.EXTRA_TARGET_INTENT, new Intent(context, YDCMemBoostActivity.class));
        Activity viaShortcut = Robolectric.buildActivity(YDCSplashActivity.class, shortcut).setup().get();
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        // getNextStartedActivity gives the most recent first: the tool, then main beneath it
        assertEquals(YDCMemBoostActivity.class.getName(), shadowOf(viaShortcut).getNextStartedActivity().getComponent().getClassName());
        assertEquals(YDCMainActivity.class.getName(), shadowOf(viaShortcut).getNextStartedActivity().getComponent().getClassName());
    }

    // Consent as the app takes it (the splash's privacy dialog, accepted; stored before the analytics stop,
    // SdkSettings.java:82), then battery saver from its home tile: its app list stays empty (StatsDatabaseHelper.java:19),
    // hibernate saves and shows the result page, with consent the card page (ReadTracker.java:89-90). The card stays
    // hidden: the fragment's nine argument keys are all hidden, so all empty, and the last one put (an int) wins;
    // contentType reads back null (ResultCardFragment.java:237) and matches no card branch (:165).
    @Test
    public void resultPageCardAfterBatterySaver() {
        Robolectric.buildActivity(YDCSplashActivity.class, launcher()).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertThrows(IllegalArgumentException.class, () -> privacy.findViewById(R.id.ok_btn).performClick());
        YDCBatterySaverActivity saver = Robolectric.buildActivity(YDCBatterySaverActivity.class,
                tile(YDCBatterySaverActivity.class)).setup().get();
        saver.findViewById(R.id.battery_hibernate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(resultShown(saver, R.id.battery_result_container));
        assertNotNull(saver.findViewById(R.id.new_boost));
        assertEquals(View.GONE, saver.findViewById(R.id.new_navigation).getVisibility());
    }
}
