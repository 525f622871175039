/*
 * Performs blocking HTTP requests over HttpURLConnection and returns the body as a String, a byte
 * array or a file. Every public request starts in openConnection, which applies the timeouts,
 * headers and method. The GET paths then connect, reject any status other than 200, optionally
 * copy selected response headers, read the possibly compressed body and disconnect. Each instance
 * keeps a cancel flag, which the download loop checks on every chunk and resets once it acts on
 * it, and a response code that only readString records; concurrent calls on one instance share
 * both.
 */
package app.ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpRequester {

    private static final boolean DEBUG = false;

    /**
     * Chunk size of 32 KiB for the file download loop; readStream uses its own 1 KiB buffer
     * instead.
     */
    public final static int BUFFER_SIZE = 32 * 1024;

    private static final String TAG = StringDecoder.decode("");

    /**
     * Set by cancel and checked by downloadWithCallback before reading and by downloadToFile on
     * every chunk; each check that sees it true clears it, so one cancel stops one download.
     */
    private boolean cancelled = false;
    private int connectTimeout;
    private int readTimeout;
    /**
     * Holds the last status read by readString, so only getString and postString update it;
     * getBytes and downloads leave the previous value.
     */
    private int responseCode;

    private HttpRequester(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    private void addRequestHeaders(HttpURLConnection connection, HashMap<String, String> requestHeaders) {
        Iterator<Map.Entry<String, String>> iterator = requestHeaders.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The only way to build an instance: connect and read timeouts are each 20 * 1000 = 20000 ms.
     */
    public static HttpRequester create() {
        return new HttpRequester(20 * 1000, 20 * 1000);
    }

    /**
     * Configures the connection but does not connect it. The fixed property and the content type
     * are set first, so a caller header with the same name is added next to them by
     * addRequestProperty rather than replacing them.
     */
    private HttpURLConnection openConnection(Context context, String url,
                                             boolean isPost, String contentType, HashMap<String, String> headersRequest) throws IOException {
        HttpURLConnection connection = NetworkUtils2.createConnection(context, url);

        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        connection.setRequestProperty(StringDecoder.decode(""), contentType);
        if (headersRequest != null) {
            addRequestHeaders(connection, headersRequest);
        }

        // Only the post path enables output, which postString needs before it calls
        // getOutputStream; both branches take the method name from a decoded string.
        if (isPost) {
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecoder.decode("KSsweQ=="));
        } else {
            connection.setRequestMethod(StringDecoder.decode(""));
        }

        return connection;
    }

    /**
     * Must run on a connected connection. It stores the status in the field before streaming,
     * wraps the stream according to Content-Encoding and reads it fully.
     */
    private String readString(HttpURLConnection connection) throws IOException {
        String contentEncoding = connection.getContentEncoding();
        responseCode = connection.getResponseCode();

        InputStream responseStream = null;
        try {
            // An IllegalStateException from getInputStream is swallowed here and becomes the
            // IOException below through the null check.
            responseStream = connection.getInputStream();
        } catch (IllegalStateException e) {
        }

        if (responseStream == null) {
            throw new IOException(StringDecoder.decode(""));
        }
        // At most one decoder is applied; when the Content-Encoding header is absent, the raw
        // stream is read unchanged.
        if (contentEncoding != null
                 && contentEncoding.contains(StringDecoder.decode(""))) {
            responseStream = new GZIPInputStream(responseStream);
        } else if (contentEncoding != null
                 && contentEncoding.contains(StringDecoder.decode(""))) {
            responseStream = new InflaterInputStream(responseStream);
        }

        byte[] responseBytes = null;
        try {
            responseBytes = readStream(responseStream);
        } finally {
            FileUtils.closeQuietly(responseStream);
        }

        // The bytes are decoded with the platform default charset because no charset is passed.
        return new String(responseBytes);
    }

    /**
     * Follows the same steps as readString but returns the decompressed bytes and leaves the
     * responseCode field untouched.
     */
    private byte[] readBytes(HttpURLConnection connection) throws IOException {
        String contentEncoding = connection.getContentEncoding();

        InputStream responseStream = null;
        try {
            responseStream = connection.getInputStream();
        } catch (IllegalStateException e) {
        }

        if (responseStream == null) {
            throw new IOException(StringDecoder.decode(""));
        }
        if (contentEncoding != null
                 && contentEncoding.contains(StringDecoder.decode(""))) {
            responseStream = new GZIPInputStream(responseStream);
        } else if (contentEncoding != null
                 && contentEncoding.contains(StringDecoder.decode(""))) {
            responseStream = new InflaterInputStream(responseStream);
        }

        byte[] responseBytes = null;
        try {
            responseBytes = readStream(responseStream);
        } finally {
            FileUtils.closeQuietly(responseStream);
        }

        return responseBytes;
    }

    /**
     * Clears the caller's map first, then copies only those requested headers that the response
     * actually has; a missing header is simply absent from the map.
     */
    private void readHeaders(HttpURLConnection connection, List<String> headersKey,
                             HashMap<String, String> headersResponse) {
        headersResponse.clear();

        for (String headersKeyString : headersKey) {
            String headerValue = connection.getHeaderField(headersKeyString);
            if (headerValue != null) {
                headersResponse.put(headersKeyString, headerValue);
            }
        }
    }

    /**
     * Reads until end of stream in 1024-byte chunks held in memory; the caller closes the stream.
     * An empty body yields a zero-length array.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
        int nRead;
        byte[] data = new byte[1024];

        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            outputStream.write(data, 0, nRead);
        }

        return outputStream.toByteArray();
    }

    /**
     * Streams the body into fileDestination, creating missing parent directories, and reports
     * progress as whole percentages.
     */
    private void downloadToFile(HttpURLConnection connection, File fileDestination,
                                ProgressCallback callback) throws IOException {
        if (callback != null) {
            callback.onProgressUpdate(0);
        }

        String contentEncoding = connection.getContentEncoding();

        InputStream responseStream = null;
        try {
            responseStream = connection.getInputStream();
        } catch (IllegalStateException e) {
        }
        if (responseStream == null) {
            throw new IOException(StringDecoder.decode(""));
        }
        if (contentEncoding != null
                 && contentEncoding.contains(StringDecoder.decode(""))) {
            responseStream = new GZIPInputStream(responseStream);
        } else if (contentEncoding != null
                 && contentEncoding.contains(StringDecoder.decode(""))) {
            responseStream = new InflaterInputStream(responseStream);
        }

        try {
            // getContentLength returns -1 when the length is unknown, and that turns off the
            // per-chunk progress below.
            long contentLength = connection.getContentLength();

            File fileParent = fileDestination.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }

            // FileOutputStream truncates any existing file; after a cancel, the partial file stays
            // on disk.
            FileOutputStream outputStream = new FileOutputStream(fileDestination);
            try {
                byte[] data = new byte[BUFFER_SIZE];
                int count;
                long totalBytesRead = 0;
                int previousProgress = 0;
                while ((count = responseStream.read(data)) != -1) {
                    if (!cancelled) {
                        outputStream.write(data, 0, count);

                        if (callback != null && contentLength > 0) {
                            totalBytesRead += count;
                            // The product is computed in long, so large files do not overflow. For
                            // example, 300000 of 1200000 bytes gives 100 * 300000 / 1200000 = 25.
                            int progress = (int)((long)100 * totalBytesRead / contentLength);
                            // A callback fires only when the integer percent rises, so several
                            // small chunks within one percent produce a single call.
                            if (progress > previousProgress) {
                                previousProgress = progress;
                                callback.onProgressUpdate(progress);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onCanceled();
                        }
                        // Clearing the flag lets the same requester download again after a cancel.
                        cancelled = false;
                        break;
                    }
                }

                outputStream.flush();

                // With an unknown length no intermediate updates were sent, so a final 100 is
                // reported; this call also follows a cancel in that case.
                if (callback != null && contentLength <= 0) {
                    callback.onProgressUpdate(100);
                }
            } finally {
                FileUtils.closeQuietly(outputStream);
            }
        } finally {
            FileUtils.closeQuietly(responseStream);
        }
    }

    /**
     * Only sets the flag. It takes effect at the next check in downloadWithCallback or
     * downloadToFile; if no download is running, it stays set and stops the next one.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Downloads without progress reporting by passing a null callback.
     */
    public void download(Context context, String urlString, File fileDestination,
                         String contentType, HashMap<String, String> headersRequest,
                         List<String> headersKey, HashMap<String, String> headersResponse) throws IOException, ResponseCodeException {
        downloadWithCallback(context, urlString, fileDestination, contentType,
                headersRequest, headersKey, headersResponse, null);
    }

    /**
     * Runs these steps in order: open, connect, check the cancel flag, report onConnected, require
     * status 200, copy headers and stream to the file. Once connect succeeds, the connection is
     * disconnected on every path.
     */
    public void downloadWithCallback(Context context, String urlString, File fileDestination,
                                     String contentType, HashMap<String, String> headersRequest,
                                     List<String> headersKey, HashMap<String, String> headersResponse,
                                     ProgressCallback callback) throws IOException, ResponseCodeException {
        HttpURLConnection connection = openConnection(context,
                urlString, false, contentType, headersRequest);
        try {
            // Any failure from connect, checked or unchecked, is rethrown as an IOException that
            // keeps only the original's text.
            connection.connect();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }

        try {
            if (cancelled) {
                if (callback != null) {
                    callback.onCanceled();
                }
                cancelled = false;
                return;
            }

            if (callback != null) {
                callback.onConnected();
            }

            // This local variable shadows the field, so getResponseCode does not report the
            // download's status.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new ResponseCodeException(responseCode);
            }

            // Headers are copied only when both the key list and the target map are supplied.
            if (headersKey != null && headersResponse != null) {
                readHeaders(connection, headersKey, headersResponse);
            }

            downloadToFile(connection, fileDestination, callback);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GET request that returns the body as text; a non-200 status raises ResponseCodeException
     * before any body is read.
     */
    public String getString(Context context, String urlString, String contentType,
                            HashMap<String, String> headersRequest,
                            List<String> headersKey, HashMap<String, String> headersResponse) throws IOException, ResponseCodeException {
        HttpURLConnection connection = openConnection(context,
                urlString, false, contentType, headersRequest);
        try {
            connection.connect();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }

        try {
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new ResponseCodeException(responseCode);
            }

            if (headersKey != null && headersResponse != null) {
                readHeaders(connection, headersKey, headersResponse);
            }

            return readString(connection);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Like getString but returns the decompressed bytes, and it does not update the responseCode
     * field.
     */
    public byte[] getBytes(Context context, String urlString, String contentType,
                           HashMap<String, String> headersRequest,
                           List<String> headersKey, HashMap<String, String> headersResponse) throws IOException, ResponseCodeException {
        HttpURLConnection connection = openConnection(context,
                urlString, false, contentType, headersRequest);
        try {
            connection.connect();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }

        try {
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new ResponseCodeException(responseCode);
            }

            if (headersKey != null && headersResponse != null) {
                readHeaders(connection, headersKey, headersResponse);
            }

            return readBytes(connection);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends payload as the body and returns the response text without checking the status, which
     * callers can read afterward through getResponseCode. Every failure, including an HTTP error
     * raised while reading, is rethrown as a plain IOException, so this method never throws
     * ResponseCodeException.
     */
    public String postString(Context context, String urlString, String payload, String contentType)
            throws IOException {
        HttpURLConnection connection = openConnection(context, urlString, true, contentType, null);

        DataOutputStream outputStream = null;
        try {
            try {
                outputStream = new DataOutputStream(connection.getOutputStream());
            } catch (Exception e) {
                throw new IOException(e.toString());
            }

            try {
                // getBytes uses the default charset; a null payload throws NullPointerException,
                // which the catch below also rewraps.
                outputStream.write(payload.getBytes());
                outputStream.flush();
                return readString(connection);
            } catch (Exception e) {
                throw new IOException(e.toString());
            }
        } finally {
            FileUtils.closeQuietly(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Turns onConnected and onCanceled into no-ops, so subclasses need to implement only
     * onProgressUpdate.
     */
    public static abstract class EmptyCallback implements ProgressCallback {

        public void onConnected() {
        }

        public void onCanceled() {
        }
    }

    /**
     * Extends IOException, so any handler for IOException also catches non-200 statuses; the code
     * can be read back from the exception.
     */
    public static class ResponseCodeException extends IOException {

        private static final long serialVersionUID = 1L;

        private int responseCode;

        public ResponseCodeException(int responseCode) {
            super(StringDecoder.decode("") + responseCode);
            this.responseCode = responseCode;
        }

        public int getResponseCode() {
            return responseCode;
        }
    }

    /**
     * During downloadWithCallback, onConnected comes first, then onProgressUpdate(0) and rising
     * percentages, with onCanceled if a cancel is seen. A cancel set before the status check gives
     * onCanceled alone. Every call runs on the downloading thread.
     */
    public interface ProgressCallback {

        void onConnected();

        void onProgressUpdate(int percent);

        void onCanceled();
    }
}
