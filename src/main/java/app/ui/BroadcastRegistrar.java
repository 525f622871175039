package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.booster.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo recovery screen (YDCImageRecoveryActivity): copies the chosen images into the restore folder (the folder
 * the recovery scan leaves out, PictureBackupActivity.excludedPath) on a worker, shows the count, and after each
 * image broadcasts its position and state back to PictureBackupActivity. Mode 100: the selected scan results;
 * mode 101: the one image the detail page sends. Also keeps the static register helper the screens use.
 */
public class BroadcastRegistrar extends BaseActivity4 {
    public static final int MODE_SELECTED = 100;
    public static final int MODE_SINGLE = 101;

    private TextView progressText;
    private TextView folderText;
    private final List<ImageItem> items = new ArrayList<>();
    private int recoveredCount;

    public static void register(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_recover);
        progressText = findViewById(R.id.recover_progress_text);
        folderText = findViewById(R.id.recover_folder_text);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        int mode = getIntent().getIntExtra(StringDecoder.decode(""), MODE_SELECTED);
        if (mode == MODE_SINGLE) {
            String path = getIntent().getStringExtra(StringDecoder.decode(""));
            if (path != null) {
                items.add(new ImageItem(path, new File(path).getName(), indexOf(path)));
            }
        } else {
            for (int i = 0; i < PictureBackupActivity.backupImages.size(); i++) {
                ImageItem2 image = PictureBackupActivity.backupImages.get(i);
                if (image.isSelected()) {
                    items.add(new ImageItem(image.getPath(), image.getName(), i));
                }
            }
        }
        final File folder = getRestoreFolder();
        folderText.setText(getString(R.string.image_recover_folder, folder.getAbsolutePath()));
        showProgress();
        new Thread(() -> recoverAll(folder)).start();
    }

    public File getRestoreFolder() {
        if (PictureBackupActivity.excludedPath != null) {
            return new File(PictureBackupActivity.excludedPath);
        }
        return new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
    }

    private int indexOf(String path) {
        for (int i = 0; i < PictureBackupActivity.backupImages.size(); i++) {
            if (path.equals(PictureBackupActivity.backupImages.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void recoverAll(File folder) {
        folder.mkdirs();
        for (final ImageItem item : items) {
            if (isFinishing()) {
                return;
            }
            boolean copied = copy(new File(item.getPath()), targetFile(folder, item.getName()));
            item.setState(copied ? ImageItem.STATE_RECOVERED : ImageItem.STATE_FAILED);
            runOnUiThread(() -> onItemRecovered(item));
        }
    }

    private File targetFile(File folder, String name) {
        File target = new File(folder, name);
        int index = 1;
        while (target.exists()) {
            target = new File(folder, index + "_" + name);
            index++;
        }
        return target;
    }

    private boolean copy(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    private void onItemRecovered(ImageItem item) {
        if (item.getState() == ImageItem.STATE_RECOVERED) {
            recoveredCount++;
        }
        if (item.position >= 0 && item.position < PictureBackupActivity.backupImages.size()) {
            PictureBackupActivity.backupImages.get(item.position).setState(item.getState());
        }
        Intent intent = new Intent(PictureBackupActivity.progressFilterAction);
        intent.setPackage(getPackageName());
        intent.putExtra(StringDecoder.decode(""), item.position);
        intent.putExtra(StringDecoder.decode(""), item);
        sendBroadcast(intent);
        showProgress();
    }

    private void showProgress() {
        progressText.setText(getString(R.string.image_recover_progress, recoveredCount, items.size()));
    }
}
