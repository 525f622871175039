/*
 * Constant holder for a debug switch set to false, a null default value, a version code of 1, and
 * three strings produced by StringDecoder when the class loads.
 */
package app.ui;

/**
 * Application-wide constants
 */
public final class AppConstants4 {
    public static final boolean DEBUG = false;

    public static final String DEFAULT_VALUE = null;

    public static final String PREF_NAME = StringDecoder.decode("");

    public static final String PREF_KEY = StringDecoder.decode("");

    public static final int VERSION_CODE = 1;

    public static final String SEPARATOR = StringDecoder.decode("");
}
