package app.ui;

/**
 * Told by CleanManager when the short-video clean has deleted its files.
 */
public interface CleanCallback {
    void markFinished();
}
