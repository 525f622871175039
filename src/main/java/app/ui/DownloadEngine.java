package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the HTTP tasks: a POST answered in place (NetworkSender), file downloads in the background (DownloadLauncher). */
public class DownloadEngine {

    private static final DownloadEngine INSTANCE = new DownloadEngine();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    /** POSTs data to url with the given headers on the calling thread; returns the task's result code (200 on success). */
    public int request(@NonNull Context context, int type, @NonNull String url, @NonNull byte[] data,
                       @Nullable Map<String, String> headers, @Nullable String extra) {
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug("request " + type + " " + extra);
        }
        DownloadTask3 task = new DownloadTask3(url);
        task.extras = headers;
        new HttpDownloadTask(context, data, task, new TaskListener2() {
            @Override
            public void onTaskStart(@NonNull Context context, @NonNull DownloadTask3 task, long length) {
            }

            @Override
            public void onTaskData(@NonNull Context context, @NonNull DownloadTask3 task, @Nullable byte[] data) {
            }

            @Override
            public void onTaskEnd(@NonNull Context context, @NonNull DownloadTask3 task, long length) {
            }
        }).execute();
        return task.resultCode;
    }

    /** Downloads url into targetPath in the background, telling listener. */
    public void download(@NonNull Context context, int type, @NonNull String url, @Nullable String referrer,
                         @NonNull String targetPath, long fileSize, @NonNull TaskListener2 listener) {
        DownloadTask3 task = new DownloadTask3(url, targetPath);
        task.url = url;
        task.referrer = referrer;
        task.totalSize = fileSize;
        DownloadTask2 downloadTask = new DownloadTask2(context, task, listener);
        executor.execute(downloadTask::execute);
    }
}
