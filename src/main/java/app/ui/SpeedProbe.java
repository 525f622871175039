package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

// Common part of the download and upload tests: one transfer on a worker thread, bounded in time
// and size, sampled into speeds (bytes per second) that reach the listener on the main thread.
public abstract class SpeedProbe implements CancelCheck {
    static final long MAX_DURATION_MS = 4000L;
    static final long MAX_BYTES = 8L * 1024 * 1024;
    private static final long SAMPLE_MS = 200L;

    protected final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Long> samples = new ArrayList<>();
    private ResultCallback2 listener;
    private volatile boolean cancelled;
    private long startMs;
    private long bytes;
    private long lastSampleMs;
    private long lastSampleBytes;

    protected SpeedProbe(OkHttpClient client) {
        this.client = client;
    }

    public void setListener(ResultCallback2 listener) {
        this.listener = listener;
    }

    public void startTest() {
        cancelled = false;
        new Thread(() -> {
            startMs = lastSampleMs = System.currentTimeMillis();
            bytes = lastSampleBytes = 0;
            samples.clear();
            try {
                transfer();
                if (cancelled) {
                    return;
                }
                long elapsed = Math.max(1L, System.currentTimeMillis() - startMs);
                final long speed = bytes * 1000L / elapsed;
                final List<Long> result = new ArrayList<>(samples);
                post(() -> listener.onComplete(speed, result));
            } catch (final Exception e) {
                if (!cancelled) {
                    post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    public void stopTest() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    // Runs the transfer, calling count() for each chunk, until done(), the end of data or cancel
    protected abstract void transfer() throws Exception;

    protected boolean done() {
        return cancelled || bytes >= MAX_BYTES || System.currentTimeMillis() - startMs >= MAX_DURATION_MS;
    }

    protected void count(int n) {
        bytes += n;
        long now = System.currentTimeMillis();
        if (now - lastSampleMs >= SAMPLE_MS) {
            final long speed = (bytes - lastSampleBytes) * 1000L / (now - lastSampleMs);
            final float progress = Math.min(1f, (now - startMs) / (float) MAX_DURATION_MS);
            samples.add(speed);
            lastSampleMs = now;
            lastSampleBytes = bytes;
            post(() -> listener.onProgress(progress, speed));
        }
    }

    private void post(Runnable r) {
        if (listener != null && !cancelled) {
            mainHandler.post(r);
        }
    }
}
