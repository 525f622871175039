/*
 * Starts a file download through DownloadEngine and handles its callbacks. startDownload resolves
 * a cache path for the URL and package, then gives the engine a DownloadResultHandler that holds
 * the same DownloadParams. When the task starts, the handler adds or removes a PackageRecordStore
 * entry. onTaskEnd passes byte counts to a throttled progress reporter. onTaskData moves a
 * successful file to its cache location, saves the archive's package name and passes the final
 * result code to TaskEventDispatcher and SyncHandler. Code 200 marks success throughout.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class DownloadLauncher {

    /**
     * The handler shares this holder by reference, so changing its fields after startDownload
     * changes what the callbacks read.
     */
    public static final class DownloadParams {

        public String downloadUrl;
        public long fileSize;
        public String savePath;
        public String action;
        public String packageName;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + packageName + StringDecoder.decode("")
                    + downloadUrl + StringDecoder.decode("")
                    + fileSize + StringDecoder.decode("")
                    + savePath + StringDecoder.decode("")
                    + action;
        }
    }

    /**
     * Returns true once the engine call returns. The outcome arrives later through the handler's
     * result code, not through this value.
     */
    public static boolean startDownload(DownloadParams params) {
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + params.toString());
        }

        Context context = SdkFacade.getAppContext();
        String targetPath = CacheFiles.ensureCacheFile(params.downloadUrl, params.packageName);
        DownloadEngine.getInstance().download(
                context,
                73729,
                params.downloadUrl,
                StringDecoder.decode(""),
                targetPath,
                params.fileSize,
                new DownloadResultHandler(context, params));
        return true;
    }

    public static class DownloadResultHandler implements TaskListener2 {

        private final Context context;
        private final DownloadParams params;
        /**
         * Receives the throttled progress records built by reportProgress.
         */
        private ApkVerifier scheduler;
        /**
         * Byte count and time of the last report. Both start at zero, so the first report waits
         * only for more than 4096 bytes, since the clock is far past 1500 ms.
         */
        private long lastBytes;
        private long lastTime;

        public DownloadResultHandler(@NonNull Context context, @NonNull DownloadParams params) {
            this.context = context;
            this.params = params;
            this.scheduler = ApkVerifier.newInstance();
        }


        /**
         * Points task.targetFile at the final cache file before any check, so afterwards the task
         * refers to the destination even on failure. Returns 200 when FileUtils2.move succeeds and
         * 492 when either file is null. It also returns 492 when the move returns false or throws,
         * and in those two cases it first deletes the destination.
         */
        private int verifyAndMove(@NonNull Context context, @NonNull DownloadTask3 task) {
            File sourceFile = task.targetFile;
            task.targetFile = CacheFiles.getFile(params.downloadUrl, params.packageName);
            if (sourceFile == null || task.targetFile == null) {
                AppLogger.debug(StringDecoder.decode("")
                        + sourceFile + StringDecoder.decode("")
                        + task.targetFile);
                return 492;
            }

            try {
                if (FileUtils2.move(sourceFile, task.targetFile)) {
                    return 200;
                }
            } catch (Throwable t) {
                if (AppConstants.isMatchedFlag) {
                    t.printStackTrace();
                }
            }

            task.targetFile.delete();
            return 492;
        }


        /**
         * Dispatches only when all three hold: a config exists, the code is 200 and the config
         * reports a valid state.
         */
        private void notifyResult(@NonNull Context context, int resultCode, @NonNull String packageName) {
            AlertItem config = SdkFacade.getConfig(packageName);
            if (config != null && resultCode == 200 && config.isValidState()) {
                TaskEventDispatcher.getInstance().dispatch(config);
            }
        }


        private void reportProgress(@NonNull DownloadTask3 task, @NonNull String packageName, long totalSize) {
            if (task.targetFile == null) {
                return;
            }

            long now = System.currentTimeMillis();
            // Reports when more than 4096 bytes and more than 1500 ms have passed since the last
            // report, or when the count equals the task total, so the final state always gets
            // through. Example: last report at 10000 bytes, now 12000 bytes two seconds later.
            // 2000 is not over 4096, so nothing is sent unless 12000 is the total.
            boolean shouldReport = (totalSize - lastBytes > 4096L && now - lastTime > 1500L)
                    || totalSize == task.totalSize;
            if (!shouldReport) {
                return;
            }

            ReusableRecord record = new ReusableRecord();
            record.primaryText = packageName;
            record.secondaryText = task.fileName;
            record.quaternaryText = task.targetFile.getAbsolutePath();
            record.firstLong = task.totalSize;
            record.secondLong = totalSize;
            record.firstInt = task.priority;
            // 200 marks a finished record and 192 an unfinished one.
            record.secondInt = (totalSize == task.totalSize) ? 200 : 192;

            scheduler.report(record);
            // Updated only after a report, so skipped calls keep measuring from the last point
            // that was sent.
            lastBytes = totalSize;
            lastTime = now;
        }

        @Override
        public void onTaskStart(@NonNull Context context, @NonNull DownloadTask3 task, long statusCode) {
            // Splits three ways on params.action: one value does nothing, one removes the package
            // and URL record, and any other value adds it.
            if (StringDecoder.decode("").equals(params.action)) {
                // No-op.
            } else if (StringDecoder.decode("").equals(params.action)) {
                PackageRecordStore.removeRecord(params.packageName, params.downloadUrl);
            } else {
                PackageRecordStore.addRecord(params.packageName, params.downloadUrl);
            }
        }

        @Override
        public void onTaskData(@NonNull Context context, @NonNull DownloadTask3 task, @Nullable byte[] data) {
            if (AppConstants.isMatchedFlag) {
                AppLogger.debug(StringDecoder.decode("")
                        + params.action + StringDecoder.decode("") + params.downloadUrl);
            }

            // Only a successful task is moved, and the move's code replaces the engine's. A failed
            // move therefore turns the result into 492 for every later step.
            if (task.resultCode == 200) {
                task.resultCode = verifyAndMove(context, task);
            }

            if (task.resultCode == 200 && !StringDecoder.decode("").equals(params.action)) {
                if (task.targetFile != null) {
                    // getPackageArchiveInfo returns null for a file it cannot read as a package
                    // archive, and then no record is written.
                    PackageInfo packageInfo = context.getPackageManager()
                            .getPackageArchiveInfo(task.targetFile.getAbsolutePath(), 0);
                    if (packageInfo != null) {
                        if (StringDecoder.decode("").equals(params.action)) {
                            PackageRecordStore.updateRecord(params.packageName, params.downloadUrl, packageInfo.packageName);
                        } else {
                            PackageRecordStore.saveRecord(params.packageName, params.downloadUrl, packageInfo.packageName);
                        }
                    }
                }
            }

            // The store lookups below only feed debug logs and do not change the result.
            String targetPath = CacheFiles.joinNonEmpty(params.packageName, params.downloadUrl);
            if (StringDecoder.decode("").equals(params.action)
                    || StringDecoder.decode("").equals(params.action)) {
                boolean isDownloaded = LocalStore.getSecondaryStore().contains(targetPath);
                if (AppConstants.isMatchedFlag) {
                    AppLogger.debug(StringDecoder.decode("") + isDownloaded);
                }
            } else {
                boolean hasService = LocalStore.getPrimaryStore().contains(targetPath);
                if (AppConstants.isMatchedFlag) {
                    AppLogger.debug(StringDecoder.decode("") + hasService);
                }
            }

            notifyResult(context, task.resultCode, params.packageName);
            SyncHandler.getInstance().onResult(task.resultCode, params.action, params.packageName);
        }

        @Override
        public void onTaskEnd(@NonNull Context context, @NonNull DownloadTask3 task, long totalSize) {
            // Each call carries the bytes so far, and reportProgress decides whether to forward
            // them.
            reportProgress(task, params.packageName, totalSize);
        }
    }
}
