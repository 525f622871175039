package app.ui;

/**
 * Listener of a junk scan (BaseScanner2). Each screen overrides the callbacks it uses.
 */
public interface ScanItem {
    default void onScanStarted() {
    }

    /** A path was scanned; percent of the scan done and bytes of junk found so far. */
    default void onItemFound(String path, int percent, long bytes) {
    }

    default void onScanProgress(int percent, long bytes, CacheType type) {
    }

    /** The total size found for one kind of junk. */
    default void onItemSizeChanged(CacheType type, long size) {
    }

    default void onProgress(CacheType type, long size) {
    }

    default void onTotalSizeChanged(long size) {
    }

    default void onScanFinished() {
    }

    default void onScanDone() {
    }

    default void onScanCancelled() {
    }
}
