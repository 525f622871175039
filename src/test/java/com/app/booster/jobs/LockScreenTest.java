package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCMenuActivity;
import com.orange.apple.activity.YDCScLsSCActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The lock screen: AdController, started with the SDKs once the agreement is accepted, opens it on screen-off whenever
// it is switched on (AdController.java:254-257: no check of charging or battery)
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();

    // Screen off as the system sends it; the lock screen it starts, opened as far as it gets, or null
    private YDCScLsSCActivity screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertEquals(YDCScLsSCActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<YDCScLsSCActivity> lock = Robolectric.buildActivity(YDCScLsSCActivity.class, started);
        // onViewCreated stores a long (LockScreenFragment.java:248, AdPreferences.java:329) under the hidden key of the
        // hidden file (both "", AdPreferences.java:50/77) whose same key PrefsStore reads as a boolean (PrefsStore.java:70/172)
        // for its ad load (:255 -> OrderReporter.java:43 -> PrefsStore.java:667): ClassCastException in onStart, views set up
        assertThrows(ClassCastException.class, lock::setup);
        return lock.get();
    }

    @Test
    public void screenOffOpensTheLockScreenOnceSwitchedOn() {
        // accepting the agreement starts the SDKs: AdController, then analytics stops on its hidden environment (SdkSettings.java:82)
        assertThrows(IllegalArgumentException.class, app::initAfterAgreement);
        // switched off (as installed): nothing opens
        assertNull(screenOff());

        // Settings -> lock screen row (LockModeSetter: both switch positions give the same hidden mode, which is "on")
        Robolectric.buildActivity(YDCMenuActivity.class, new Intent(app, YDCMenuActivity.class)).setup().get()
                .findViewById(R.id.lock_screen_btn).performClick();
        YDCScLsSCActivity lock = screenOff();
        TextView weekday = lock.findViewById(com.orange.apple.R.id.tv_week_info);
        assertFalse(weekday.getText().toString().isEmpty());
        // the clock's format is hidden (LockScreenFragment.java:332), so it shows ""
        assertEquals("", ((TextView) lock.findViewById(com.orange.apple.R.id.tv_now_time)).getText().toString());
        // The ClassCastException out of onStart ends the app on a phone: its boost and slide-up are not reached.
    }
}
