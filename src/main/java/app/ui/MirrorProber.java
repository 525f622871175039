/*
 * Probes a list of download mirrors read from a string array resource, downloading each response
 * body and dropping the bytes. run walks the mirrors from startIndex and keeps retrying one mirror
 * for as long as its request and read complete. It moves to the next mirror only when tryUrl
 * fails. tryUrl opens a connection into the shared connection field, calls readResponse, and
 * disconnects on every path. Cancellation comes from the thread's interrupt flag or the
 * CancelCheck; when the walk ends without a CancelCheck cancellation, the ResultCallback2 receives
 * onError(null).
 */
package app.ui;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class MirrorProber implements Runnable {
    private CancelCheck cancelCheck;
    private HttpURLConnection connection;
    private ScanCallback listener;
    private ResultCallback2 callback;
    private int startIndex;
    private static final String TAG = MirrorProber.class.getSimpleName();

    public MirrorProber(ScanCallback listener, CancelCheck cancelCheck, ResultCallback2 callback, int index) {
        this.cancelCheck = cancelCheck;
        this.listener = listener;
        this.startIndex = index;
        this.callback = callback;
    }

    /**
     * Checks the interrupt flag before asking the CancelCheck; readResponse and the end of run
     * consult only the CancelCheck.
     */
    private boolean isCancelled() {
        if (Thread.currentThread().isInterrupted()) {
            return true;
        }
        return this.cancelCheck.isCancelled();
    }

    // Reads the response body until it ends or the probe is cancelled; a response that cannot be opened throws,
    // failures while reading are ignored
    private void readResponse() throws Exception {
        // onStart fires on every attempt, before the stream is opened, so it fires even for
        // attempts whose response cannot be opened.
        ScanCallback listener = this.listener;
        if (listener != null) {
            listener.onStart();
        }

        // getInputStream sits outside the try, so a failure to open the response propagates to
        // tryUrl, which counts it as a failed mirror.
        BufferedInputStream bufferedInputStream = new BufferedInputStream(this.connection.getInputStream());
        try {
            byte[] buffer = new byte[1024];
            // Each read fills a 1024-byte buffer that is then overwritten. Cancellation is checked
            // before every read and ends the loop early.
            do {
                if (this.cancelCheck.isCancelled()) {
                    break;
                }
            } while (bufferedInputStream.read(buffer, 0, buffer.length) != -1);
            bufferedInputStream.close();
        } catch (Exception unused) {
            bufferedInputStream.close();
        } catch (Throwable th) {
            try {
                bufferedInputStream.close();
            } catch (Exception unused2) {
            }
        }
    }

    private boolean tryUrl(String address) {
        try {
            URL url = new URL(address);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Kept in a field so readResponse can read from it; every call overwrites it.
            this.connection = httpURLConnection;
            httpURLConnection.setUseCaches(false);
            this.connection.setDoInput(true);
            this.connection.setDoOutput(false);
            // Only the connect timeout is set, to 3000 ms.
            this.connection.setConnectTimeout(3000);
            this.connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            readResponse();
            HttpURLConnection httpURLConnection2 = this.connection;
            if (httpURLConnection2 != null) {
                httpURLConnection2.disconnect();
            }
            // True means the body was read to its end or until cancellation; read errors swallowed
            // inside readResponse still count as success.
            return true;
        } catch (Exception unused) {
            HttpURLConnection httpURLConnection3 = this.connection;
            if (httpURLConnection3 != null) {
                httpURLConnection3.disconnect();
            }
            return false;
        } catch (Throwable th) {
            HttpURLConnection httpURLConnection4 = this.connection;
            if (httpURLConnection4 != null) {
                httpURLConnection4.disconnect();
            }
            // Errors are rethrown after disconnecting rather than being reported as a failed
            // mirror.
            throw th;
        }
    }

    @Override
    public void run() {
        List<String> urls = Arrays.asList(BoostApplication.getInstance().getResources().getStringArray(R.array.download_resource_cn_array));
        // Keeps probing a mirror while it answers, then moves on to the next one
        for (int i = 0; i <= urls.size(); i++) {
            boolean succeeded = true;
            while (succeeded && !isCancelled()) {
                // The index wraps modulo the list size, and i runs from 0 to size inclusive, so
                // with 3 mirrors and startIndex 1 the order is 1, 2, 0, 1.
                succeeded = tryUrl(urls.get((this.startIndex + i) % urls.size()));
            }
        }
        // A walk that ended by thread interrupt alone still reaches onError, which is given a null
        // throwable.
        if (this.cancelCheck.isCancelled() || this.callback == null) {
            return;
        }
        this.callback.onError(null);
    }
}
