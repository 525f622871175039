/*
 * Dialog-style activity that tells the user how much leftover data an installed or uninstalled app
 * has, with buttons to clean or cancel. onCreate reads the app name, package and file paths from
 * intent extras, then sumFileSize adds up their sizes. bindDialogContent then picks the install or
 * uninstall message and loads the app icon. It finishes early when no paths are given or the
 * package is null, and Clean closes the dialog and opens the main screen.
 */
package com.app.booster.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.base.BaseActivity;
import com.app.booster.ui.activity.YDCMainActivity;
import com.app.booster.utils.AppTaskUtils;

import java.io.File;
import java.util.ArrayList;

import app.ui.AppInfo2;
import app.ui.AppPackageManager;
import app.ui.DebugConfig;
import app.ui.FileSizeUtils;
import app.ui.FileUtils3;

public class TrashAppChangeDialog extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_APP_NAME = "extra_app_name";

    public static final String EXTRA_PKG_NAME = "extra_pkg_name";

    public static final String EXTRA_FILE_PATHS = "extra_file_paths";

    public static final String EXTRA_SUGGEST_CLEAN = "extra_suggest_clean";

    public static final String EXTRA_FROM_INSTALL = "extra_from_install";

    private static final String TAG = "TrashAppChangeDialog";

    private ImageView appIcon;

    private TextView appMsgView;

    private TextView cleanButton;

    private TextView cancelButton;

    private long sumFileSize(ArrayList<String> paths) {
        // Null or empty input gives 0, which onCreate replaces with 4096.
        if (paths == null || paths.isEmpty()) return 0;
        long total = 0;
        try {
            for (String path : paths) {
                // Adds element [1] of FileUtils3.getDirStats(file, 20) for each path; an exception
                // stops the loop and keeps the total so far, so with three paths failing on the
                // second, only the first is counted.
                total += FileUtils3.getDirStats(new File(path), 20)[1];
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) e.printStackTrace();
        }
        return total;
    }

    private void bindDialogContent(boolean fromInstall, String appName, String pkgName, ArrayList<String> filePaths, long size, boolean suggestClean, ArrayList<Integer> suggestList) {
        String msg;
        // Both messages are formatted with the app name and the formatted size, and differ only in
        // the string resource.
        if (fromInstall) {
            msg = String.format(getString(R.string.dialog_detail), appName, FileSizeUtils.formatSize(size));
        } else {
            msg = String.format(getString(R.string.trash_uninstall_files), appName, FileSizeUtils.formatSize(size));
        }
        cancelButton = findViewById(R.id.trash_clean_dialog_cancel);
        cleanButton = findViewById(R.id.trash_clean_dialog_clean);
        appMsgView = findViewById(R.id.trash_clean_apk_msg);
        appIcon = findViewById(R.id.trash_clean_apk_icon);
        cleanButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Up to API 23 the one-argument Html.fromHtml is used; later versions use the overload
        // that takes a flags argument of 0.
        if (Build.VERSION.SDK_INT <= 23) {
            appMsgView.setText(Html.fromHtml(msg));
        } else {
            appMsgView.setText(Html.fromHtml(msg, 0));
        }
        // Without a package name no icon can be loaded, so the dialog closes after its views are
        // bound.
        if (pkgName != null) {
            appIcon.setImageDrawable(AppPackageManager.loadIcon(new AppInfo2(pkgName)));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trash_clean_dialog_cancel:
                finish();
                break;
            case R.id.trash_clean_dialog_clean:
                // Clean closes this dialog and opens the main screen.
                finish();
                startActivity(new Intent(this, YDCMainActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTaskUtils.dismissActivity(this);
        setContentView(R.layout.activity_dialog);
        Intent intent = getIntent();
        boolean fromInstall = intent.getBooleanExtra(EXTRA_FROM_INSTALL, false);
        String appName = intent.getStringExtra(EXTRA_APP_NAME);
        String pkgName = intent.getStringExtra(EXTRA_PKG_NAME);
        ArrayList<String> filePaths = intent.getStringArrayListExtra(EXTRA_FILE_PATHS);
        // Without file paths there is nothing to report, so the activity closes before filling any
        // views.
        if (filePaths == null || filePaths.isEmpty()) {
            finish();
            return;
        }
        long size = sumFileSize(filePaths);
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "OnCreate this=" + this + ",mFromInstall=" + fromInstall +
                    ",appName=" + appName + ",pkgName=" + pkgName + ",size=" + size);
        }
        // A zero total is shown as 4096 bytes, so the message never reports zero.
        bindDialogContent(fromInstall, appName, pkgName, filePaths, size == 0 ? 4096 : size, false, intent.getIntegerArrayListExtra(EXTRA_SUGGEST_CLEAN));
    }
}
