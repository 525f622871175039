package app.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.app.booster.app.BoostApplication;

// Posts (and re-posts on refresh) the toolbar notification built by NotificationHelper.
public class EventReporter {
    public static final int TOOLBAR_NOTIFICATION_ID = 10010;
    private static EventReporter instance;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void refresh() {
        Context context = BoostApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(TOOLBAR_NOTIFICATION_ID, NotificationHelper.createNotificationBuilder(context).build());
    }
}
