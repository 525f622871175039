package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCMemBoostActivity;
import com.app.booster.ui.activity.YDCWhiteListActivity;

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

    public static void install(String... packages) {
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    // The home tiles' intents (HomeFragment.java:586-587, 593-594, 600-601; junk clean :246-247, WeChat :638-639,
    // short video :645-646): each puts one hidden extra
    public static Intent tile(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Where a screen stops: the top frame of the app's own code on the stack, as Class.method
    static String topAppFrame(Throwable stop) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().startsWith("app.ui.")) {
                return frame.getClassName().substring("app.ui.".length()) + "." + frame.getMethodName();
            }
        }
        return null;
    }

    public static boolean resultShown(FragmentActivity activity, int container) {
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

    // onCreate sets the status bar colour (MemoryBoostActivity.java:581) and runs init, which computes the five-minute
    // rule (:339) and then sets the usage text's font by its hidden name: Typeface.createFromAsset(getAssets(), "")
    // (MemoryBoostActivity.java:340) throws out of onCreate, before the app scan (:343).
    @Test
    public void boostFromTheHomeTile() {
        ActivityController<YDCMemBoostActivity> boost = Robolectric.buildActivity(YDCMemBoostActivity.class, tile(YDCMemBoostActivity.class));
        RuntimeException stopped = assertThrows(RuntimeException.class, boost::setup);
        assertEquals("Font asset not found ", stopped.getMessage());
        assertEquals("MemoryBoostActivity.init", topAppFrame(stopped));
        assertEquals(boost.get().getColor(R.color.color_FF6542), boost.get().getWindow().getStatusBarColor());
    }

    // The whitelist lists the installed user apps and stores the checked ones as the ignored set boost, cool and battery saver read
    @Test
    public void whitelistScreenStoresTheCheckedApps() {
        install("com.test.alpha", "com.test.beta");
        whitelist("com.test.alpha");
        assertEquals(new HashSet<>(Collections.singletonList("com.test.alpha")), PrefsStore.getInstance().getIgnoredPackages());
    }
}
