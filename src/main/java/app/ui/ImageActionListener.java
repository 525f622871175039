/*
 * Callbacks for one request's lifecycle, each keyed by its integer request id.
 */
package app.ui;

public interface ImageActionListener {
    void onStart(int reqId);
    void onError(int reqId);
    void onProgress(int reqId, DetectionResult detail);
    void onComplete(int reqId, DetectionResult detail);
}
