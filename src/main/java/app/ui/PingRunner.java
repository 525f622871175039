package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.app.booster.ui.wifi.speedtest.core.latency.LatencyResult;

import java.net.InetAddress;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// The latency test: times round trips to each ping entry (R.array.ping_cn_array, on the server
// that ClientFactory names) and reports the fastest host, or onFinished when none answered.
public class PingRunner {
    private static final int ROUNDS = 3;
    private final List<String> hosts;
    private final PingCallback callback;

    public PingRunner(List<String> hosts, PingCallback callback) {
        this.hosts = hosts;
        this.callback = callback;
    }

    public void execute() {
        new Thread(() -> {
            OkHttpClient client = ClientFactory.create();
            LatencyResult best = null;
            for (String host : hosts) {
                String url = ClientFactory.resolve(host);
                long min = Long.MAX_VALUE;
                for (int i = 0; i < ROUNDS; i++) {
                    long start = System.nanoTime();
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (response.isSuccessful()) {
                            min = Math.min(min, (System.nanoTime() - start) / 1000000L);
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (min != Long.MAX_VALUE && (best == null || min < best.getLatency())) {
                    best = new LatencyResult();
                    best.setLatency((int) min);
                    String name = HttpUrl.get(url).host();
                    best.setHost(name);
                    try {
                        best.setAddress(InetAddress.getByName(name).getHostAddress());
                    } catch (Exception e) {
                        best.setAddress(name);
                    }
                }
            }
            final LatencyResult result = best;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    callback.onResult(result);
                } else {
                    callback.onFinished();
                }
            });
        }).start();
    }
}
