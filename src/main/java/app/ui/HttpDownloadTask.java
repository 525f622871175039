package app.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 写出请求体，并把响应数据交给回调；支持重定向与重试
 */
public class HttpDownloadTask extends HttpTask{


    private final Context callerContext;
    private final DownloadTask3 request;
    private final byte[] body;
    private final TaskListener2 callback;

    public HttpDownloadTask(@NonNull Context context, @NonNull byte[] body, @NonNull DownloadTask3 request, @NonNull TaskListener2 callback) {
        super(context, request);
        this.callerContext = context;
        this.request = request;
        this.request.totalSize = body.length;
        this.callback = callback;
        this.body = body;
    }



    private int handleUnexpectedCode(int code) {
        //未预料到的http响应码
        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringCodec.decode("") + code);
        }
        return 9;
    }

    private int handleUnknownError(@NonNull DownloadTask3 task) {
        //416 或 412：清空记录后重试
        cache.putString(StringCodec.decode(""), "");
        return 7;
    }

    private int copyStream(@NonNull DownloadTask3 task, @NonNull TaskListener2 listener, @NonNull InputStream is, @NonNull OutputStream os) {
        byte[] buffer = new byte[4096];
        while (true) {
            try {
                int bytesRead = is.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                os.write(buffer, 0, bytesRead);
                os.flush();
            } catch (IOException e) {
                return 7;
            }
        }
        return 1;

    }

    private int handleServiceUnavailable(@NonNull HttpURLConnection conn) {
        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringCodec.decode(""));
        }
        return 7;
    }

    private int handleRedirect(@NonNull HttpURLConnection conn, @NonNull DownloadTask3 task) {
        int redirectCount = this.cache.getInt(StringCodec.decode(""), 5);
        if (redirectCount >= 5) {
            return 8;
        }

        String location = conn.getHeaderField(StringCodec.decode(""));
        if (location == null) {
            return 7;
        }

        if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringCodec.decode("") + location);
        }

        try {
            task.url = conn.getURL().toURI().resolve(new URI(location)).toString();
        } catch (URISyntaxException e) {
            if (AppConstants.isMatchedFlag) {
                AppLogger.error(StringCodec.decode("") + location + StringCodec.decode("") + request.fileName);
            }
            task.url = null;
            return 9;
        }
        this.cache.putInt(StringCodec.decode(""), redirectCount + 1);
        return 7;

    }


    private int handleSuccess(@NonNull HttpURLConnection connection, @NonNull DownloadTask3 task, @NonNull TaskListener2 listener) {
        if (task.headers != null && task.responseHeaders != null) {
            copyResponseHeaders(connection, task.headers, task.responseHeaders);
        }
        String encoding = connection.getContentEncoding();
        byte[] allBytes;
        InputStream in = null;
        try {
            in = connection.getInputStream();
            if (in == null) {
                return 7;
            }

            if (encoding != null && encoding.contains(StringCodec.decode(""))) {
                in = new GZIPInputStream(in);
            } else if (encoding != null && encoding.contains(StringCodec.decode(""))) {
                in = new InflaterInputStream(in);
            }
            allBytes = FileUtils.readAll(in);

        } catch (IOException e) {
            return 7;
        } finally {
            FileUtils.closeQuietly(in);
        }

        task.resultCode = 200;

        listener.onTaskData(callerContext, task, allBytes);
        this.cache.markCached(SignatureDigest.hashText(task.fileName));
        return 1;

    }

    private void sendRequest(@NonNull DownloadTask3 task, @NonNull byte[] body, @NonNull TaskListener2 listener) throws HttpStatusException, RetryException {

        if (AppConstants.isValidFlag) {
            AppLogger.debug(StringCodec.decode("") + task.fileName);
        }
        if (!NetworkStateMonitor.isConnected()) {
            throw new HttpStatusException(195, StringCodec.decode(""));
        }

        HttpURLConnection connection = null;
        int code;
        try {
            connection = this.connect(callerContext, task, true);
            this.writeBody(connection, body);
            code = this.handleResponse(connection, task, listener);
            if (code == 7) {
                throw new RetryException();
            }
        } catch (IOException e) {
            if (AppConstants.isValidFlag) {
                AppLogger.errorWithThrowable(StringCodec.decode(""), e);
            }
            throw new RetryException();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (code != 1) {
            throw new HttpStatusException(code, StringCodec.decode(""));
        }


    }

    private void writeBody(@NonNull HttpURLConnection conn, byte[] body) throws IOException, HttpStatusException {

        DataOutputStream out = null;
        try {
            out = new DataOutputStream(conn.getOutputStream());
            out.write(body);
            out.flush();

        } catch (Throwable ex) {
            if (AppConstants.isValidFlag) {
                AppLogger.errorWithThrowable(StringCodec.decode(""), ex);
            }
            throw new HttpStatusException(9, StringCodec.decode(""));
        } finally {
            FileUtils.closeQuietly(out);
        }

    }


    private int handleResponse(@NonNull HttpURLConnection conn, @NonNull DownloadTask3 task, @NonNull TaskListener2 listener) throws IOException {
        int code = conn.getResponseCode();
        if (AppConstants.isValidFlag) {
            int redirectCount = this.cache.getInt(StringCodec.decode(""), 3);
            AppLogger.debug(StringCodec.decode("") + conn.getURL() + StringCodec.decode("") + code + StringCodec.decode("") + redirectCount);
        }

        this.cache.putLong(StringCodec.decode(""), conn.getLastModified());


        switch (code) {
            case 200:
            case 206:
                return handleSuccess(conn, task, listener);
            case 301:
            case 302:
            case 303:
            case 307:
                return handleRedirect(conn, task);
            case 503:
                return handleServiceUnavailable(conn);
            case 412:
                if (!TextUtils.isEmpty(this.cache.getString(StringCodec.decode("")))) {
                    return handleUnknownError(task);
                }
                return handleUnexpectedCode(code);
            case 416:
                return handleUnknownError(task);
            default:
                return handleUnexpectedCode(code);
        }

    }


    @Override
    public void execute() {

        this.cache.putInt(StringCodec.decode(""), 0);

        while (true) {
            try {
                sendRequest(request, body,callback);
                return;
            } catch (RetryException e) {
                int retryCount = this.cache.getInt(StringCodec.decode(""), 3);
                if (retryCount < 3) {
                    int retryDelay = e.getRetryDelayMillis();
                    this.cache.putInt(StringCodec.decode(""), retryCount + 1);
                    if (AppConstants.isValidFlag) {
                        AppLogger.errorWithThrowable(StringCodec.decode("") + retryCount + StringCodec.decode(""), e);
                    }

                    try {
                        Thread.sleep(retryDelay);
                    } catch (InterruptedException ignored) {
                        // 被中断时也继续重试
                    }
                    continue;
                }
                request.resultCode = 497;
                callback.onTaskData(callerContext, request, null);
            } catch (HttpStatusException e) {
                if (AppConstants.isValidFlag) {
                    AppLogger.errorWithThrowable(StringCodec.decode("") + e.getDetail(), e);
                }
                request.resultCode = e.getStatusCode();
                callback.onTaskData(callerContext, request, null);
            }
            return;
        }

    }


}
