package com.app.booster.rules;

import static com.app.booster.jobs.AppLockTest.freshLock;
import static com.app.booster.jobs.AppLockTest.press;
import static com.app.booster.jobs.BoostTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.YDCAppLockPasswordActivity;
import com.app.booster.ui.activity.YDCLockSettingActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import app.ui.LockManager;
import app.ui.LockScreenActivity;
import app.ui.SharedPrefs;
import app.ui.UsageMonitor;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// The lock screen over a locked app, and UsageMonitor.onAppChanged's relock rules for a locked app coming back to the front after the lock screen let it in
@RunWith(RobolectricTestRunner.class)
public class LockRulesTest {
    private static final String LOCKED = "com.test.locked";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        freshLock(app);
        LockManager.getInstance().setPassword("1234");
        SharedPrefs.addLockedPackage(app, LOCKED);
        Robolectric.buildService(LockerService.class).create();
    }

    // What the lock screen over the app does once the right PIN is in (LockScreenActivity.unlockApp)
    private void unlockOnLockScreen() {
        Intent intent = new Intent(app, YDCAppLockPasswordActivity.class).putExtra(LockerService.EXTRA_LOCKED_PACKAGE, LOCKED);
        Robolectric.buildActivity(YDCAppLockPasswordActivity.class, intent).setup().get().unlockApp();
    }

    // The time LockManager keeps for the app's last unlock, set back (its own file and key)
    private void unlockedMinutesAgo(int minutes) {
        app.getSharedPreferences("app_lock_prefs", 0).edit()
                .putLong("unlock_time_" + LOCKED, System.currentTimeMillis() - minutes * 60_000L).commit();
    }

    // Another app, then the locked one comes to the front: the package the lock screen is opened over, or null
    private String lockedOnReturn() {
        UsageMonitor.getInstance().onAppChanged("com.test.other");
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        UsageMonitor.getInstance().onAppChanged(LOCKED);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getStringExtra(LockerService.EXTRA_LOCKED_PACKAGE);
    }

    // A locked app coming to the front (the usage event UsageMonitor's watcher reads) gets the lock screen: a wrong
    // PIN keeps it, the right one closes it, a mistyped digit taken back with the delete key on the way; an app that
    // is not locked gets none.
    @Test
    public void lockScreenOverALockedAppOpensOnlyForTheRightPin() {
        install(LOCKED, "com.test.free");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity lockScreen = Robolectric.buildActivity(YDCAppLockPasswordActivity.class, foreground(LOCKED)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        press(lockScreen, "0000");
        assertFalse(lockScreen.isFinishing());
        press(lockScreen, "12");
        View deleteKey = lockScreen.findViewById(R.id.pin_lock_view).findViewById(R.id.buttonImage);
        ((View) deleteKey.getParent()).performClick();
        press(lockScreen, "234");
        assertTrue(lockScreen.isFinishing());

        assertNull(foreground("com.test.free"));
    }

    // A pattern lock (mode 1, as the set screen saves a pattern): the settings popup's "not see" item turns the option
    // on; the screen recreated (a rotation) keeps one lock, the restored one, and the old screen lets go of what it held
    @Test
    public void patternLockTakesNotSeeAndKeepsOneLockWhenRecreated() throws Exception {
        LockManager.getInstance().setMode(1);
        Intent intent = new Intent(app, YDCAppLockPasswordActivity.class).putExtra(LockerService.EXTRA_LOCKED_PACKAGE, LOCKED);
        ActivityController<YDCAppLockPasswordActivity> lockScreen = Robolectric.buildActivity(YDCAppLockPasswordActivity.class, intent).setup();
        lockScreen.get().findViewById(R.id.iv_setting).performClick();
        Field popup = LockScreenActivity.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(lockScreen.get())).getContentView().findViewById(R.id.tv_not_see).performClick();
        assertTrue(LockManager.getInstance().isNotSeeEnabled());

        YDCAppLockPasswordActivity before = lockScreen.get();
        lockScreen.recreate();
        assertEquals(1, ((ViewGroup) lockScreen.get().findViewById(R.id.lock_lock_view)).getChildCount());
        // the destroyed screen is let go: off the event bus and without its close receiver
        assertFalse(EventBus.getDefault().isRegistered(before));
        Field receiver = LockScreenActivity.class.getDeclaredField("closeReceiver");
        receiver.setAccessible(true);
        Object closeReceiver = receiver.get(before);
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.getBroadcastReceiver() == closeReceiver));
    }

    // mode 0 (as installed: until the screen turns off) lets the app back in; mode 1 (every launch), chosen in
    // the lock settings' relock dialog, locks it again
    @Test
    public void untilScreenOffModeLetsInAndEveryLaunchModeLocksAgain() {
        unlockOnLockScreen();
        assertNull(lockedOnReturn());

        Activity settings = Robolectric.buildActivity(YDCLockSettingActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(5).performClick(); // the relock row, below the header and four items
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(LOCKED, lockedOnReturn());
    }

    @Test
    public void afterFiveMinutesModeLetsInWithinAndLocksAfter() {
        SharedPrefs.getInstance().setLockMode(2);
        unlockOnLockScreen();
        unlockedMinutesAgo(1);
        assertNull(lockedOnReturn());
        unlockedMinutesAgo(6);
        assertEquals(LOCKED, lockedOnReturn());
    }

    // The app comes to the front (a usage event UsageMonitor's watcher reads); the lock screen it opens, or null.
    private Intent foreground(String pkg) {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            assertEquals(YDCAppLockPasswordActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pkg, started.getStringExtra(LockerService.EXTRA_LOCKED_PACKAGE));
        }
        return started;
    }
}
