/*
 * Exposes fixed configuration: three strings decoded once while the class initializes, in
 * declaration order, plus constant version, debug and enabled values and a null default.
 */
package app.ui;

public final class AppConfig4 {
    public static final String BASE_URL;
    static {
        String realUrl = StringDecoder.decode("");
        BASE_URL = realUrl;
    }

    public static final String API_KEY;
    static {
        String realKey = StringDecoder.decode("");
        API_KEY = realKey;
    }

    public static final String CHANNEL;
    static {
        String realChannel = StringDecoder.decode("");
        CHANNEL = realChannel;
    }

    public static final int VERSION_CODE = 1;
    public static final String defaultValue = null;
    public static final boolean DEBUG = false;
    public static final boolean ENABLED = true;
}
