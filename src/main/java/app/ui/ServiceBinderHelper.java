/*
 * Turns binders into service interface objects by reflection. getServiceInterface first looks up a
 * binder by name through a static method on a class whose name is decoded at class load. Like
 * getBinderInterface, it then loads the named class and calls that class's static wrap method with
 * the binder. Both public entry points are synchronized on the class. Both return null on any
 * exception, so a missing service and a failed reflective step look the same to callers.
 */
package app.ui;

import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceBinderHelper {

    private static final String BINDER_SOURCE_CLASS;

    private static final String BINDER_LOOKUP_METHOD;

    private static final String BINDER_WRAP_METHOD;

    static {
        BINDER_SOURCE_CLASS = StringDecoder.decode("");
        BINDER_LOOKUP_METHOD = StringDecoder.decode("");
        BINDER_WRAP_METHOD = StringDecoder.decode("");
    }

    private static final Class<?> getBinderSourceClass() throws ClassNotFoundException {
        return getClassLoader().loadClass(BINDER_SOURCE_CLASS);
    }

    private static final Class<?> loadServiceClass(String name) throws ClassNotFoundException {
        return getClassLoader().loadClass(name);
    }

    /**
     * Returns null if the class cannot be loaded, has no declared method of the decoded name
     * taking an IBinder, or the call throws.
     */
    public static final synchronized Object getBinderInterface(IBinder binder, String className) {
        try {
            return wrapBinder(binder, className);
        } catch (Exception e) {

        }
        return null;
    }

    private static final Object invokeBinderWrap(Object service, Class<?> clz) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException, ClassNotFoundException {
        Method method = getBinderWrapMethod(clz);
        // Invoking with a null receiver needs the wrap method to be static; otherwise invoke
        // throws NullPointerException, which the public callers turn into null.
        return method.invoke(null, service);
    }

    public static final synchronized Object getServiceInterface(String serviceName, String interfaceName) {
        try {
            return fetchServiceInterface(serviceName, interfaceName);
        } catch (Exception e) {

        }
        return null;
    }

    private static final Method getBinderWrapMethod(Class<?> clz) throws SecurityException, NoSuchMethodException {
        return findMethod(clz, BINDER_WRAP_METHOD, IBinder.class);
    }

    /**
     * Searches only methods declared on clz itself, not inherited ones, and makes the found method
     * accessible if it is not already.
     */
    private static final Method findMethod(Class<?> clz, String name, Class<?>... parameterTypes) throws SecurityException, NoSuchMethodException {
        Method method = clz.getDeclaredMethod(name, parameterTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method;
    }

    /**
     * Uses this class's own loader, so named classes must be visible to it.
     */
    private static final ClassLoader getClassLoader() {
        return ServiceBinderHelper.class.getClassLoader();
    }

    private static final Object wrapBinder(IBinder binder, String className) throws Exception {
        Class<?> clz = loadServiceClass(className);
        return invokeBinderWrap(binder, clz);
    }

    private static final Object fetchServiceInterface(String serviceName, String className) throws Exception {
        Class<?> sourceClass = getBinderSourceClass();
        Method lookupMethod = getBinderLookupMethod(sourceClass);
        Object service;
        // A failed lookup, including errors, returns null at once instead of propagating.
        try {
            service = lookupMethod.invoke(null, serviceName);
        } catch (Throwable e) {
            return null;
        }
        // A null binder from the lookup also yields null, before the interface class is loaded.
        if (service == null) return null;
        Class<?> stubClass = loadServiceClass(className);
        return invokeBinderWrap(service, stubClass);
    }

    private static final Method getBinderLookupMethod(Class<?> sourceClass) throws SecurityException, NoSuchMethodException {
        return findMethod(sourceClass, BINDER_LOOKUP_METHOD, String.class);
    }
}
