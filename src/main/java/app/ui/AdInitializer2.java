package app.ui;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context and the ad policy that {@link AdManager} loads under.
 */
public final class AdInitializer2 {
    private static Context context;
    private static AdPolicy policy;

    private AdInitializer2() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static void setPolicy(AdPolicy adPolicy) {
        policy = adPolicy;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAllowed() {
        return policy == null || policy.isAllowed();
    }
}
