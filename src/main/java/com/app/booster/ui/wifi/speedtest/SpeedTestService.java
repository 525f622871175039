/*
 * Bound service that runs a network speed test in phases and reports every step to the app through
 * broadcasts. A client binds, gets the service from LocalBinder and calls startPingTests, which
 * pings the hosts from a string-array resource through PingRunner; PingListener turns the first
 * ping outcome into a broadcast. startLatencyTest builds a PingTester that reports to
 * DownloadListener, and its completion schedules startUploadTest 900 ms later; UploadListener then
 * reports the upload phase. The flags resultSent, downloadStopped and uploadStopped are shared by
 * the listeners, startPingTests and stopTests, and decide which callbacks still produce
 * broadcasts.
 */
package com.app.booster.ui.wifi.speedtest;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.app.booster.R;
import com.app.booster.ui.wifi.speedtest.core.latency.LatencyResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ui.ClientFactory;
import app.ui.PingCallback;
import app.ui.PingRunner;
import app.ui.PingTester;
import app.ui.ResultCallback2;
import app.ui.ResultMapper;
import app.ui.StringDecoder;
import app.ui.UploadTester;

public class SpeedTestService extends Service {
    /**
     * Action and extra names that receivers match on; their values come from StringDecoder.decode,
     * so senders and receivers must use these constants rather than literal strings.
     */
    public static final String ACTION_LATENCY_RESULT = StringDecoder.decode("");
    public static final String ACTION_SPEED_PROGRESS = StringDecoder.decode("");
    public static final String ACTION_SPEED_DONE = StringDecoder.decode("");
    public static final String ACTION_LATENCY_START = StringDecoder.decode("");
    public static final String ACTION_UPLOAD_START = StringDecoder.decode("");
    public static final String ACTION_DOWNLOAD_DONE = StringDecoder.decode("");
    public static final String EXTRA_PING = StringDecoder.decode("");
    public static final String EXTRA_HOST = StringDecoder.decode("");
    public static final String EXTRA_ADDRESS = StringDecoder.decode("");
    public static final String EXTRA_PROGRESS = StringDecoder.decode("");

    /**
     * Set by whichever ping callback arrives first, so each ping run handles a single outcome;
     * startPingTests clears it for the next run.
     */
    private boolean resultSent;
    /**
     * Read and cleared only by PingListener.onFinished; startPingTests does not reset it.
     */
    private boolean stopRequested;
    /**
     * Cleared by startPingTests and set by download completion, download error or stopTests; while
     * true, download progress and completion callbacks are dropped.
     */
    public boolean downloadStopped;
    public boolean uploadStopped;

    public PingTester pingTester;
    public UploadTester uploadTester;

    /**
     * Same instance returned by every onBind call.
     */
    public LocalBinder binder = new LocalBinder();
    private PingCallback pingListener = new PingListener();
    private ResultCallback2 downloadListener = new DownloadListener();
    private ResultCallback2 uploadListener = new UploadListener();

    /**
     * Gives an in-process client a direct reference to the service so it can call the start and
     * stop methods.
     */
    public class LocalBinder extends Binder {
        public SpeedTestService getSpeedTestService() {
            return SpeedTestService.this;
        }
    }

    public SpeedTestService() {
        this.resultSent = false;
        this.stopRequested = false;
        this.downloadStopped = false;
        this.uploadStopped = false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Each upload phase gets a new tester with a new client; the start broadcast is sent before
     * startTest so receivers hear of the phase before its first progress report.
     */
    private void startUploadTest() {
        this.uploadTester = new UploadTester(ClientFactory.create());
        this.uploadTester.setListener(this.uploadListener);
        sendBroadcast(new Intent(ACTION_UPLOAD_START));
        this.uploadTester.startTest();
    }

    /**
     * onFinished and onResult race on resultSent: the first one to run sets it and the later one
     * does nothing.
     */
    public class PingListener implements PingCallback {
        @Override
        public void onFinished() {
            if (!SpeedTestService.isResultSent(SpeedTestService.this)) {
                SpeedTestService.setResultSent(SpeedTestService.this, true);
                // The status broadcast goes out only if a stop was requested, and clearing the
                // flag means it is sent once per request.
                if (SpeedTestService.isStopRequested(SpeedTestService.this)) {
                    SpeedTestService.setStopRequested(SpeedTestService.this, false);
                    SpeedTestService.this.sendStatusBroadcast();
                }
            }
        }

        @Override
        public void onResult(LatencyResult result) {
            if (!SpeedTestService.isResultSent(SpeedTestService.this)) {
                SpeedTestService.setResultSent(SpeedTestService.this, true);
                SpeedTestService.this.sendLatencyBroadcast(result);
            }
        }
    }

    /**
     * Sends an intent that carries an action and no extras.
     */
    public void sendStatusBroadcast() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        sendBroadcast(intent);
    }

    /**
     * Copies the latency, host and address of one LatencyResult into extras of a single broadcast.
     */
    public void sendLatencyBroadcast(LatencyResult result) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), result.getLatency());
        intent.putExtra(StringDecoder.decode(""), result.getHost());
        intent.putExtra(StringDecoder.decode(""), result.getAddress());
        intent.setAction(ACTION_LATENCY_RESULT);
        sendBroadcast(intent);
    }

    /**
     * Used as the listener of the PingTester created in startLatencyTest; its completion is what
     * chains into the upload phase.
     */
    public class DownloadListener implements ResultCallback2 {
        @Override
        public void onProgress(float progress, long bytes) {
            if (!SpeedTestService.this.downloadStopped) {
                // The formatter turns a byte count into a map holding a speed string and a unit
                // string, read back under decoded keys.
                Map<String, String> map = ResultMapper.getInstance().getFormatter().format(bytes);
                String speed = map.get(StringDecoder.decode(""));
                String unit = map.get(StringDecoder.decode(""));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), speed);
                intent.putExtra(StringDecoder.decode(""), unit);
                // Fraction to whole percent, truncated: 0.426 becomes 42.
                intent.putExtra(StringDecoder.decode(""), (int)(progress * 100.0F));
                intent.setAction(StringDecoder.decode(""));
                SpeedTestService.this.sendBroadcast(intent);
            }
        }

        @Override
        public void onComplete(long bytes, List<Long> samples) {
            // The flag is set before broadcasting, so a repeated completion or a later error
            // cannot send a second result or schedule a second upload.
            if (!SpeedTestService.this.downloadStopped) {
                SpeedTestService.this.downloadStopped = true;
                Map<String, String> map = ResultMapper.getInstance().getFormatter().format(bytes);
                String speed = map.get(StringDecoder.decode(""));
                String unit = map.get(StringDecoder.decode(""));
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), speed);
                intent.putExtra(StringDecoder.decode(""), unit);
                // The raw byte count is sent next to the formatted speed and unit.
                intent.putExtra(StringDecoder.decode(""), bytes);
                SpeedTestService.this.sendBroadcast(intent);
                // Upload test starts shortly after the download test has finished
                (new Handler()).postDelayed(() -> {
                    SpeedTestService.launchUploadTest(SpeedTestService.this);
                }, 900L);
            }
        }

        /**
         * The error broadcast is sent even when the phase was already stopped, unlike progress and
         * completion.
         */
        @Override
        public void onError(Exception e) {
            if (!SpeedTestService.this.downloadStopped) {
                SpeedTestService.this.downloadStopped = true;
            }
            Intent intent = new Intent(StringDecoder.decode(""));
            SpeedTestService.this.sendBroadcast(intent);
        }
    }

    /**
     * Mirrors DownloadListener for the upload phase but ends the chain; completion schedules no
     * further test.
     */
    public class UploadListener implements ResultCallback2 {
        @Override
        public void onProgress(float progress, long bytes) {
            if (!SpeedTestService.this.uploadStopped) {
                Map<String, String> map = ResultMapper.getInstance().getFormatter().format(bytes);
                String speed = map.get(StringDecoder.decode(""));
                String unit = map.get(StringDecoder.decode(""));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), speed);
                intent.putExtra(StringDecoder.decode(""), unit);
                intent.putExtra(StringDecoder.decode(""), (int)(progress * 100.0F));
                intent.setAction(StringDecoder.decode(""));
                SpeedTestService.this.sendBroadcast(intent);
            }
        }

        @Override
        public void onComplete(long bytes, List<Long> samples) {
            Map<String, String> map;
            // Guarded like the download phase, so only the first completion after a reset is
            // broadcast.
            if (!SpeedTestService.this.uploadStopped) {
                SpeedTestService.this.uploadStopped = true;
                map = ResultMapper.getInstance().getFormatter().format(bytes);
                String speed = map.get(StringDecoder.decode(""));
                String unit = map.get(StringDecoder.decode(""));
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), speed);
                intent.putExtra(StringDecoder.decode(""), unit);
                intent.putExtra(StringDecoder.decode(""), bytes);
                SpeedTestService.this.sendBroadcast(intent);
            }
        }

        @Override
        public void onError(Exception e) {
            if (!SpeedTestService.this.uploadStopped) {
                SpeedTestService.this.uploadStopped = true;
            }
            Intent intent = new Intent(StringDecoder.decode(""));
            SpeedTestService.this.sendBroadcast(intent);
        }
    }

    /**
     * Announces the start before the tester runs; stopTests can later reach this tester through
     * the pingTester field.
     */
    public void startLatencyTest() {
        this.pingTester = new PingTester(ClientFactory.create());
        this.pingTester.setListener(this.downloadListener);
        sendBroadcast(new Intent(ACTION_LATENCY_START));
        this.pingTester.startTest();
    }

    /**
     * All three gating flags are cleared here, so a run that follows a finished or stopped one
     * reports again.
     */
    public void startPingTests() {
        this.downloadStopped = false;
        this.uploadStopped = false;
        this.resultSent = false;
        sendBroadcast(new Intent(StringDecoder.decode("")));
        // The host list is read from resources on every call and handed to PingRunner together
        // with the shared pingListener.
        String[] hosts = this.getResources().getStringArray(R.array.ping_cn_array);
        (new PingRunner(Arrays.asList(hosts), this.pingListener)).execute();
    }

    /**
     * Flags are raised before the testers are stopped, so callbacks that arrive while stopping are
     * ignored; the null checks cover phases that never started.
     */
    public void stopTests() {
        this.downloadStopped = true;
        this.uploadStopped = true;
        if (this.pingTester != null) {
            this.pingTester.stopTest();
        }

        if (this.uploadTester != null) {
            this.uploadTester.stopTest();
        }

    }

    /**
     * Static bridge called from the delayed lambda in DownloadListener.
     */
    public static void launchUploadTest(SpeedTestService service) {
        service.startUploadTest();
    }

    public static boolean isResultSent(SpeedTestService service) {
        return service.resultSent;
    }

    /**
     * Returns the assigned value, so it can be used inside an expression.
     */
    public static boolean setResultSent(SpeedTestService service, boolean resultSent) {
        service.resultSent = resultSent;
        return resultSent;
    }

    public static boolean isStopRequested(SpeedTestService service) {
        return service.stopRequested;
    }

    public static boolean setStopRequested(SpeedTestService service, boolean stopRequested) {
        service.stopRequested = stopRequested;
        return stopRequested;
    }
}
