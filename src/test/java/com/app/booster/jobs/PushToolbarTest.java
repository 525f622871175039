package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.booster.service.FlashLightService;
import com.app.booster.service.MyUMNotificationService;
import com.app.booster.ui.activity.YDCMipushTestActivity;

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
    public void pushMessageStopsBeforeItsNotification() throws Exception {
        Intent start = new Intent(app, MyUMNotificationService.class).putExtra(StringDecoder.decode(""),
                "{\"body\":{\"title\":\"Sale\",\"text\":\"Today only\",\"url\":\"https://example.com/a\"}}");
        // The message comes under the hidden extra key (MyUMNotificationService.java:87); the service keeps it as
        // pending (:111), gets null for the hidden NotificationManager name (getSystemService("") at :115) and stops
        // on it at :116, before it builds the click and dismiss intents for UMPushNotificationBroadcast (:118-120).
        ServiceController<MyUMNotificationService> service = Robolectric.buildService(MyUMNotificationService.class, start).create();
        NullPointerException stop = assertThrows(NullPointerException.class, () -> service.startCommand(0, 1));
        assertEquals(MyUMNotificationService.class.getName() + ".showNotification:116", stoppedAt(stop));
        assertNotNull(MyUMNotificationService.pendingMessage);
        // The only notification is the service's foreground one (:84); nothing opens.
        assertEquals(Collections.singletonList(shadowOf(service.get()).getLastForegroundNotification()),
                shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A message whose image does not load (no such file) goes on without it, to the same stop (Glide's
        // failure callback wraps it)
        MyUMNotificationService.pendingMessage = null;
        start.putExtra(StringDecoder.decode(""), "{\"body\":{\"title\":\"Sale\",\"img\":\"file:///no/such.png\"}}");
        Robolectric.buildService(MyUMNotificationService.class, start).create().startCommand(0, 1);
        Throwable imageless = null;
        for (int waited = 0; imageless == null && waited < 5000; waited += 50) {
            Thread.sleep(50);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                imageless = e.getCause();
            }
        }
        assertNotNull(imageless);
        assertEquals(MyUMNotificationService.class.getName() + ".showNotification:116", stoppedAt(imageless));
        assertNotNull(MyUMNotificationService.pendingMessage);
    }

    // Where a stop was thrown: class.method:line
    private static String stoppedAt(Throwable stop) {
        StackTraceElement top = stop.getStackTrace()[0];
        return top.getClassName() + "." + top.getMethodName() + ":" + top.getLineNumber();
    }

    @Test
    public void toolbarAndFlashlight() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        cameras.setTorchMode("0", false);
        // The camera service name is hidden (FlashLightService.java:36), so setTorchMode (:78) throws on null and
        // is caught: the torch is not reached; the state is stored (:87), then the toolbar refresh (:88) stops: the
        // toolbar builder gets null for its hidden NotificationManager name (NotificationHelper.java:32, :168) and
        // stops on it at :172 on API 26+.
        ServiceController<FlashLightService> torch = Robolectric.buildService(FlashLightService.class).create();
        NullPointerException stop = assertThrows(NullPointerException.class, () -> torch.startCommand(0, 1));
        assertEquals(NotificationHelper.class.getName(), stop.getStackTrace()[0].getClassName());
        assertTrue(PrefsStore.getInstance().isFlagI());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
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
