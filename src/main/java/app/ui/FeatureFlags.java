/*
 * Holds two static ints that are read once, when the class initializes, from public static fields
 * of a class loaded by name through the system class loader.
 */
package app.ui;

public class FeatureFlags {

    public static int remoteValueA = 1;
    public static int remoteValueB = 1;

    // Reads two int fields reflectively; both stay 1 if the lookup fails.
    static {
        try {
            Class<?> hiddenEntryClass = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""));
            remoteValueA = hiddenEntryClass.getField(StringDecoder.decode("")).getInt(null);
            remoteValueB = hiddenEntryClass.getField(StringDecoder.decode("")).getInt(null);
        } catch (Exception e) {
            // Lookup failures are printed only when AppConstants.isMatchedFlag is set; otherwise
            // they are dropped.
            if (AppConstants.isMatchedFlag) {
                e.printStackTrace();
            }
        }
    }
}
