package app.ui;

/**
 * Posted on EventBus when a junk scan or clean ends: the size found, or whether the home screen should scan again.
 */
public class CleanEvent {
    private final boolean rescan;
    private final long size;

    public CleanEvent(boolean rescan) {
        this(rescan, 0);
    }

    public CleanEvent(boolean rescan, long size) {
        this.rescan = rescan;
        this.size = size;
    }

    public boolean isRescan() {
        return rescan;
    }

    public long getSize() {
        return size;
    }
}
