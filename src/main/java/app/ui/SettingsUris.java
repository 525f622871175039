package app.ui;

import android.net.Uri;
import android.provider.Settings;

public class SettingsUris {

    private static final String providerName = StringDecoder.decode("");

    private static Uri uri;

    static {
        Class<?> c = null;
        try {
            c = Class.forName(StringDecoder.decode(""),
                    false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException ignore) {
        }
        if (c != null) {
            try {
                uri = (Uri) c.getField(StringDecoder.decode("")).get(null);
            } catch (SecurityException | NoSuchFieldException | IllegalArgumentException
                    | IllegalAccessException ignore) {
            }
        }
        if (uri == null) {
            uri = Settings.Secure.CONTENT_URI;
        }
    }

    public static Uri getUri() {
        return uri;
    }
}
