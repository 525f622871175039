package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.booster.R;
import com.app.booster.app.QuickCleanDataStartup;
import com.app.booster.receiver.PackageChangeReceiver;
import com.app.booster.ui.TrashAppChangeDialog;
import com.app.booster.ui.activity.YDCCleanActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.ui.activity.YDCTrashAppChangeDialog;

import app.ui.CacheItem;
import app.ui.CleanCacheEntity;
import app.ui.JunkAdapter;
import app.ui.JunkCleanActivity;
import app.ui.PrefsStore;
import app.ui.ReadTracker;
import app.ui.Scanner;
import app.ui.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    private File make(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        QuickCleanDataStartup.cacheList.clear();
    }

    // A CLEAN_CACHE rule, as the rule table would hold it: AppDatabase's hidden file name (AppDatabase.java:27)
    // keeps the table from opening, so QuickCleanDataStartup leaves the list empty.
    private static void rule(String packageName, String path) {
        CleanCacheEntity rule = new CleanCacheEntity();
        rule.setPackageName(packageName);
        rule.setData(path);
        QuickCleanDataStartup.cacheList.add(rule);
    }

    @Test
    public void cleanActionScansListsCleansAndShowsResult() throws Exception {
        // files under 1 KB: FileSizeFormatter's hidden format (FileSizeFormatter.java:9) writes larger sizes as "",
        // which the screen's Float.parseFloat cannot read
        File apk = make("Download/old.apk", 100);
        File log = make("logs/app.log", 100);
        File cache = make("Android/data/com.gone.app/cache/c.tmp", 100);
        File keep = make("Documents/keep.txt", 100);
        rule("com.gone.app", "Android/data/com.gone.app/cache");

        // the intent MainActivity.handleActionIntent builds for its clean action. The home tile's intent carries an
        // extra whose hidden key and value make JunkCleanActivity.java:137-139 take it for the reminder's action, and
        // cancelling reminder 10086 through getSystemService("") (JunkCleanActivity.java:145) throws before the scan.
        Intent intent = new Intent(app, YDCCleanActivity.class);
        YDCCleanActivity screen = Robolectric.buildActivity(YDCCleanActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user grants the storage permissions the screen asks for
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Scanner scanner = JunkCleanActivity.getScanner(screen);
        for (int i = 0; i < 400 && !scanner.isScanFinished(); i++) {
            Thread.sleep(50);
        }
        assertTrue(scanner.isScanFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // what the scan finds: the package's leftover folder (residual, selected) and, through the hidden folder
        // names of JunkScanner (JunkScanner.java:31-33, :333), the storage root as a thumbnail folder, listed
        // unselected; the hidden suffixes and paths of JunkFileScanner, ApkScanner and JunkScanner find no .apk or .log
        List<String> found = new ArrayList<>();
        for (List<CacheItem> items : scanner.getStore().getEntries().values()) {
            for (CacheItem item : items) {
                found.add(item.path);
            }
        }
        assertTrue(found.toString(), found.contains(cache.getParentFile().getAbsolutePath()));
        assertFalse(found.contains(apk.getAbsolutePath()));
        assertFalse(found.contains(log.getAbsolutePath()));
        ExpandableListView list = screen.findViewById(R.id.expandablaListView);
        JunkAdapter adapter = (JunkAdapter) list.getExpandableListAdapter();
        assertEquals(scanner.getStore().getTotalSize(), adapter.getTotalSize());
        assertEquals(100, adapter.getSelectedSize());

        screen.findViewById(R.id.main_clean_button).performClick();
        for (int i = 0; i < 100 && cache.exists(); i++) {
            Thread.sleep(50);
        }
        // the result page's news fragment builds CpuAdLoader, whose SignatureChecker loads a native library
        // named "" (SignatureChecker.java:31): laying the page out throws UnsatisfiedLinkError
        UnsatisfiedLinkError stopped = null;
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } catch (UnsatisfiedLinkError e) {
            stopped = e;
        }
        assertNotNull(stopped);

        assertFalse(cache.exists());
        assertTrue(apk.exists() && log.exists() && keep.exists());
        assertEquals(100, PrefsStore.getInstance().getTotalCleanedSize());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cleanResultContainer).getVisibility());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.cleanResultContainer) instanceof ReadTracker);
    }

    @Test
    public void removedPackageLeftoversOpenResidualDialog() throws Exception {
        File left = make("gone/files/a.dat", 300);
        rule("com.gone.app", "gone");

        // PackageChangeReceiver compares the action with a hidden string (PackageChangeReceiver.java:188), so the
        // broadcast carries the action as the receiver computes it
        Intent removed = new Intent(StringDecoder.decode(""), Uri.parse("package:com.gone.app"));
        new PackageChangeReceiver().onReceive(app, removed);

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(YDCTrashAppChangeDialog.class.getName(), shown.getComponent().getClassName());
        assertEquals("com.gone.app", shown.getStringExtra(TrashAppChangeDialog.EXTRA_PKG_NAME));
        assertEquals(left.getParentFile().getParentFile().getAbsolutePath(),
                shown.getStringArrayListExtra(TrashAppChangeDialog.EXTRA_FILE_PATHS).get(0));

        YDCTrashAppChangeDialog dialog = Robolectric.buildActivity(YDCTrashAppChangeDialog.class, shown).setup().get();
        dialog.findViewById(R.id.trash_clean_dialog_clean).performClick();
        assertEquals(YDCMainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }
}
