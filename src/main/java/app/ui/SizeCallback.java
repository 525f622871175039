package app.ui;

/**
 * Called when PhotoUtils.deleteFiles is done, with the size of the files that remain.
 */
public interface SizeCallback {
    void onCleaned(long size);
}
