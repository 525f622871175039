package app.ui;

/**
 * The junk clean screen's access to the scans of ScanManager.
 */
public class DataManager {
    private final ScanManager scanManager;

    private DataManager(ScanManager scanManager) {
        this.scanManager = scanManager;
    }

    public static DataManager create() {
        return new DataManager(ScanManager.getInstance());
    }

    public Scanner obtainScanner(ScanItem listener, boolean reuseRunning, boolean reuseFinished) {
        return scanManager.startScan(listener, reuseRunning, reuseFinished);
    }
}
