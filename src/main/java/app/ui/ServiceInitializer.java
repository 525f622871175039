package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationManagerCompat;

import com.app.booster.app.BoostApplication;
import com.app.booster.service.AssistService;
import com.app.booster.service.NotificationMonitor;

/**
 * Brings up the app's own services: initialize() binds AssistService (it keeps the process at a
 * bound-service priority), init() asks the system to reconnect the notification listener when the
 * user has granted notification access.
 */
public class ServiceInitializer {

    private static boolean assistBound;

    private static final ServiceConnection assistConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            assistBound = false;
        }
    };

    public static synchronized void initialize() {
        if (assistBound) {
            return;
        }
        Context context = BoostApplication.getAppContext();
        assistBound = context.bindService(new Intent(context, AssistService.class), assistConnection, Context.BIND_AUTO_CREATE);
    }

    public static void init() {
        Context context = BoostApplication.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
            NotificationListenerService.requestRebind(new ComponentName(context, NotificationMonitor.class));
        }
    }
}
