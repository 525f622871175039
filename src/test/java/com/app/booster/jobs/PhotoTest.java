package com.app.booster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.booster.R;
import com.app.booster.ui.activity.YDCImageRecoveryActivity;
import com.app.booster.ui.activity.YDCPictureBackupActivity;
import com.app.booster.ui.activity.YDCSimilarImagefilterActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.ui.ImageItem2;
import app.ui.PictureBackupActivity;
import app.ui.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Similar photos and photo recovery from their Home tiles' intents. The storage permission the screens
// ask for is hidden (""): the test grants that name. Hidden names bend both scans (see each test).
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    private File image(String path, int colour) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    // MediaStore's rows (Robolectric has no media provider): _data, _id, _size
    public static class MediaRows extends ContentProvider {
        static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id", "_size"});
            for (int i = 0; i < files.length; i++) {
                cursor.addRow(new Object[]{files[i].getAbsolutePath(), i + 1, files[i].length()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // The finder reads the path/id/size columns under hidden names (SimilarPhotoFinder.java:187-189):
    // getColumnIndex("") is -1, the scan thread stops at the first row, so no group is shown and nothing
    // can be deleted.
    @Test
    public void similarPhotosScanStopsAtHiddenColumnNames() throws Exception {
        File first = image("DCIM/a.png", Color.RED);
        File second = image("DCIM/b.png", Color.RED);
        File other = image("DCIM/c.png", Color.BLUE);
        MediaRows.files = new File[]{first, second, other};
        Robolectric.setupContentProvider(MediaRows.class, "media");
        shadowOf(app).grantPermissions(StringDecoder.decode(""));

        Intent intent = new Intent(app, YDCSimilarImagefilterActivity.class);
        intent.putExtra(StringDecoder.decode(""), false);
        YDCSimilarImagefilterActivity activity = Robolectric.buildActivity(YDCSimilarImagefilterActivity.class, intent).setup().get();
        waitFor(() -> false);

        ListView list = activity.findViewById(R.id.similar_list);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.bottom_button).isEnabled());
        assertTrue(first.exists() && second.exists() && other.exists());
    }

    // The scan keeps a file only if its suffix is not in a list of hidden ("") suffixes, and every path's
    // "suffix" after lastIndexOf("") is "" (PictureBackupActivity.java:156-160): the image in the hidden
    // folder is not listed. Recovery of a listed, selected image copies it to the restore folder.
    @Test
    public void recoveryListsNothingAndRecoverCopiesTheSelectedImage() throws Exception {
        File hidden = image(".hidden_album/photo.png", Color.GREEN);
        shadowOf(app).grantPermissions(StringDecoder.decode(""));
        Intent intent = new Intent(app, YDCPictureBackupActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        YDCPictureBackupActivity backup = Robolectric.buildActivity(YDCPictureBackupActivity.class, intent).setup().get();
        waitFor(() -> !PictureBackupActivity.scanning.get());
        assertTrue(PictureBackupActivity.backupImages.isEmpty());
        assertEquals(View.VISIBLE, backup.findViewById(R.id.empty_layout).getVisibility());

        // the list as the scan builds it for that image, chosen in the grid
        PictureBackupActivity.backupImages.add(new ImageItem2(hidden.getName(), hidden.getAbsolutePath(),
                hidden.length(), hidden.lastModified(), true, 32, 32));
        Intent recover = new Intent(backup, YDCImageRecoveryActivity.class);
        recover.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        recover.putExtra(StringDecoder.decode(""), 100);
        Robolectric.buildActivity(YDCImageRecoveryActivity.class, recover).setup();
        File copy = new File(PictureBackupActivity.excludedPath, hidden.getName());
        waitFor(copy::exists);

        assertTrue(copy.exists());
        assertEquals(hidden.length(), copy.length());
        assertTrue(hidden.exists());
    }
}
