package app.ui;

import java.util.List;

// Download / upload test progress: speeds in bytes per second.
public interface ResultCallback2 {
    void onProgress(float progress, long bytes);

    void onComplete(long bytes, List<Long> samples);

    void onError(Exception e);
}
