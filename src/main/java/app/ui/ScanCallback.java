package app.ui;

import java.util.List;

/**
 * Result of the short-video scan (CleanManager.startScan): the categories found and their total size.
 */
public interface ScanCallback {
    void onScanResult(List<ItemGroup> groups, long totalSize);

    // MirrorProber calls it before it reads the response
    void onStart();
}
