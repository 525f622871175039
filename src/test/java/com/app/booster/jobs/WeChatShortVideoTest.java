package com.app.booster.jobs;

import static com.app.booster.jobs.BoostTest.tile;
import static com.app.booster.jobs.BoostTest.topAppFrame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.shoveller.wxclean.R;
import com.shoveller.wxclean.activity.YDCShortVideoActivity;
import com.shoveller.wxclean.activity.YDCWXCleanActivity;

import java.time.Duration;

import app.ui.ConfigHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

// WeChat clean and short-video clean from their home tiles' intents
@RunWith(RobolectricTestRunner.class)
public class WeChatShortVideoTest {

    // BaseActivity.onCreate lays the screen out and runs findViews, which sets the title and then the scan size's font
    // by its hidden name: Typeface.createFromAsset(getAssets(), "") (WxCleanActivity.java:689) throws out of onCreate,
    // before the permission check and the scan.
    @Test
    public void weChatCleanFromTheHomeTile() {
        ActivityController<YDCWXCleanActivity> wx = Robolectric.buildActivity(YDCWXCleanActivity.class, tile(YDCWXCleanActivity.class));
        RuntimeException stopped = assertThrows(RuntimeException.class, wx::setup);
        assertEquals("Font asset not found ", stopped.getMessage());
        assertEquals("WxCleanActivity.findViews", topAppFrame(stopped));
        assertEquals(wx.get().getString(R.string.WXClean_defalut_title_clean_wx),
                ((TextView) wx.get().findViewById(R.id.main_title_text)).getText().toString());
    }

    // 200 ms after opening, the screen checks and asks for storage under hidden permission names
    // (ShortVideoCleanActivity.java:317-318, :328). No phone grants a permission named "", so the system answers
    // denied; the screen notes the refusal and closes (:467, :469). Its scan, with the hidden font name at :209,
    // would start only on a grant.
    @Test
    public void shortVideoCleanFromTheHomeTile() {
        YDCShortVideoActivity video = Robolectric.buildActivity(YDCShortVideoActivity.class, tile(YDCShortVideoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest asked = shadowOf(video).getLastRequestedPermission();
        assertArrayEquals(new String[]{"", ""}, asked.requestedPermissions);
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ConfigHub.getInstance().getAdController().isPermissionDenied());
        assertTrue(video.isFinishing());
    }
}
