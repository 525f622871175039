package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.YDCAppLockPasswordActivity;
import com.app.booster.ui.activity.YDCLockAppListActivity;
import com.app.booster.ui.activity.YDCLockSetActivity;
import com.app.booster.ui.activity.YDCLockSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.ui.AppContextHolder;
import app.ui.LockEventLogger;
import app.ui.LockManager;
import app.ui.SharedPrefs;
import app.ui.UsageMonitor;

// App lock from the Home tile's intent (no password yet: the splash). PackageWhitelist's suggested apps are
// hidden ("", PackageWhitelist.java:8-28), so the splash locks nothing; the app list (YDCLockAppListActivity) stops in AppTaskUtils'
// database (AppTaskUtils.java:541 -> StatsDatabaseHelper.java:19: CREATE TABLE with hidden, empty names fails), so the test
// locks an app the way the list's lock button does (SharedPrefs.addLockedPackage + LockEventLogger.logEvent).
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static final String LOCKED = "com.test.locked";
    private static final String FREE = "com.test.free";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the lock's singletons outlive a test in Robolectric's sandbox: start them on this test's app
        for (Class<?> owner : new Class<?>[]{AppContextHolder.class, LockManager.class, SharedPrefs.class, UsageMonitor.class, LockerService.class}) {
            Field field = owner.getDeclaredField(owner == AppContextHolder.class ? "context" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        LockEventLogger.unlock();
        UsageMonitor.init(app);
        install(LOCKED, "Locked");
        install(FREE, "Free");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void setPinLockAppAndUnlockWithIt() throws Exception {
        Activity splash = Robolectric.buildActivity(YDCLockSplashActivity.class, new Intent(app, YDCLockSplashActivity.class)).setup().get();
        splash.findViewById(R.id.lock_open).performClick();
        Intent toSet = shadowOf(splash).getNextStartedActivity();
        assertEquals(YDCLockSetActivity.class.getName(), toSet.getComponent().getClassName());

        Activity set = Robolectric.buildActivity(YDCLockSetActivity.class, toSet).setup().get();
        idle();
        press(set, "1234");
        press(set, "1234");
        assertEquals("1234", LockManager.getInstance().getPassword());
        Intent toList = shadowOf(set).getNextStartedActivity();
        assertEquals(YDCLockAppListActivity.class.getName(), toList.getComponent().getClassName());
        try {
            Robolectric.buildActivity(YDCLockAppListActivity.class, toList).setup();
            throw new AssertionError("the app list opened");
        } catch (SQLiteException stopped) {
            assertTrue(stopped.getMessage().contains("CREATE TABLE IF NOT EXISTS  ( TEXT PRIMARY KEY,  INTEGER)"));
        }
        lock(LOCKED);

        Activity lockScreen = Robolectric.buildActivity(YDCAppLockPasswordActivity.class, foreground(LOCKED)).setup().get();
        idle();
        press(lockScreen, "0000");
        assertFalse(lockScreen.isFinishing());
        assertEquals(0, LockManager.getPackageTime(app, LOCKED));
        press(lockScreen, "1234");
        assertTrue(lockScreen.isFinishing());
        assertTrue(LockManager.getPackageTime(app, LOCKED) > 0);

        assertNull("no lock over an app that is not locked", foreground(FREE));
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // What the app list's lock button does; the lock service starts with it.
    private void lock(String pkg) {
        SharedPrefs.addLockedPackage(app, pkg);
        shadowOf(app).clearStartedServices();
        LockEventLogger.logEvent();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LockerService.class, service).create();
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            clickText(activity.findViewById(R.id.pin_lock_view), String.valueOf(digit));
            idle();
        }
    }

    private static void clickText(View view, String text) {
        if (!findAndClick(view, text)) {
            throw new AssertionError("no view with text " + text);
        }
    }

    private static boolean findAndClick(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findAndClick(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
