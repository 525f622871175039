package app.ui;

import java.util.List;

public interface ScanController {
    int STATE_IDLE = 0;
    int STATE_SCANNING = 1;
    int STATE_PAUSED = 2;
    int STATE_DONE = 3;

    ScanResult startScan(boolean incremental, boolean progress);
    void setItems(List<RunningAppInfo> items);
    void addItems(List<RunningAppInfo> items);
    void updateOptions(boolean incremental, boolean progress);
    void addListener(ScanListener listener);
    void removeListener(ScanListener listener);
    boolean isScanning();
    int getState();
    int getCount();
    int getSelectedCount();

    interface ScanListener {
        void onProgress(double percent, double total);
        void onResult(ScanResult result);
    }
}
