package app.ui;

import com.app.booster.app.BoostApplication;

/**
 * Starts junk scans (the home screen's and the junk clean screen's) and keeps the last one.
 */
public class ScanManager {
    private static volatile ScanManager instance;
    private Scanner lastScanner;

    public static ScanManager getInstance() {
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a scan with listener attached and returns it.
     *
     * @param reuseRunning  join the last scan if it is still running instead of starting another
     * @param reuseFinished hand back the last scan if it has finished and was not stopped
     */
    public synchronized Scanner startScan(ScanItem listener, boolean reuseRunning, boolean reuseFinished) {
        Scanner last = lastScanner;
        if (last != null && !last.isStopped()) {
            if ((reuseRunning && !last.isScanFinished()) || (reuseFinished && last.isScanFinished())) {
                last.addItem(listener);
                return last;
            }
        }
        Scanner scanner = new Scanner(BoostApplication.getInstance());
        scanner.addItem(listener);
        lastScanner = scanner;
        scanner.start();
        return scanner;
    }
}
