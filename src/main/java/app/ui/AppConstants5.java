/*
 * Holds shared numeric limits, feature flags and string keys as static fields that are fixed once
 * the class is initialized; the KEY_ strings are computed by StringDecoder.decode during that
 * initialization rather than written as literals.
 */
package app.ui;

public class AppConstants5 {
    public static final int MAX_ATTEMPTS = 5;
    public static final int TIMEOUT_SECONDS = 30;
    /**
     * Equals 24 × 60 × 60 seconds.
     */
    public static final int SECONDS_PER_DAY = 86400;
    public static final int MAX_RETRIES = 5;
    public static final int RETRY_TIMEOUT_SECONDS = 30;
    public static final boolean DEBUG_ENABLED = false;
    private static final boolean LOGGING_ENABLED = false;
    private static final boolean CACHE_ENABLED = false;
    public static final int BUFFER_SIZE = 4096;
    /**
     * Eight times BUFFER_SIZE (8 × 4096 = 32768).
     */
    public static final int MAX_BUFFER_SIZE = 32768;
    public static final int READ_BUFFER_SIZE = 4096;
    /**
     * 1.5 seconds at MILLIS_PER_SECOND (1500 / 1000).
     */
    public static final long DELAY_MILLIS = 1500;
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Each KEY_ value comes from a method call, so it is not a compile-time constant and callers
     * read it at run time; an exception inside StringDecoder.decode surfaces as an
     * ExceptionInInitializerError on first use of this class.
     */
    public final static String KEY_1 = StringDecoder.decode("");
    public final static String KEY_2 = StringDecoder.decode("");
    public final static String KEY_3 = StringDecoder.decode("");
    public final static String KEY_4 = StringDecoder.decode("");
    public final static String KEY_5 = StringDecoder.decode("");
    public final static String KEY_6 = StringDecoder.decode("");
    public final static String KEY_7 = StringDecoder.decode("");
    public final static String KEY_8 = StringDecoder.decode("");
    public final static String KEY_9 = StringDecoder.decode("");
    public final static String KEY_10 = StringDecoder.decode("");
    public final static String KEY_11 = StringDecoder.decode("");
    public final static String KEY_12 = StringDecoder.decode("");
    public static final String KEY_13 = StringDecoder.decode("");
    public static final String KEY_14 = StringDecoder.decode("");
    public static final String KEY_15 = StringDecoder.decode("");
    public static final String KEY_16 = StringDecoder.decode("");
    public static final String KEY_17 = StringDecoder.decode("");
    public static final String KEY_18 = StringDecoder.decode("");
    public static final String KEY_19 = StringDecoder.decode("");
    public static final String KEY_20 = StringDecoder.decode("");
    public static final String KEY_21 = StringDecoder.decode("");
    /**
     * Blank finals assigned only in the static block below; since they have no constant
     * initializer, other classes read them at run time instead of inlining the value.
     */
    public static final boolean CACHE_FLAG_A;
    public static final boolean CACHE_FLAG_B;

    static {
        CACHE_FLAG_A = false;
        CACHE_FLAG_B = false;
    }
}
