package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCWhiteListActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.ui.AppItem;
import app.ui.PrefsStore;
import app.ui.ReadTracker;
import app.ui.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Memory boost and its whitelist, started with the intent the home tile builds
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    // PrefsStore is a static singleton: point it at this test's application
    @Before
    public void freshPrefs() throws Exception {
        java.lang.reflect.Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PrefsStore.init(RuntimeEnvironment.getApplication());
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

    // The home tiles' intents (HomeFragment.java:586-587, 593-594, 600-601): each puts one hidden extra
    static Intent tile(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    static boolean resultShown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container) instanceof ReadTracker;
    }

    // The last package ShadowActivityManager saw killBackgroundProcesses for
    static String lastClosed() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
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

    // Two hidden strings stop the boost. init starts the app scan, whose AppTaskUtils.getInstance opens the package type
    // table under hidden names (StatsDatabaseHelper.java:19 "CREATE TABLE IF NOT EXISTS  ( TEXT PRIMARY KEY,  INTEGER)",
    // AppTaskUtils.java:541-542): SQLiteException on the scan thread, so no app is listed, closed or counted and the
    // scanning page stays. Then the tile's hidden extra equals the hidden action value (MemoryBoostActivity.java:346-348),
    // and cancelling reminder 10086 through getSystemService("") (MemoryBoostActivity.java:112-113) throws
    // NullPointerException out of onCreate. (Within five minutes of a scan: CooldownRulesTest.)
    @Test
    public void boostFromTheHomeTile() throws Exception {
        install("com.test.alpha", "com.test.beta", "com.test.gamma");
        whitelist("com.test.beta");
        ActivityController<YDCMemBoostActivity> boost = Robolectric.buildActivity(YDCMemBoostActivity.class, tile(YDCMemBoostActivity.class));
        assertThrows(NullPointerException.class, boost::setup);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        assertEquals(View.VISIBLE, boost.get().findViewById(R.id.scanning_layout).getVisibility());
        assertNull(lastClosed());
        assertEquals(0, PrefsStore.getInstance().getLastScanTime());
        assertEquals(0, PrefsStore.getInstance().getLastBoostTime());
        assertFalse(resultShown(boost.get(), R.id.memResultContainer));
    }

    // The whitelist lists the installed user apps and stores the checked ones as the ignored set boost, cool and battery saver read
    @Test
    public void whitelistScreenStoresTheCheckedApps() {
        install("com.test.alpha", "com.test.beta");
        whitelist("com.test.alpha");
        assertEquals(new HashSet<>(Collections.singletonList("com.test.alpha")), PrefsStore.getInstance().getIgnoredPackages());
    }
}
