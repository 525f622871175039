package app.ui;

import android.content.Context;

import java.util.Locale;

// The locale the app shows: app labels are reloaded when it changes (AppPackageManager), languages are picked by it (LanguageUtils)
public class Hasher {

    public static Locale compute(Context context) {
        return getLocale(context);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
