package app.ui;

import java.util.HashMap;

/**
 * Keeps the last progress record reported for each task (DownloadLauncher reports them) and answers
 * queries about a task with it (null when nothing was reported).
 */
public class ApkVerifier {
    private static final ApkVerifier instance = new ApkVerifier();

    private static final HashMap<String, ReusableRecord> records = new HashMap<>();

    public static ApkVerifier getInstance() {
        return instance;
    }

    public static ApkVerifier newInstance() {
        return new ApkVerifier();
    }

    public void report(ReusableRecord record) {
        if (record == null || record.primaryText == null) {
            return;
        }
        synchronized (records) {
            records.put(record.primaryText, record);
        }
    }

    public boolean query(final String event, final SdkFacade.ResultCallback callback) {
        return answer(event, callback, false);
    }

    /** The same query, answered on the main thread. */
    public boolean queryAlt(final String event, final SdkFacade.ResultCallback callback) {
        return answer(event, callback, true);
    }

    private boolean answer(final String event, final SdkFacade.ResultCallback callback, boolean onMain) {
        if (event == null || callback == null) {
            return false;
        }
        Runnable reply = new Runnable() {
            @Override
            public void run() {
                ReusableRecord record;
                synchronized (records) {
                    record = records.get(event);
                }
                callback.onResult(record);
            }
        };
        if (onMain) {
            ThreadUtils.postToMain(reply);
        } else {
            ThreadUtils.postToBackground(reply);
        }
        return true;
    }
}
