/*
 * Callback that receives a byte count as a long through onBytesScanned.
 */
package app.ui;

public interface ByteCountListener {
    void onBytesScanned(long bytes);
}
