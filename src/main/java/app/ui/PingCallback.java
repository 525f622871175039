package app.ui;

import com.app.booster.ui.wifi.speedtest.core.latency.LatencyResult;

// Latency test: one result for the fastest host, or onFinished when no host answered.
public interface PingCallback {
    void onFinished();

    void onResult(LatencyResult result);
}
