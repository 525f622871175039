package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.app.booster.app.BoostApplication;
import com.xyz.dom.R;
import com.xyz.dom.bean.AppInfo;

import app.ui.AppConfig;

import app.ui.BroadcastDispatcher;
import app.ui.SceneEventListener;
import app.ui.SceneHostActivity;
import app.ui.StringDecoder;
import app.ui.SwitchSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private static final String GAME = "com.example.game";
    private final BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The user accepts the privacy agreement: the SDKs start. A hidden prefs key read as a boolean holds the
        // first-run time (PrefsStore.java:667), so the start stops before SdkFacade.init (BoostApplication.java:93).
        assertThrows(ClassCastException.class, app::initAfterAgreement);
    }

    // The listener as SdkFacade.init starts it, handed a package-added event as the dispatcher passes it on; the
    // dispatcher's actions are hidden (BroadcastDispatcher.java:33-36) and the listener compares with the same form.
    private Intent sceneFor(String packageName) {
        SceneEventListener.start(app);
        SceneEventListener.getInstance().onEvent(new Intent(StringDecoder.decode("")).setData(Uri.parse("package:" + packageName)));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void packageAddedSceneOpensForThePackageUnlessSwitchedOff() {
        // SdkFacade.init never ran, so no dispatcher receiver is registered: the system's broadcast opens no scene.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof BroadcastDispatcher.ActionReceiver);
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(SceneHostActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        // The listener opens the package-added scene for the package. Showing it loads the scene's ad, which
        // reads the same colliding prefs key (PackageAddDialogFragment.java:129 -> PrefsStore.java:667): the
        // scene stops before its "deep clean now" button can open junk clean.
        Intent scene = sceneFor(GAME);
        assertEquals(SceneHostActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals(GAME, scene.<AppInfo>getParcelableExtra(SceneHostActivity.EXTRA_APP_INFO).packageName);
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(SceneHostActivity.class, scene).setup());

        // Switching off in SwitchSettingActivity: its confirm dialog asks the hidden window service for the screen
        // density (ScreenUtils.java:130) and throws, so the switch stays on and the scene still opens.
        SwitchSettingActivity settings = Robolectric.buildActivity(SwitchSettingActivity.class,
                new Intent(app, SwitchSettingActivity.class).putExtra(SwitchSettingActivity.EXTRA_SETTING_TYPE, StringDecoder.decode("")))
                .setup().get();
        assertThrows(NullPointerException.class, () -> settings.findViewById(R.id.notification_btn).performClick());
        assertEquals(SceneHostActivity.class.getName(), sceneFor(GAME).getComponent().getClassName());

        // What the confirmed add-pack switch stores (SwitchSettingActivity.java:114) keeps the scene shut.
        AppConfig.getInstance().setAddPackEnabled(false);
        assertNull(sceneFor(GAME));
    }
}
