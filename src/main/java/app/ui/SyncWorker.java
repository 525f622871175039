package app.ui;

import android.content.Context;

// The periodic job RefreshScheduler runs: fetches the app's remote config again
public class SyncWorker {
    private final Context context;

    public SyncWorker(Context context) {
        this.context = context;
    }

    public void sync() {
        OrderReporter.fetchConfig(context);
    }
}
