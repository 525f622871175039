/*
 * Callbacks that a scan uses to report its total, its progress per package, its result list and
 * its completion.
 */
package app.ui;

import java.util.List;

public interface ScanListener {
    void onFinished();

    void onResults(List<ScanResult> results);

    void onTotal(long total);

    void onProgress(int current, int total, String packageName);
}
