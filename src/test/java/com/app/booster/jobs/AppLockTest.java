package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.YDCLockAppListActivity;
import com.app.booster.ui.activity.YDCLockSetActivity;
import com.app.booster.ui.activity.YDCLockSplashActivity;
import com.app.booster.ui.activity.YDCLockVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.ui.AppContextHolder;
import app.ui.LockEventLogger;
import app.ui.LockManager;
import app.ui.SharedPrefs;
import app.ui.UsageMonitor;

// App lock from the Home tile's intent (no password yet: the splash). PackageWhitelist's suggested apps are
// hidden ("", PackageWhitelist.java:8-28), so the splash locks nothing; the app list (YDCLockAppListActivity) stops in AppTaskUtils'
// database (AppTaskUtils.java:541 -> StatsDatabaseHelper.java:19: CREATE TABLE with hidden, empty names fails). The lock
// screen's rules over a locked app: LockRulesTest.
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        freshLock(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void setPinThenTheAppListStops() throws Exception {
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
        // The SQLiteException out of onCreate ends the app on a phone: no app can be locked from the list.
    }

    // The set screen and, once a password is set, the check before the app list (Home's tile) keep one lock when
    // recreated (a rotation): the restored fragment, no second one over it
    @Test
    public void lockScreensKeepOneLockWhenRecreated() {
        ActivityController<YDCLockSetActivity> set = Robolectric.buildActivity(YDCLockSetActivity.class).setup();
        set.recreate();
        assertEquals(1, ((ViewGroup) set.get().findViewById(R.id.lock_lock_view)).getChildCount());

        LockManager.getInstance().setPassword("1234");
        ActivityController<YDCLockVerifyActivity> verify = Robolectric.buildActivity(YDCLockVerifyActivity.class).setup();
        verify.recreate();
        assertEquals(1, ((ViewGroup) verify.get().findViewById(R.id.lock_lock_view)).getChildCount());
    }

    // the lock's singletons outlive a test in Robolectric's sandbox: start them on this test's app
    public static void freshLock(Application app) throws Exception {
        for (Class<?> owner : new Class<?>[]{AppContextHolder.class, LockManager.class, SharedPrefs.class, UsageMonitor.class, LockerService.class}) {
            Field field = owner.getDeclaredField(owner == AppContextHolder.class ? "context" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        LockEventLogger.unlock();
        UsageMonitor.init(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(Activity activity, String digits) {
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
