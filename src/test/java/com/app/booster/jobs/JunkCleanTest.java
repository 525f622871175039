package com.app.booster.jobs;

import static com.app.booster.jobs.BoostTest.tile;
import static com.app.booster.jobs.BoostTest.topAppFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.app.QuickCleanDataStartup;
import com.app.booster.receiver.PackageChangeReceiver;
import com.app.booster.ui.activity.YDCCleanActivity;

import app.ui.CleanCacheEntity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        QuickCleanDataStartup.cacheList.clear();
    }

    // onCreate lays the screen out and sets its title, then sets the trash size's font by its hidden name:
    // Typeface.createFromAsset(getAssets(), "") (JunkCleanActivity.java:192) throws out of onCreate, before the
    // scan is hooked to its animation (:203) or its delayed message sent (:216), and before the tile's extra is read (:135-138).
    @Test
    public void cleanFromTheHomeTile() {
        ActivityController<YDCCleanActivity> clean = Robolectric.buildActivity(YDCCleanActivity.class, tile(YDCCleanActivity.class));
        RuntimeException stopped = assertThrows(RuntimeException.class, clean::setup);
        assertEquals("Font asset not found ", stopped.getMessage());
        assertEquals("JunkCleanActivity.initViews", topAppFrame(stopped));
        assertEquals(app.getString(R.string.junk_clean), ((TextView) clean.get().findViewById(R.id.title_text)).getText().toString());
    }

    // What the system sends when an app is uninstalled, to the receiver the manifest declares for it. The receiver
    // compares the action with hidden strings only (PackageChangeReceiver.java:188, :193, :197), so nothing matches;
    // its job then goes to getSystemService("") (:207), whose null the catch at :217 swallows. So although a
    // CLEAN_CACHE rule names a leftover folder of the package, no residual dialog opens and the folder stays.
    @Test
    public void packageRemovedOpensNoResidualDialog() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File left = new File(Environment.getExternalStorageDirectory(), "gone/files");
        assertTrue(left.mkdirs());
        // AppDatabase's hidden file name (AppDatabase.java:27) keeps the rule table shut, so the rule goes in by hand
        CleanCacheEntity rule = new CleanCacheEntity();
        rule.setPackageName("com.gone.app");
        rule.setData("gone");
        QuickCleanDataStartup.cacheList.add(rule);

        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.gone.app", null))
                .putExtra(Intent.EXTRA_UID, 10123).putExtra(Intent.EXTRA_DATA_REMOVED, true);
        assertTrue(shadowOf(app).getReceiversForIntent(removed).stream().anyMatch(r -> r instanceof PackageChangeReceiver));
        app.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(left.exists());
    }
}
