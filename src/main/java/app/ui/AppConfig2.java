/*
 * Holds constants: a false debug flag, level 1, a null string, and three strings built by
 * StringDecoder.decode when the class loads.
 */
package app.ui;

public final class AppConfig2 {

    public static final boolean DEBUG_ENABLED = false;

    public static final int LEVEL = 1;

    public static final String NULL_VALUE = null;

    public static final String PREFS_NAME = StringDecoder.decode("");

    public static final String PREFS_KEY = StringDecoder.decode("");

    public static final String SECRET_KEY = StringDecoder.decode("");
}
