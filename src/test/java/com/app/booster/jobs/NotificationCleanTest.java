package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteException;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;

import java.util.Arrays;

import app.ui.NotificationHelper;
import app.ui.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationMonitor monitor;

    // Installs apps with a launcher activity (the cleaner takes only launchable apps' notifications)
    public static void launchable(String... packages) {
        Application app = RuntimeEnvironment.getApplication();
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void setUp() {
        launchable("com.news.app");
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationMonitor.class).flattenToString());
        monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
    }

    private StatusBarNotification post(String pkg, long time) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.mipmap.notification_small_icon)
                .setContentTitle("Title").setContentText("Text").setTicker("news of " + pkg).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 10001, 0, 0, n,
                Process.myUserHandle(), time);
        monitor.onNotificationPosted(sbn, null);
        return sbn;
    }

    private static String key(String pkg, long time) {
        return NotificationHelper.buildKey(pkg, "news of " + pkg, "", time);
    }

    // Opening the cleaner turns it on, then its list load throws in onResume: EventStore.loadEvents' SQL is only its
    // hidden table name (EventStore.java:51), an SQLiteException that ends the app on a phone, so the screen's whitelist
    // and clean buttons are not reached (the whitelist's rules: NotificationRulesTest). The listener, bound again by the
    // system, takes a launchable app's notification (cancelled, kept for its click); EventStore.insertEvent's SQL is
    // hidden too (EventStore.java:40-41), so nothing is stored or counted.
    @Test
    public void openingTurnsTheCleanerOnAndItTakesNotifications() {
        ActivityController<YDCNotificationManagerActivity> home =
                Robolectric.buildActivity(YDCNotificationManagerActivity.class).create().start();
        SQLiteException stop = assertThrows(SQLiteException.class, home::resume);
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("EventStore.loadEvents"));
        assertTrue(PrefsStore.getInstance().isNotificationCleanEnabled());

        StatusBarNotification news = post("com.news.app", 1000L);
        assertSame(news, NotificationHelper.getNotification(key("com.news.app", 1000L)));
        assertEquals(0, PrefsStore.getInstance().getNotificationCount());
    }
}
