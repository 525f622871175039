package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageUtils {

    private static final int DEFAULT_INDEX = 1;

    private static final String DEFAULT_LOCALE = StringDecoder.decode("");

    private static final List<String> SUPPORTED_LANGUAGES = new ArrayList<>();
    private static final Map<String, Integer> LANGUAGE_INDEX_MAP = new HashMap<>();

    static {

        // Locales matched by their full code
        SUPPORTED_LANGUAGES.add(StringDecoder.decode(""));
        SUPPORTED_LANGUAGES.add(StringDecoder.decode(""));
        SUPPORTED_LANGUAGES.add(StringDecoder.decode(""));

        // Map language codes to indices
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 1);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""),2);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 3);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 4);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 5);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 6);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 7);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 8);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 9);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 10);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 11);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 12);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 13);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 14);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 15);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 16);
        LANGUAGE_INDEX_MAP.put(StringDecoder.decode(""), 17);
    }

    /**
     * Get the numeric index of the current language, or the default index when it is unknown
     */
    public static int getLanguageIndex(Context context) {
        String currentLanguage = getCurrentLanguage(context);
        Integer index = LANGUAGE_INDEX_MAP.get(currentLanguage);
        return index != null ? index : DEFAULT_INDEX;
    }

    /**
     * Get numeric index for a given language code
     */
    public static int indexOfLanguage(String languageCode) {
        Integer index = LANGUAGE_INDEX_MAP.get(languageCode);
        return index != null ? index : DEFAULT_INDEX;
    }

    /**
     * Get the current language code: the full locale when it is listed, else the language only
     */
    public static String getCurrentLanguage(Context context) {
        Locale locale = Hasher.getLocale(context);
        return SUPPORTED_LANGUAGES.contains(locale.toString())
                ? locale.toString()
                : locale.getLanguage();
    }
}
