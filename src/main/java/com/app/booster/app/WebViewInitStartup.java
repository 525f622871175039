/*
 * On Android P and later, prepares WebView for use in more than one process. A secondary process
 * gets its own WebView data directory suffix. create then collects candidate lock-file paths under
 * the app data directory, with extra legacy-layout paths on legacy devices, and passes the first
 * one that exists to tryLockOrRecreateFile. If no exclusive lock can be taken, that method deletes
 * the file and creates it again. All failures are printed and swallowed, and the task runs off the
 * main thread without blocking startup.
 */
package com.app.booster.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.DeviceHelper;
import app.ui.ProcessNameUtil;
import app.ui.StartupTask;
import app.ui.StringDecoder;

public class WebViewInitStartup extends StartupTask<String> {

    @Override
    public boolean callCreateOnMainThread() {
        return false;
    }

    @Nullable
    @Override
    public String create(@NotNull Context context) {
        // WebView.setDataDirectorySuffix exists only from API 28, so earlier releases skip all the
        // work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        try {
            // HashSet has no defined iteration order, so when several candidates exist, which one
            // the loop handles first is not fixed.
            Set<String> fileSet = new HashSet<>();
            String dataDir = context.getDataDir().getAbsolutePath();
            String suffixNew = StringDecoder.decode("");
            String suffixOld = StringDecoder.decode("");
            String suffixLock = StringDecoder.decode("");

            String processName = ProcessNameUtil.getProcessName(context);

            // Only the process whose name equals the package name takes the else branch; every
            // other process is treated as secondary.
            if (!TextUtils.equals(context.getPackageName(), processName)) {
                // A blank process name falls back to the package name as the suffix.
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }

                // The platform requires this call before the first WebView in the process; calling
                // it later throws, and the catch below absorbs that.
                WebView.setDataDirectorySuffix(processName);

                String suffixProcess = StringDecoder.decode("") + processName;

                // Secondary processes check only the process-suffixed paths.
                fileSet.add(dataDir + suffixNew + suffixProcess + suffixLock);
                if (DeviceHelper.isLegacyDevice()) {
                    fileSet.add(dataDir + suffixOld + suffixProcess + suffixLock);
                }
            } else {
                String suffixProcess = StringDecoder.decode("") + processName;

                // The main process checks both the unsuffixed path and the suffixed variant.
                fileSet.add(dataDir + suffixNew + suffixLock);
                fileSet.add(dataDir + suffixNew + suffixProcess + suffixLock);

                if (DeviceHelper.isLegacyDevice()) {
                    fileSet.add(dataDir + suffixOld + suffixLock);
                    fileSet.add(dataDir + suffixOld + suffixProcess + suffixLock);
                }
            }

            // only the first existing file is checked
            for (String path : fileSet) {
                File file = new File(path);
                if (file.exists()) {
                    tryLockOrRecreateFile(file);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(28)
    private static void tryLockOrRecreateFile(File file) {
        // tryLock returns null when another process holds an overlapping lock, and the
        // try-with-resources block releases a lock that was acquired.
        try (FileLock lock = new RandomAccessFile(file, StringDecoder.decode("")).getChannel()
                .tryLock()) {
            if (lock == null) {
                // the lock is held elsewhere, so rebuild the file
                createFile(file, file.delete());
            }
        } catch (Exception e) {
            // If the file is already gone, false is passed, so createFile does nothing.
            e.printStackTrace();
            // something wrong, so try to rebuild anyway
            createFile(file, file.exists() ? file.delete() : false);
        }
    }

    /**
     * Creates the file only when the delete succeeded and the path is now free; a failed delete
     * leaves the file as it is.
     */
    private static void createFile(File file, boolean deleted) {
        try {
            if (deleted && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
