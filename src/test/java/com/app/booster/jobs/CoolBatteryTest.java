package com.app.booster.jobs;

import static com.app.booster.jobs.BoostTest.install;
import static com.app.booster.jobs.BoostTest.resultShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ListView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;

import java.time.Duration;

import app.ui.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// CPU cool and battery saver, started as MainActivity's action route and AdController start them (a plain intent)
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.KillRecorder.class)
public class CoolBatteryTest {

    @Before
    public void freshPrefs() throws Exception {
        new BoostTest().freshPrefs();
    }

    // The ad preload that opens prepareCooling (CpuCoolActivity.java:74 -> AdConfig.java:76 -> OrderReporter.java:43)
    // reads a boolean under the hidden prefs key, the same empty string under which app start stored a long
    // (BoostApplication.java:65, PrefsStore.java:830 and 667): ClassCastException in onCreate, before the
    // temperature is read, so nothing is cooled or stored.
    @Test
    public void cpuCoolStopsInOnCreate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install("com.test.alpha");
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(YDCCpuCoolActivity.class,
                new Intent(context, YDCCpuCoolActivity.class)).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, PrefsStore.getInstance().getLastCoolTime());
        assertEquals(0, PrefsStore.getInstance().getCoolCount());
        assertTrue(BoostTest.KillRecorder.killed.isEmpty());
    }

    @Test
    public void batterySaverAsTheHiddenStringsLeaveIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install("com.test.alpha", "com.test.beta");
        YDCBatterySaverActivity saver = Robolectric.buildActivity(YDCBatterySaverActivity.class,
                new Intent(context, YDCBatterySaverActivity.class)).setup().get();
        ListView list = saver.findViewById(R.id.battery_app_list);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        // the same stop as boost: AppTaskUtils.getInstance throws, the list stays empty
        assertNull(list.getAdapter());
        BoostTest.KillRecorder.killed.clear();
        saver.findViewById(R.id.battery_hibernate).performClick();
        // the result page's news list builds CpuAdLoader, whose SignatureChecker loads the hidden library name
        // (SignatureChecker.java:31, System.loadLibrary("")): a LinkageError once the page lays out
        // (UnsatisfiedLinkError the first time, NoClassDefFoundError after)
        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idle());

        assertTrue(BoostTest.KillRecorder.killed.isEmpty());
        assertTrue(PrefsStore.getInstance().getLastBatterySaveTime() > 0);
        assertTrue(resultShown(saver, R.id.battery_result_container));

        ActivityController<YDCBatterySaverActivity> again = Robolectric.buildActivity(YDCBatterySaverActivity.class,
                new Intent(context, YDCBatterySaverActivity.class));
        assertThrows(LinkageError.class, again::setup);
        assertTrue(resultShown(again.get(), R.id.battery_result_container));
    }
}
