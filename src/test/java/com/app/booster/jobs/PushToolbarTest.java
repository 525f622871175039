package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.service.FlashLightService;
import com.app.booster.service.MyUMNotificationService;
import com.app.booster.ui.activity.YDCMipushTestActivity;
import com.app.booster.ui.activity.YDCMyPushWebActivity;

import app.ui.LinkOpener;
import app.ui.NotificationHelper;
import app.ui.PrefsStore;
import app.ui.PushRegistry;
import app.ui.StringDecoder;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PushToolbarTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // PrefsStore keeps the first test's prefs in a static, and its hidden keys are all "": clear them.
    @After
    public void tearDown() {
        app.getSharedPreferences(StringDecoder.decode(""), 0).edit().clear().commit();
    }

    @Test
    public void pushMessageReachesServiceAndOpensWebScreen() throws Exception {
        Intent start = new Intent(app, MyUMNotificationService.class).putExtra(StringDecoder.decode(""),
                "{\"body\":{\"title\":\"Sale\",\"text\":\"Today only\",\"url\":\"https://example.com/a\"}}");
        // The message arrives as a UMessage; posting it stops at the hidden NotificationManager name
        // (getSystemService("") is null in MyUMNotificationService.showNotification).
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildService(MyUMNotificationService.class, start).create().startCommand(0, 1));
        assertEquals("Sale", MyUMNotificationService.pendingMessage.title);
        assertEquals("Today only", MyUMNotificationService.pendingMessage.text);

        // The click's last step: LinkOpener.open shows the web screen on the message's url.
        LinkOpener.open(app, MyUMNotificationService.pendingMessage.title, MyUMNotificationService.pendingMessage.url);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(YDCMyPushWebActivity.class.getName(), web.getComponent().getClassName());
        YDCMyPushWebActivity screen = Robolectric.buildActivity(YDCMyPushWebActivity.class, web).setup().get();
        WebView view = screen.findViewById(R.id.web_view);
        assertEquals("https://example.com/a", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void toolbarAndFlashlight() throws Exception {
        // The toolbar builder stops at its hidden NotificationManager name on API 26+.
        assertThrows(NullPointerException.class, () -> NotificationHelper.createNotificationBuilder(app));

        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        cameras.setTorchMode("0", false);
        // The camera service name and camera id are hidden, so the torch is not reached; the state is
        // stored, then the toolbar refresh stops as above.
        ServiceController<FlashLightService> torch = Robolectric.buildService(FlashLightService.class).create();
        assertThrows(NullPointerException.class, () -> torch.startCommand(0, 1));
        assertTrue(PrefsStore.getInstance().isFlagI());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        // A second start turns it off again.
        assertThrows(NullPointerException.class, () -> torch.startCommand(0, 2));
        assertFalse(PrefsStore.getInstance().isFlagI());
    }

    @Test
    public void pushTestPageShowsRegistration() {
        // The token's key is hidden (""), so the map's "" entry is read as the token (and as an unparsable time).
        PushRegistry.handleMessage(Collections.singletonMap(StringDecoder.decode(""), "token-1"));
        PushRegistry.updateTags(Collections.singletonMap("news", "q=1"), null);
        PushRegistry.updateTags(Collections.singletonMap("sport", "q=2"), Collections.singleton("news"));
        YDCMipushTestActivity page = Robolectric.buildActivity(YDCMipushTestActivity.class).setup().get();
        String shown = ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.contains("token-1") && shown.contains("Tags: [sport]"));
    }
}
