package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCWhiteListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.ui.AppItem;
import app.ui.PrefsStore;
import app.ui.ReadTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

// Memory boost and its whitelist, started as MainActivity's action route starts them (a plain intent)
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.KillRecorder.class)
public class BoostTest {

    // ShadowActivityManager keeps only the last package; this one keeps all
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    // PrefsStore is a static singleton: point it at this test's application and stamp what app start stamps
    // (BoostApplication.java:65), which went to an earlier test's prefs when the singleton was already set
    @Before
    public void freshPrefs() throws Exception {
        java.lang.reflect.Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().stampFirstX();
        KillRecorder.killed.clear();
    }

    static void install(String... packages) {
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    static boolean resultShown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container) instanceof ReadTracker;
    }

    // Checks packages on the whitelist screen and presses OK
    static void whitelist(String... packages) {
        YDCWhiteListActivity screen = Robolectric.buildActivity(YDCWhiteListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_whitelist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Arrays.asList(packages).contains(((AppItem) list.getAdapter().getItem(i)).packageName)) {
                ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cb_adding_ignored_app_checkbox)).setChecked(true);
            }
        }
        screen.findViewById(R.id.btn_ok).performClick();
    }

    // Every hidden prefs key is the same empty string: app start stores its first-start time under it
    // (BoostApplication.java:65, PrefsStore.java:830) and the ad check of setupViews reads a boolean under it
    // (MemoryBoostActivity.java:163 -> OrderReporter.java:43 -> PrefsStore.java:667), which throws
    // ClassCastException: the screen stops in onCreate, from the tile and from a plain intent, nothing is closed.
    @Test
    public void boostAsTheHiddenStringsLeaveIt() throws Exception {
        install("com.test.alpha", "com.test.beta", "com.test.gamma");
        whitelist("com.test.beta");
        Context context = RuntimeEnvironment.getApplication();
        Intent tile = new Intent(context, YDCMemBoostActivity.class).putExtra("", "");
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(YDCMemBoostActivity.class, tile).setup());
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(YDCMemBoostActivity.class,
                new Intent(context, YDCMemBoostActivity.class)).setup());
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        assertTrue(KillRecorder.killed.isEmpty());
        assertEquals(0, PrefsStore.getInstance().getLastBoostTime());
    }

    @Test
    public void whitelistScreenStoresTheCheckedApps() {
        install("com.test.alpha", "com.test.beta");
        whitelist("com.test.alpha");
        assertEquals(new HashSet<>(Collections.singletonList("com.test.alpha")), PrefsStore.getInstance().getIgnoredPackages());
    }
}
