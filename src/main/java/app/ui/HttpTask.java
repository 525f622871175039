package app.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Base of the HTTP tasks (DownloadTask2, HttpDownloadTask): opens the connection of a {@link DownloadTask3}
 * and keeps the task's state (retry and redirect counts, validators) in {@link #cache}.
 */
public abstract class HttpTask {

    private static final int TIMEOUT_MS = 20_000;

    protected final Context context;
    protected final DownloadTask3 taskInfo;
    protected final TaskStateCache cache;
    /** Bytes already in the target file; a GET resumes from here. */
    protected long bytesDownloaded;

    protected HttpTask(@NonNull Context context, @NonNull DownloadTask3 taskInfo) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.taskInfo = taskInfo;
        this.cache = new TaskStateCache(this.context,
                SignatureDigest.hashText(taskInfo.url != null ? taskInfo.url : taskInfo.fileName));
    }

    public abstract void execute();

    /** Opens a connection to the task's url (its file name until a redirect sets the url); POSTs when post is set. */
    protected HttpURLConnection connect(@NonNull Context context, @NonNull DownloadTask3 task, boolean post) throws IOException {
        String url = task.url != null ? task.url : task.fileName;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (task.extras != null) {
            for (Map.Entry<String, String> header : task.extras.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (!TextUtils.isEmpty(task.referrer)) {
            connection.setRequestProperty("Referer", task.referrer);
        }
        if (post) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
        } else if (task.allowResume && bytesDownloaded > 0) {
            connection.setRequestProperty("Range", "bytes=" + bytesDownloaded + "-");
        }
        return connection;
    }

    /** Whether path is on the download cache, the app's own storage or the external storage. */
    protected boolean isLocalPath(@NonNull String path) {
        return CacheFiles.isSystemPath(path, FileStore.resolveDir(false, null));
    }

    /** Copies the response headers named in names into responseHeaders. */
    protected void copyResponseHeaders(@NonNull HttpURLConnection connection, @NonNull List<String> names,
                                       @NonNull Map<String, List<String>> responseHeaders) {
        Map<String, List<String>> fields = connection.getHeaderFields();
        for (String name : names) {
            List<String> values = fields.get(name);
            if (values != null) {
                responseHeaders.put(name, values);
            }
        }
    }
}
