package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCMainActivity;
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
        // The user accepts the privacy agreement: the ad layer starts (AdHelper sets AdDelegate as the scenes' ad
        // provider), then the analytics SDK meets its hidden environment keys and no channel and throws
        // (SdkSettings.java:82), before SdkFacade.init (AnalyticsHelper.java:107) registers the dispatcher.
        assertThrows(IllegalArgumentException.class, app::initAfterAgreement);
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

        // The listener opens the package-added scene for the package, and SceneHostActivity shows it. The card's app
        // name and size stay empty: the fragment's two argument keys are hidden, so both empty, and the source put
        // last replaces the app info (PackageAddDialogFragment.java:24-25, 58-59, read back null at 138).
        Intent scene = sceneFor(GAME);
        assertEquals(SceneHostActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals(GAME, scene.<AppInfo>getParcelableExtra(SceneHostActivity.EXTRA_APP_INFO).packageName);
        SceneHostActivity host = Robolectric.buildActivity(SceneHostActivity.class, scene).setup().get();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_pack_add_replace).getVisibility());
        assertEquals("", host.<TextView>findViewById(R.id.tx_pack_title).getText().toString());
        // "deep clean now": AdDelegate.requestAd(JUNK_CLEAN) opens junk clean over main, and the scene closes.
        host.findViewById(R.id.tx_right_now_deep_clean).performClick();
        assertEquals(YDCCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(YDCMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());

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
