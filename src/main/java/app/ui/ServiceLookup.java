package app.ui;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Looks up a system service's binder by name (android.os.ServiceManager, a hidden class).
 */
public class ServiceLookup {

    public static IBinder getService(String name) {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            return (IBinder) getService.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
