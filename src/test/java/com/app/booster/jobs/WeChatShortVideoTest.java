package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.shoveller.wxclean.R;
import com.shoveller.wxclean.activity.YDCShortVideoActivity;
import com.shoveller.wxclean.activity.YDCWXCleanActivity;
import com.shoveller.wxclean.bean.TimeListBean;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.ui.CleanManager;
import app.ui.ScanResultStore;
import app.ui.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// WeChat clean and short-video clean from their Home tiles' intents, with a file where the scans look.
// Their folder names are hidden (""), so every scan looks at the storage root itself.
@RunWith(RobolectricTestRunner.class)
public class WeChatShortVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    private File make(String path, int bytes) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    // The three trash folders are all the root (PathConstants), so the trash scan lists the file three
    // times; the "other" scan's image test takes the text after lastIndexOf("") + 1 and throws
    // (PhotoUtils.java isImageFile), so that category never reports and the scan never reaches its end.
    @Test
    public void weChatScanCountsRootThriceAndStopsInOtherCategory() throws Exception {
        make("tencent/MicroMsg/cache/a.jpg", 1000);
        shadowOf(app).grantPermissions(StringDecoder.decode(""));
        Intent intent = new Intent(app, YDCWXCleanActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        YDCWXCleanActivity activity = Robolectric.buildActivity(YDCWXCleanActivity.class, intent).setup().get();
        waitFor(() -> !ScanResultStore.getInstance().getTrashList().isEmpty());
        waitFor(() -> false);

        long trash = 0;
        for (TimeListBean day : ScanResultStore.getInstance().getTrashList()) {
            trash += day.getPhotoList().size() * 1000L;
        }
        assertEquals(3000L, trash);
        assertTrue(ScanResultStore.getInstance().getOtherList().isEmpty());
        assertTrue(activity.findViewById(R.id.layout_main).getVisibility() != View.VISIBLE);
    }

    // The rule table's folders are hidden, so the scan walks the root, but it keeps only names that do not
    // contain a hidden ("") part (FileScanner.java:48): nothing is found, the empty result page shows.
    @Test
    public void shortVideoScanFindsNothingAndShowsEmptyResult() throws Exception {
        File video = make("Android/data/video/cache/v.mp4", 2000);
        shadowOf(app).grantPermissions(StringDecoder.decode(""));
        Intent intent = new Intent(app, YDCShortVideoActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        YDCShortVideoActivity activity = Robolectric.buildActivity(YDCShortVideoActivity.class, intent).setup().get();
        FrameLayout result = activity.findViewById(R.id.showVideoResultContainer);
        // the result page's news fragment builds CpuAdLoader, whose SignatureChecker loads a native library
        // named "" (SignatureChecker.java:31): the layout pass throws UnsatisfiedLinkError
        UnsatisfiedLinkError stopped = null;
        try {
            waitFor(() -> result.getChildCount() > 0 || activity.getSupportFragmentManager().getFragments().size() > 0);
        } catch (UnsatisfiedLinkError e) {
            stopped = e;
        }
        assertTrue(stopped != null);

        assertTrue(CleanManager.getInstance().getGroups().isEmpty());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(video.exists());
    }
}
