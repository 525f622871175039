package app.ui;

import com.app.booster.app.BoostApplication;

/**
 * Starts the optional background features that the remote config turns on: the 30-minute
 * repeating tick of AlarmScheduler.
 */
public class FeatureInitializer {

    public static void init() {
        AlarmScheduler.getInstance(BoostApplication.getAppContext()).schedule();
    }
}
