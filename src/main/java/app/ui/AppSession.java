package app.ui;

import android.os.Process;
import android.os.SystemClock;

// The running app session: when this process started (wall-clock time).
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    private final long startTime =
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public long getStartTime() {
        return startTime;
    }
}
