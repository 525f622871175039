/*
 * Downloads one request described by a DownloadTask3, either appending to a target file from its
 * current length or collecting the body in memory, and reports start, progress and data to a
 * TaskListener2. execute loops over executeRequest, which checks cancellation, connectivity and
 * the target file, connects and dispatches on the HTTP status. The helpers return integer codes: 1
 * continues, 7 becomes a RetryException that execute retries after a delay, and other codes end as
 * an HttpStatusException stored as the result. Retry and redirect counts and header values live in
 * the inherited cache, which is committed after success.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Class for downloading an arbitrary file of any size.
 */
public class DownloadTask2 extends HttpTask implements Callback2 {

    /**
     * 回调监听器
     */
    private final TaskListener2 listener;

    /**
     * Constructs a new download task.
     */
    public DownloadTask2(@NonNull Context context, @NonNull DownloadTask3 info, @NonNull TaskListener2 listener) {
        super(context, info);
        this.listener = listener;
    }

    /**
     * Marks the task finished or cancelled: isCancelled tests this same priority value 2, so once
     * execute ends every later check reports cancelled.
     */
    @Override
    public void onAction() {
        synchronized (taskInfo) {
            taskInfo.priority = 2;
        }
    }

    @Override
    public void execute() {
        // Resets the retry count at the start of each execute call; the catch block below reads it
        // back with a default of 3.
        cache.put(StringDecoder.decode(""), 0);
        // Make the request until it finishes or fails completely.
        for (;;) {
            try {
                executeRequest(taskInfo, listener);
                return;
            } catch (RetryException ex) {
                int retryCount = cache.getInt(StringDecoder.decode(""), 3);
                // Example: the first three RetryExceptions see counts 0, 1 and 2, sleep for the
                // exception's delay and loop again, while the fourth sees 3 and falls through to
                // code 497. Redirects and 503 responses also reach this point, so they use up the
                // same budget.
                if (retryCount < 3) {
                    int delayMillis = ex.getRetryDelayMillis();
                    cache.put(StringDecoder.decode(""), retryCount + 1);

                    if (AppConstants.isValidFlag) {
                        AppLogger.errorWithThrowable(StringDecoder.decode("") + retryCount
                                + StringDecoder.decode(""), ex);
                    }
                    try {
                        // An interrupt only cuts the wait short; the retry still happens.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e1) {
                    }
                    continue;
                }
                // Retries are used up, so the task ends with code 497 and the break below leaves
                // the loop.
                taskInfo.resultCode = 497;
            } catch (HttpStatusException ex) {
                if (AppConstants.isValidFlag) {
                    AppLogger.errorWithThrowable(StringDecoder.decode("") + ex.getDetail(), ex);
                }
                taskInfo.resultCode = ex.getStatusCode();
                // Code 492 comes from target-file problems, rejected headers and transfers that
                // overrun or miss the expected size. The bytes written so far are deleted rather
                // than resumed later.
                if (ex.getStatusCode() == 492) {
                    if (taskInfo.targetFile != null) {
                        taskInfo.targetFile.delete();
                    }
                }
            }
            break;
        }

        // Reached for every failure and for an already-complete file. A successful transfer
        // returns earlier, after handleSuccessfulResponse has already marked the task and
        // delivered the data, so the listener gets onTaskData once either way.
        onAction();
        listener.onTaskData(context, taskInfo, null);
    }


    /**
     * One attempt: it returns normally only when every step yields 1, and every other outcome
     * leaves as an exception that execute interprets.
     */
    private void executeRequest(@NonNull DownloadTask3 taskInfo, @NonNull TaskListener2 listener)
            throws HttpStatusException, RetryException {
        int resultCode;
        // If the task has already been canceled then just provide the result immediately.
        if (isCancelled()) {
            // Code 600 is written to the task at once, and execute stores it again from the
            // exception.
            resultCode = this.taskInfo.resultCode = 600;
            throw new HttpStatusException(resultCode, StringDecoder.decode(""));
        }

        //如果debug加入打印作用
        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringDecoder.decode("") + taskInfo.toString());
        }

        if (!NetworkStateMonitor.isConnected()) {
            // Without connectivity the task ends with code 195 and no retry.
            throw new HttpStatusException(195, StringDecoder.decode(""));
        }
        // Check whether we already have the whole file.
        resultCode = prepareTargetFile(taskInfo);
        // 10 means the existing file already holds totalSize bytes, so no request is made and the
        // task finishes as 200.
        if (resultCode == 10) {
            throw new HttpStatusException(200, StringDecoder.decode(""));
        }

        // Only code 1 from prepareTargetFile opens a connection; 492 goes straight to the
        // exception below.
        if (resultCode == 1) {
            HttpURLConnection connection = null;
            try {
                connection = connect(context, taskInfo, false);
                connection.connect();
                resultCode = handleResponseCode(connection, taskInfo, listener);
            } catch (IOException ioe) {
                if (AppConstants.isValidFlag) {
                    AppLogger.errorWithThrowable(StringDecoder.decode(""), ioe);
                }
                // Failures that surface as IOException while connecting or reading the status are
                // retried.
                throw new RetryException();
            } catch (final Throwable throwable) {
                if (AppConstants.isValidFlag) {
                    AppLogger.errorWithThrowable(StringDecoder.decode(""), throwable);
                }
                // Any other throwable ends the task with 491 and no retry. One example is the
                // IllegalArgumentException from findStorageRoot.
                resultCode = 491;
            } finally {
                if (connection != null) {
                    // The connection is released on every path, retries included.
                    connection.disconnect();
                }
            }
        }
        if (resultCode != 1) {
            // 7 is the shared retry code returned by the response handlers.
            if (resultCode == 7) {
                throw new RetryException();
            }
            throw new HttpStatusException(resultCode, StringDecoder.decode(""));
        }
    }


    /**
     * 处理网络响应码并处理。
     */
    private int handleResponseCode(@NonNull HttpURLConnection conn,
                                   @NonNull DownloadTask3 info, @NonNull TaskListener2 listener)
            throws IOException {
        int responseCode = conn.getResponseCode();

        if (AppConstants.isValidFlag) {
            int count = cache.getInt(StringDecoder.decode(""), 3);
            AppLogger.debug(StringDecoder.decode("") + conn.getURL()
                    + StringDecoder.decode("") + responseCode
                    + StringDecoder.decode("") + count);
        }

        // Always remember the most recent Last-Modified date.
        cache.put(StringDecoder.decode(""), conn.getLastModified());

        // Handle the response status code.
        if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // 200 and 206 (partial content) both carry a body to write.
            return handleSuccessfulResponse(conn, info, listener);
        } else if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            // 503 is treated as temporary and retried.
            return handleServiceUnavailable(conn);
        } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                || responseCode == 307) {
            // 301, 302, 303 and 307 go to handleRedirect, which updates the URL and asks for a
            // retry.
            return handleRedirect(conn, info);
        } else if (responseCode == 416
                || (responseCode == HttpURLConnection.HTTP_PRECON_FAILED
                && !TextUtils.isEmpty(cache.getString(StringDecoder.decode(""))))) {
            // Discard whatever we have received so far and make a clean attempt
            // to download the file again.
            return discardPartialFile(info);
        } else {
            // Any other status, and 412 when the cached string is empty, ends the task with code 9
            // and no retry.
            return handleServerError(responseCode);
        }
    }

    /**
     * Deletes the partially downloaded file and resets the stored header value.
     */
    private int discardPartialFile(@NonNull DownloadTask3 info) {
        // Deleting the file makes prepareTargetFile start the next attempt from zero instead of
        // resuming.
        File targetFile = info.targetFile;
        if (targetFile != null) {
            boolean deleted = targetFile.delete();
            if (AppConstants.isMatchedFlag) {
                AppLogger.debug(StringDecoder.decode("") + deleted);
            }
        }
        // The cached string is blanked before the retry, so the next response starts without the
        // earlier value.
        cache.put(StringDecoder.decode(""), "");
        return 7;
    }

    /**
     * Compares the header value with the one stored earlier; if it changed,
     * the partial file is deleted and the download is retried.
     */
    private int validateStoredHeader(@NonNull DownloadTask3 info,
                                     @Nullable String headerValue) {
        // Example: a previous value "abc" and a current value "abd" differ, so the partial file is
        // deleted and 7 requests a fresh download. If either value is empty, the check passes with
        // 1.
        String previousValue = cache.getString(StringDecoder.decode(""));
        // The new value is stored before the comparison, so it becomes the reference for the next
        // response even when this one triggers a retry.
        cache.put(StringDecoder.decode(""), headerValue);
        if (!TextUtils.isEmpty(headerValue) && !TextUtils.isEmpty(previousValue)
                && !previousValue.equals(headerValue)) {
            if (AppConstants.isValidFlag) {
                AppLogger.debug(StringDecoder.decode("") + headerValue);
            }
            if (AppConstants.isMatchedFlag) {
                AppLogger.debug(StringDecoder.decode(""));
            }
            if (info.targetFile != null) {
                info.targetFile.delete();
            }
            return 7;
        }
        return 1;
    }

    /**
     * Handles a service unavailable response.
     */
    private int handleServiceUnavailable(@NonNull HttpURLConnection conn) {
        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringDecoder.decode(""));
        }
        return 7;
    }


    /**
     * Handles a generic server error.
     */
    private int handleServerError(int responseCode) {
        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringDecoder.decode("") + responseCode);
        }
        // 9 is not retried: executeRequest turns it into an HttpStatusException.
        return 9;
    }

    /**
     * Handles a redirection.
     */
    private int handleRedirect(@NonNull HttpURLConnection conn, @NonNull DownloadTask3 info) {
        // Figure out if this is a repeated redirect.
        int redirectCount = cache.getInt(StringDecoder.decode(""), 5);
        // The count defaults to 5 when none is stored, and any count of 5 or more stops with code
        // 8 without following the redirect.
        if (redirectCount >= 5) {
            return 8;
        }

        // Extract the redirect location and update the request info.
        String location = conn.getHeaderField(StringDecoder.decode(""));
        if (location == null) {
            // A redirect without the header is retried against the same URL.
            return 7;
        }
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + location);
        }
        try {
            URI resolvedUri = new URI(taskInfo.url).resolve(new URI(location));
            info.url = resolvedUri.toString();
        } catch (URISyntaxException e) {
            if (AppConstants.isMatchedFlag) {
                AppLogger.error(StringDecoder.decode("") + location + StringDecoder.decode("")
                        + taskInfo.url);
            }
            // The URL is cleared and code 9 ends the task.
            info.url = null;
            return 9;
        }

        // The counter rises only after a successful resolve. Returning 7 makes execute reconnect
        // to the new URL, which also uses up one retry.
        cache.put(StringDecoder.decode(""), redirectCount + 1);
        return 7;
    }

    /**
     * Handles a successful response.
     */
    private int handleSuccessfulResponse(@NonNull HttpURLConnection conn,
                                         @NonNull DownloadTask3 info, @NonNull TaskListener2 listener) {
        // The header checks can delete the partial file and ask for a retry (7), or reject the
        // response (492), before anything is written.
        int validationResultCode = validateResponseHeaders(conn, info);
        if (validationResultCode != 1) {
            return validationResultCode;
        }

        List<String> requestHeaders = info.headers;
        Map<String, List<String>> responseHeaders = info.responseHeaders;
        // Response headers are copied only when the task has both a headers list and a
        // responseHeaders map.
        if (requestHeaders != null && responseHeaders != null) {
            copyResponseHeaders(conn, requestHeaders, responseHeaders);
        }
        if (isCancelled()) {
            return 600;
        }
        // Start is reported with the byte count carried over from an existing partial file.
        listener.onTaskStart(context, info, bytesDownloaded);
        // Copy the content of the response to the file or in-memory buffer.
        OutputStream outputStream = null;

        if (info.targetFile != null) {
            try {
                // Append mode keeps the bytes already on disk, so a resumed transfer continues
                // after them.
                outputStream = new FileOutputStream(info.targetFile, true);
            } catch (FileNotFoundException e) {
                if (AppConstants.isMatchedFlag) {
                    e.printStackTrace();
                }
                return 492;
            }
        } else {
            // Without a target file the body is collected in memory and handed to the listener at
            // the end.
            outputStream = new ByteArrayOutputStream();
        }

        String contentEncoding = conn.getContentEncoding();
        InputStream inputStream = null;
        try {
            inputStream = conn.getInputStream();
            if (inputStream != null) {
                // Uncompress the data when the response declares an encoding.
                if (contentEncoding != null
                        && contentEncoding.contains(StringDecoder.decode(""))) {
                    // The encoding header is checked for two markers. The first wraps the stream
                    // in GZIP decoding and the second in zlib inflation; anything else is read as
                    // is.
                    inputStream = new GZIPInputStream(inputStream);
                } else if (contentEncoding != null
                        && contentEncoding.contains(StringDecoder.decode(""))) {
                    inputStream = new InflaterInputStream(inputStream);
                }
                validationResultCode = transferStream(info, listener, inputStream, outputStream);
            } else {
                validationResultCode = 7;
            }
        } catch (IOException ioe) {
            // A failure to open or read the body stream is retried.
            validationResultCode = 7;
        } finally {
            // Both streams are closed before the data is delivered. Closing a
            // ByteArrayOutputStream has no effect, so its bytes remain readable below.
            FileUtils.closeQuietly(outputStream);
            FileUtils.closeQuietly(inputStream);
        }

        // On success the task is marked done (priority 2) before the listener gets the data. The
        // cache is then committed with a hash of info.url, which after redirects is the final URL.
        if (validationResultCode == 1) {
            info.resultCode = 200;
            onAction();
            if (info.targetFile != null) {
                listener.onTaskData(context, info, null);
            } else {
                listener.onTaskData(context, info, ((ByteArrayOutputStream) outputStream).toByteArray());
            }
            cache.commit(SignatureDigest.hashText(info.url));
        }
        return validationResultCode;
    }

    /**
     * Validates the response headers.
     */
    private int validateResponseHeaders(@NonNull HttpURLConnection conn,
                                        @NonNull DownloadTask3 info) {
        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringDecoder.decode(""));
        }
        String presenceHeader = conn.getHeaderField(StringDecoder.decode(""));
        // reportedValue is read only when the presence header exists; it and secondReportedValue
        // feed only the debug logging.
        String reportedValue = presenceHeader == null ? "" : conn.getHeaderField(StringDecoder.decode(""));
        String secondReportedValue = conn.getHeaderField(StringDecoder.decode("")) == null ? ""
                : conn.getHeaderField(StringDecoder.decode(""));

        // A missing header is passed as an empty string, which validateStoredHeader treats as
        // nothing to compare.
        int storedHeaderCode = validateStoredHeader(info, conn.getHeaderField(StringDecoder.decode("")) == null ? "" :conn.getHeaderField(StringDecoder.decode("")));
        if (storedHeaderCode != 1) {
            return storedHeaderCode;
        }

        String alternateHeader = conn.getHeaderField(StringDecoder.decode(""));
        // A header value is cached only when alternateHeader is absent; when it is present, the
        // value cached earlier is kept.
        if (alternateHeader == null) {
            cache.put(StringDecoder.decode(""),
                    conn.getHeaderField(StringDecoder.decode("")) != null ? conn.getHeaderField(StringDecoder.decode("")) : "");
        } else if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode(""));
        }

        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + reportedValue);
            AppLogger.debug(StringDecoder.decode("") + cache.getString(StringDecoder.decode("")));
            AppLogger.debug(StringDecoder.decode("") + secondReportedValue);
            AppLogger.debug(StringDecoder.decode("") + info.targetFile);
            AppLogger.debug(StringDecoder.decode("") + cache.getString(StringDecoder.decode("")));
            AppLogger.debug(StringDecoder.decode("") + alternateHeader);
        }
        // The response is rejected with 492 when the cached value is empty, unless alternateHeader
        // matches the expected marker, ignoring case.
        if (TextUtils.isEmpty(cache.getString(StringDecoder.decode(""))) && (alternateHeader == null || !alternateHeader
                .equalsIgnoreCase(StringDecoder.decode("")))) {
            return 492;
        }
        return 1;
    }

    /**
     * Transfer the response from a connection to an output stream.
     */
    private int transferStream(@NonNull DownloadTask3 info, @NonNull TaskListener2 listener, @NonNull InputStream inputStream, @NonNull OutputStream outputStream) {
        // Copies in 4096-byte chunks. this.bytesDownloaded counts all bytes, including any resumed
        // prefix, while deltaBytes counts only this response.
        byte[] buffer = new byte[4096];
        long deltaBytes = 0; // 增量字节数
        while (true) {
            final long totalSize = info.totalSize;
            // Checked before each read. For file targets, a running total above totalSize aborts
            // with 492. For example, a 6000-byte existing file against totalSize 5000 fails on the
            // first pass, and execute then deletes it.
            if (totalSize > 0 && this.bytesDownloaded > totalSize
                    && info.targetFile != null) {
                if (AppConstants.isMatchedFlag) {
                    AppLogger.debug(StringDecoder.decode(""));
                }
                return 492;
            }
            int count;
            try {
                count = inputStream.read(buffer);
            } catch (IOException ioe) {
                return 7;
            }
            // At end of stream, an incomplete transfer gives 492; otherwise the final progress
            // reports totalSize and 1 signals success.
            if (count == -1) {
                if (!isDownloadComplete(info, deltaBytes)) {
                    return 492;
                }
                listener.onTaskEnd(context, info, taskInfo.totalSize);
                return 1;
            }
            this.bytesDownloaded += count;
            deltaBytes += count;
            try {
                outputStream.write(buffer, 0, count);
                outputStream.flush();
            } catch (IOException ioe) {
                // A write failure counts as lack of space (492) when the storage holding the file
                // has fewer free bytes than this chunk; otherwise it is retried.
                if (taskInfo.targetFile != null
                        && FileUtils.getAvailableBytes(findStorageRoot(
                        taskInfo.targetFile.getAbsolutePath())) < count) {
                    return 492;
                }
                return 7;
            }
            // Progress is reported after each chunk with the running total. Cancellation is
            // checked next, so a cancel takes effect within one chunk.
            listener.onTaskEnd(context, info, this.bytesDownloaded);
            if (isCancelled()) {
                return 600;
            }
        }
    }

    /**
     * 检查传输是否已完成。
     *
     * @param info           Request information.
     * @param bytesDownloaded Total number of bytes transferred.
     **/
    private boolean isDownloadComplete(@NonNull DownloadTask3 info, long bytesDownloaded) {
        // The bytesDownloaded parameter holds only this response's bytes, while
        // this.bytesDownloaded is the running total.
        boolean finished = true;
        // Example: resuming with 1000 bytes on disk and totalSize 5000, a 4000-byte response
        // passes only if the cached length is empty or 4000 and the running total reaches 5000.
        String expectedLength = cache.getString(StringDecoder.decode(""));
        // A stored length that differs from the bytes transferred means the result is incomplete.
        if (!TextUtils.isEmpty(expectedLength)
                && bytesDownloaded != Long.parseLong(expectedLength)) {
            finished = false;
        }
        if (info.totalSize > 0 && info.totalSize != this.bytesDownloaded) {
            finished = false;
        }
        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + expectedLength
                    + StringDecoder.decode("") + bytesDownloaded
                    + StringDecoder.decode("") + info.totalSize
                    + StringDecoder.decode("") + this.bytesDownloaded
                    + StringDecoder.decode("") + finished);
        }
        // Memory downloads are never rejected here; only file targets can be reported incomplete.
        if (!finished && info.targetFile != null) {
            return false;
        }

        return true;
    }

    /**
     * 检查目标文件的状态。
     */
    private int prepareTargetFile(@NonNull DownloadTask3 info) {
        File targetFile = info.targetFile;
        // A null target means an in-memory download with nothing to prepare.
        if (targetFile == null) {
            return 1;
        }

        // Check that we have a reasonable path.
        if (info.totalSize <= 0) {
            // File downloads need a positive totalSize, because the overrun and completeness
            // checks compare against it.
            return 492;
        }
        // Paths that isLocalPath rejects are refused with 492.
        if (!isLocalPath(targetFile.getAbsolutePath())) {
            return 492;
        }
        /* Check whether file exists or not. */
        this.bytesDownloaded = 0;
        // An existing file sets the resume point. An empty file is deleted and the download
        // restarts from 0. A file of exactly totalSize bytes returns 10, and any other length
        // becomes the starting byte count.
        if (info.targetFile.exists()) {
            long existingBytes = info.targetFile.length();
            if (existingBytes == 0) {
                if (AppConstants.isMatchedFlag) {
                    AppLogger.debug(StringDecoder.decode(""));
                }
                info.targetFile.delete();
            } else {
                if (AppConstants.isMatchedFlag) {
                    AppLogger.debug(StringDecoder.decode("")
                            + existingBytes);
                }
                if (existingBytes == taskInfo.totalSize) {
                    return 10;
                }
                this.bytesDownloaded = existingBytes;
            }
        } else {
            File parentFile = info.targetFile.getParentFile();
            // Missing parent directories are created, and a failure to create them gives 492.
            if (parentFile != null && !FileUtils.ensureDirectory(parentFile)) {
                return 492;
            }
        }
        return 1;
    }


    /**
     * 已经被取消
     * @return 结果
     */
    private boolean isCancelled() {
        // Shares the taskInfo lock with onAction, so a flag set on another thread is seen here.
        synchronized (taskInfo) {
            return taskInfo.priority == 2;
        }
    }

    /**
     *  文件目录查找
     */
    private File findStorageRoot(@NonNull String absolutePath) {
        // Is on cache partition?
        File cp = Environment.getDownloadCacheDirectory();
        // Prefix checks pick the storage root whose free space is measured; the download cache
        // partition is tried before primary external storage.
        if (absolutePath.startsWith(cp.getPath())) {
            return cp;
        }

        // Is on primary external storage?
        File ep = Environment.getExternalStorageDirectory();
        if (absolutePath.startsWith(ep.getPath())) {
            return ep;
        }
        // A path under neither root throws IllegalArgumentException, which executeRequest turns
        // into code 491.
        throw new IllegalArgumentException(StringDecoder.decode("")
                + absolutePath);
    }

    /**
     * 检查外部存储状态。
     */
    private boolean checkExternalStorageState() {
        // Returns false, with a debug log, when the external storage state differs from one
        // expected state string.
        String state = Environment.getExternalStorageState();
        if (!state.equals(StringDecoder.decode(""))) {
            if (AppConstants.isMatchedFlag) {
                AppLogger.debug(StringDecoder.decode(""));
            }
            return false;
        }
        return true;
    }

}
