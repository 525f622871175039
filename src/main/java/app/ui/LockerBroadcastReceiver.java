package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.booster.module.locker.LockerService;

// Registered by LockerService while a lock screen is shown: takes the lock screen away.
public class LockerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LockerService service = LockerService.getInstance();
        if (service != null) {
            service.hideIfVisible();
        }
    }
}
