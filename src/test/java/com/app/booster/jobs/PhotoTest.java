package com.app.booster.jobs;

import static com.app.booster.jobs.BoostTest.tile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.app.booster.ui.activity.YDCPictureBackupActivity;
import com.app.booster.ui.activity.YDCSimilarImagefilterActivity;

import java.time.Duration;

import app.ui.PrefsStore;
import app.ui.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

// Similar photos and photo recovery from their Home tiles' intents. 200 ms after opening, each screen asks for
// storage under hidden permission names (SimilarImageActivity.java:184, :226-242; PictureBackupActivity.java:479,
// :98-117). No phone grants a permission named "", so the system answers denied: the screen notes the refusal
// and closes (SimilarImageActivity.java:216-219, PictureBackupActivity.java:501-504). Its scan would start only
// on a grant.
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private static void askedAndDenied(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"", ""}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void similarPhotosAskForStorageAndCloseOnRefusal() {
        // HomeFragment.java:466-467: the "opened recently" flag under a hidden key
        askedAndDenied(YDCSimilarImagefilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), YDCSimilarImagefilterActivity.class).putExtra(StringDecoder.decode(""), false));
        assertTrue(PrefsStore.getInstance().isStoragePermissionRejected());
    }

    @Test
    public void recoveryAsksForStorageAndClosesOnRefusal() {
        // HomeFragment.java:481-482
        askedAndDenied(YDCPictureBackupActivity.class, tile(YDCPictureBackupActivity.class));
        assertTrue(PrefsStore.getInstance().isPermissionDeniedForever());
    }
}
