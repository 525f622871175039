package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.widget.ListView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCAppManagerActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// App manager from the Home tile's intent, with three user packages installed. The list load's thread
// (AppManagerActivity.java:100-103) builds AppTaskUtils, whose database opens at AppTaskUtils.java:541 (the query
// after it, :542, reads the same hidden table) and StatsDatabaseHelper creates its table with hidden ("") names
// (StatsDatabaseHelper.java:19): the SQL fails, the thread dies, the list stays empty.
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listLoadStopsAtHiddenStatsTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.test.beta", "Beta");
        install(app, "com.test.alpha", "Alpha");
        install(app, "com.test.gamma", "Gamma");

        AtomicReference<Throwable> died = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.set(e));
        try {
            YDCAppManagerActivity activity = Robolectric.buildActivity(YDCAppManagerActivity.class,
                    new Intent(app, YDCAppManagerActivity.class)).setup().get();
            for (int i = 0; i < 100 && died.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertTrue(died.get() instanceof SQLiteException);
            assertTrue(died.get().getMessage().contains("CREATE TABLE IF NOT EXISTS  ( TEXT PRIMARY KEY,  INTEGER)"));
            String stack = Arrays.toString(died.get().getStackTrace());
            assertTrue(stack.contains("StatsDatabaseHelper.onCreate(StatsDatabaseHelper.java:19)"));
            assertTrue(stack.contains("AppTaskUtils.<init>(AppTaskUtils.java:541)"));
            ListView list = activity.findViewById(R.id.all_apps_list);
            assertEquals(0, list.getAdapter().getCount());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
