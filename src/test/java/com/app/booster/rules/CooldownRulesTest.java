package com.app.booster.rules;

import static com.app.booster.jobs.BoostTest.resultShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.app.booster.R;
import com.app.booster.ui.activity.YDCCpuCoolActivity;

import app.ui.PrefsStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The five-minute rule of CPU cool (CpuCoolActivity.prepareCooling: cooled within five minutes, the result shows at
// once), the screen opened without a recent run first: the result page a recent run shows breaks in its news list and
// leaves layout passes queued that stop the next screen. Memory boost computes its rule (MemoryBoostActivity.java:339)
// but stops at the hidden font name on the next line (:340) before anything reads it: BoostTest.
@RunWith(RobolectricTestRunner.class)
public class CooldownRulesTest {
    private static final long MINUTE = 60_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Prefs.fresh();
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app, screen));
        try {
            controller.setup();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (LinkageError resultPageNews) {
            // the result page's news list loads SignatureChecker's hidden library name (SignatureChecker.java:31)
        }
        return controller.get();
    }


    @Test
    public void coolShowsResultAtOnceWithinFiveMinutesOfTheLastCool() {
        PrefsStore.getInstance().setCelsius(false);
        PrefsStore.getInstance().setCoolEndTime(System.currentTimeMillis() - 6 * MINUTE);
        YDCCpuCoolActivity old = open(YDCCpuCoolActivity.class);
        assertFalse(resultShown(old, R.id.result_container));
        assertEquals(View.GONE, old.findViewById(R.id.result_container).getVisibility());
        // a cool from a plain intent (no tile extra): the 500 ms tick ends it (the scan animation has no composition)
        // and the result shows the degrees cooled in the unit chosen; the app list never comes (StatsDatabaseHelper.java:19),
        // so none were cooled: 0 °C as 32.0°F (then the page's news list stops at SignatureChecker.java:31)
        assertThrows(LinkageError.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
        assertEquals("32.0°F", old.getSupportFragmentManager().findFragmentById(R.id.result_container)
                .getArguments().getString("read_tracker_number_text"));

        PrefsStore.getInstance().setCoolEndTime(System.currentTimeMillis() - 4 * MINUTE);
        YDCCpuCoolActivity recent = open(YDCCpuCoolActivity.class);
        assertTrue(resultShown(recent, R.id.result_container));
        assertEquals(View.VISIBLE, recent.findViewById(R.id.result_container).getVisibility());
    }
}
