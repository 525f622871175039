package com.app.booster.rules;

import static com.app.booster.jobs.NotificationCleanTest.launchable;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.YDCNotificationWhiteListActivity;

import app.ui.AppItem;
import app.ui.NotificationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// NotificationMonitor.onNotificationPosted's rules for what the cleaner may take, the cleaner being on
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationMonitor monitor;

    @Before
    public void setUp() throws Exception {
        Prefs.fresh();
        NotificationHelper.clearNotifications();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.nolauncher.app";
        shadowOf(app.getPackageManager()).installPackage(info);
        launchable("com.news.app", "com.other.app");
        monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
    }

    // Posts a notification whose only text is its ticker; true if the cleaner took it
    private boolean taken(String pkg, boolean ongoing, long time) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.mipmap.notification_small_icon)
                .setTicker("news of " + pkg).setOngoing(ongoing).build();
        monitor.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 10001, 0, 0, n,
                Process.myUserHandle(), time), null);
        return NotificationHelper.getNotification(NotificationHelper.buildKey(pkg, "news of " + pkg, "", time)) != null;
    }

    @Test
    public void leavesOngoingOwnAndUnlaunchableAppsNotifications() {
        assertFalse(taken("com.news.app", true, 1000L));
        assertFalse(taken(app.getPackageName(), false, 2000L));
        assertFalse(taken("com.nolauncher.app", false, 3000L));
        // the same clearable notification from a launchable app is taken
        assertTrue(taken("com.news.app", false, 4000L));
    }

    // The whitelist screen (the cleaner's header button, NotificationManagerBaseActivity.java:59): a checked app's
    // notifications are left; its switch turned off leaves every app's.
    @Test
    public void leavesWhitelistedAppsAndAllOnceSwitchedOff() {
        YDCNotificationWhiteListActivity screen = Robolectric.setupActivity(YDCNotificationWhiteListActivity.class);
        ListView list = screen.findViewById(R.id.notification_white_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("com.news.app".equals(((AppItem) list.getAdapter().getItem(i)).packageName)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.cb_adding_ignored_app_checkbox).performClick();
            }
        }
        assertFalse(taken("com.news.app", false, 1000L));
        assertTrue(taken("com.other.app", false, 2000L));

        screen.findViewById(R.id.sc_switch).performClick();
        assertFalse(taken("com.other.app", false, 3000L));
    }
}
