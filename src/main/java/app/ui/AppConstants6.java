/*
 * Holds shared constants: time spans in milliseconds, byte sizes built on a 1024 × 1024 base,
 * small state, mode and request codes, setting keys produced through StringDecoder, and strings
 * built from the app's package name. One field, scanMode, is a mutable static.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

public class AppConstants6 {

    /**
     * The trailing L makes the last multiplication long: 60*60 = 3,600, then × 1000L = 3,600,000.
     * That is the same value as ONE_HOUR_MILLIS below.
     */
    public static final long ONE_HOUR_IN_MILLIS = 60 * 60 * 1000L;
    public static final int MODE_NONE = 0;
    public static final float RATIO_THRESHOLD = 0.80110615f;
    public static final byte STATE_ON = 1;
    public static final byte STATE_OFF = 2;
    public static final int REQUEST_CODE = 105;
    public static final boolean FLAG_ENABLED = true;
    /**
     * Sizes are binary multiples. ONE_MB is 1,048,576 bytes, so FIFTY_MB is 52,428,800 and ONE_GB
     * is 1,073,741,824. The long type keeps FIVE_GB (5,368,709,120) from overflowing an int.
     */
    public static final long ONE_MB = 1024 * 1024L;
    public static final long FIFTY_MB = 50 * ONE_MB;
    public static final long HUNDRED_MB = 100 * ONE_MB;
    public static final long ONE_HUNDRED_FIFTY_MB = 150 * ONE_MB;
    public static final long TWO_HUNDRED_MB = 200 * ONE_MB;
    public static final long THREE_HUNDRED_MB = 300 * ONE_MB;
    public static final long ONE_GB = 1024 * ONE_MB;
    public static final long FIVE_GB = 5 * ONE_GB;
    public static final String NULL_NAME = null;
    public static final String DEFAULT_NAME = null;
    /**
     * These int values equal the long ones below; for example, TEN_MINUTES_MILLIS and
     * TEN_MINUTES_MS are both 600,000.
     */
    public static final int FIVE_MINUTES_MILLIS = 300000;
    public static final int TEN_MINUTES_MILLIS = 600000;
    public static final int FIFTEEN_MINUTES_MILLIS = 900000;
    public static final int INVALID_ID = -1;
    public static final int ZERO_VALUE = 0;
    public static final long ONE_SECOND_MILLIS = 1000L;
    /**
     * Each span builds on the one before it, so ONE_DAY_MILLIS is 86,400,000 and ONE_WEEK_MILLIS
     * is 604,800,000.
     */
    public static final long ONE_MINUTE_MILLIS = 60 * ONE_SECOND_MILLIS;
    public static final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    public static final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    public static final long ONE_WEEK_MILLIS = 7 * ONE_DAY_MILLIS;
    public static final long TEN_MINUTES_MS = 10 * ONE_MINUTE_MILLIS;
    public static final long THIRTY_MINUTES_MILLIS = 30 * ONE_MINUTE_MILLIS;
    public static final String SETTING_KEY_D = StringDecoder.decode("");
    public static final String SETTING_KEY_E = StringDecoder.decode("");
    public static final String SETTING_KEY_G = StringDecoder.decode("");
    public static final String SETTING_KEY_J = StringDecoder.decode("");
    public static final String SETTING_KEY_K = StringDecoder.decode("");
    public static final String SETTING_KEY_N = StringDecoder.decode("");
    public static final String SETTING_KEY_O = StringDecoder.decode("");
    public static final String SETTING_KEY_Y = StringDecoder.decode("");
    public static final String SETTING_KEY_Z = StringDecoder.decode("");
    public static final String SETTING_KEY_G_UPPER = StringDecoder.decode("");
    /**
     * This is evaluated once, when the class is first initialised. The three prefixes below each
     * append a decoded suffix to it.
     */
    public static final String PACKAGE_NAME =
            BoostApplication.e().getPackageName();
    public static final String BASE_PACKAGE =
            PACKAGE_NAME;
    public static final String PACKAGE_PREFIX_I =
            BASE_PACKAGE + StringDecoder.decode("");
    public static final String PACKAGE_PREFIX_L =
            BASE_PACKAGE + StringDecoder.decode("");
    public static final String PACKAGE_PREFIX_M =
            BASE_PACKAGE + StringDecoder.decode("");
    /**
     * Unlike every other field here, this one is not final, so any code can change it; it starts
     * at 1.
     */
    public static int scanMode = 1;
}
