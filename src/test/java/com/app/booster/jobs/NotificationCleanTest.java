package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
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
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.YDCNotificationCleanActivity;
import com.app.booster.ui.activity.YDCNotificationManagerActivity;
import com.app.booster.ui.activity.YDCNotificationWhiteListActivity;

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

    @Before
    public void setUp() {
        for (String pkg : new String[]{"com.news.app", "com.chat.app"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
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

    // Whitelists the app on the whitelist screen by checking its row.
    private void whitelist(String pkg) {
        YDCNotificationWhiteListActivity screen = Robolectric.setupActivity(YDCNotificationWhiteListActivity.class);
        ListView list = screen.findViewById(R.id.notification_white_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.cb_adding_ignored_app_checkbox);
            if (pkg.equals(((app.ui.AppItem) list.getAdapter().getItem(i)).packageName)) {
                box.performClick();
            }
        }
    }

    @Test
    public void interceptsNonWhitelistedAppAndCleans() {
        ActivityController<YDCNotificationManagerActivity> home =
                Robolectric.buildActivity(YDCNotificationManagerActivity.class).create().start();
        // Opening turns the cleaner on, then the list load throws: EventStore.loadEvents' query is hidden (empty).
        assertThrows(SQLiteException.class, home::resume);
        whitelist("com.chat.app");

        StatusBarNotification news = post("com.news.app", 1000L);
        post("com.chat.app", 2000L);

        // The non-whitelisted app's notification is taken (cancelled, kept for its click);
        // the whitelisted app's is left.
        assertSame(news, NotificationHelper.getNotification(key("com.news.app", 1000L)));
        assertNull(NotificationHelper.getNotification(key("com.chat.app", 2000L)));
        // EventStore.insertEvent's SQL is hidden (empty), so nothing is stored or counted.
        assertEquals(0, PrefsStore.getInstance().getNotificationCount());

        home.get().findViewById(R.id.btn_notification_clean).performClick();
        assertNull(NotificationHelper.getNotification(key("com.news.app", 1000L)));
        assertEquals(0, PrefsStore.getInstance().getNotificationCount());
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(YDCNotificationCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchedOffInWhitelistScreenLeavesAll() {
        assertThrows(SQLiteException.class, () -> Robolectric.buildActivity(YDCNotificationManagerActivity.class).setup());
        YDCNotificationWhiteListActivity screen = Robolectric.setupActivity(YDCNotificationWhiteListActivity.class);
        screen.findViewById(R.id.sc_switch).performClick();

        post("com.news.app", 3000L);
        assertNull(NotificationHelper.getNotification(key("com.news.app", 3000L)));
    }
}
