package com.app.booster.jobs;

import static com.app.booster.jobs.BoostTest.install;
import static com.app.booster.jobs.BoostTest.lastClosed;
import static com.app.booster.jobs.BoostTest.resultShown;
import static com.app.booster.jobs.BoostTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ListView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCBatterySaverActivity;
import com.app.booster.ui.activity.YDCCpuCoolActivity;

import java.time.Duration;

import app.ui.CpuMonitor;
import app.ui.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// CPU cool and battery saver, started with the intents the home tiles build
@RunWith(RobolectricTestRunner.class)
public class CoolBatteryTest {

    @Before
    public void freshPrefs() throws Exception {
        new BoostTest().freshPrefs();
    }

    // 42.0 °C in the battery broadcast CpuMonitor reads: prepareCooling reads it and sets its 500 ms tick
    // (CpuCoolActivity.java:80-82). Then the tile's hidden extra equals the hidden "from" value (CpuCoolActivity.java:363-364)
    // and cancelling reminder 10086 through getSystemService("") (CpuCoolActivity.java:50-51) throws out of onCreate, which
    // ends the app on a phone: the tick never comes, no cool is stored and no result shows.
    // (The result within five minutes of a cool, in °F: CooldownRulesTest.)
    @Test
    public void cpuCoolFromTheHomeTile() {
        install("com.test.alpha");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        ActivityController<YDCCpuCoolActivity> cool = Robolectric.buildActivity(YDCCpuCoolActivity.class, tile(YDCCpuCoolActivity.class));
        NullPointerException stop = assertThrows(NullPointerException.class, cool::setup);
        assertEquals("CpuCoolActivity.cancelNotification", BoostTest.topAppFrame(stop));
        assertEquals(42.0f, CpuMonitor.getInstance().getLastTemperature(), 0.01f);
        assertEquals(0, PrefsStore.getInstance().getLastCoolTime());
        assertNull(lastClosed());
    }

    @Test
    public void batterySaverFromTheHomeTile() throws Exception {
        install("com.test.alpha", "com.test.beta");
        YDCBatterySaverActivity saver = Robolectric.buildActivity(YDCBatterySaverActivity.class,
                tile(YDCBatterySaverActivity.class)).setup().get();
        ListView list = saver.findViewById(R.id.battery_app_list);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        // the same stop as boost: AppTaskUtils.getInstance throws (StatsDatabaseHelper.java:19), the list stays empty
        assertNull(list.getAdapter());
        saver.findViewById(R.id.battery_hibernate).performClick();
        // the result page's news list builds CpuAdLoader, whose SignatureChecker loads the hidden library name
        // (SignatureChecker.java:31, System.loadLibrary("")): a LinkageError once the page lays out
        // (UnsatisfiedLinkError the first time, NoClassDefFoundError after)
        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idle());

        assertNull(lastClosed());
        assertTrue(PrefsStore.getInstance().getLastBatterySaveTime() > 0);
        assertTrue(resultShown(saver, R.id.battery_result_container));

        ActivityController<YDCBatterySaverActivity> again = Robolectric.buildActivity(YDCBatterySaverActivity.class,
                tile(YDCBatterySaverActivity.class));
        assertThrows(LinkageError.class, again::setup);
        assertTrue(resultShown(again.get(), R.id.battery_result_container));
    }
}
