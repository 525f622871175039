/*
 * Formats byte counts as display text and parses numbers from text, returning a fallback instead
 * of throwing. formatBytes and the kibibyte helpers all go through formatBytesWithUnit. That
 * method and formatSizeParts choose a unit by testing the largest binary threshold first, then
 * format the quotient with sizeFormat. formatBinarySize does the same tests with shifts.
 * formatSizeCompact joins the two strings that splitSizeParts returns.
 */
package app.ui;

import android.util.Pair;

import java.util.Locale;

public class FileSizeFormatter {
    /**
     * Public mutable static pattern shared by formatBytesWithUnit and formatSizeParts, so
     * reassigning it changes every later call of both.
     */
    public static String sizeFormat = StringDecoder.decode("");

    // Parses the first run of digits found in the string.
    public static int parseLeadingInt(String str, int fallback) {
        // A sign is not part of the run, so "-5" gives 5 and "ab42c7" gives 42. A run too long for
        // an int makes parseInt throw, which returns the fallback without trying later runs.
        int length = str.length();
        int start = 0;
        while (true) {
            if (start >= length) {
                break;
            }
            char ch = str.charAt(start);
            if (ch >= '0' && ch <= '9') {
                int end = start + 1;
                while (true) {
                    if (end >= length) {
                        end = length;
                        break;
                    }
                    char nextChar = str.charAt(end);
                    if (nextChar < '0' || nextChar > '9') {
                        break;
                    }
                    end++;
                }
                String substring = str.substring(start, end);
                try {
                    return Integer.parseInt(substring);
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
            start++;
        }
        return fallback;
    }

    public static String formatBytes(long bytes) {
        return formatBytesWithUnit(bytes, true);
    }

    public static String formatBytesWithUnit(long bytes, boolean showUnit) {
        StringBuilder sb = new StringBuilder();
        String unitSuffix = "";
        // Example: 1536 bytes reaches the last branch and formats 1536 / 1024 = 1.5. Values under
        // 1024, negatives included, are appended as the raw integer without unitSuffix.
        if (bytes >= 1073741824) {
            sb.append(String.format(Locale.ENGLISH, sizeFormat, Float.valueOf(bytes / 1.0737418E9f)));
            sb.append(StringDecoder.decode(unitSuffix));
        } else if (bytes >= 1048576) {
            sb.append(String.format(Locale.ENGLISH, sizeFormat, Float.valueOf(bytes / 1048576.0f)));
            sb.append(StringDecoder.decode(unitSuffix));
        } else if (bytes < 1024) {
            sb.append(bytes);
        } else {
            sb.append(String.format(Locale.ENGLISH, sizeFormat, Float.valueOf(bytes / 1024.0f)));
            sb.append(StringDecoder.decode(unitSuffix));
        }
        // showUnit only controls this last append, because each scaled branch appends its suffix
        // either way.
        if (showUnit) {
            sb.append(StringDecoder.decode(""));
        }
        return sb.toString();
    }

    public static String formatKibibytesPlain(long kib) {
        // The input is multiplied by 1024 to get bytes, so 3 is formatted as 3072 bytes.
        return formatBytesWithUnit(kib * 1024, false);
    }

    public static String formatKibibytes(long kib) {
        return formatBytesWithUnit(kib * 1024, true);
    }

    /**
     * Uses the same thresholds as formatBytesWithUnit but returns the number and the unit as
     * separate pair elements.
     */
    public static Pair<String, String> formatSizeParts(long bytes) {
        String value;
        String unit = "";
        if (bytes >= 1073741824) {
            value = String.format(Locale.ENGLISH, sizeFormat, Float.valueOf(bytes / 1.0737418E9f));
        } else if (bytes >= 1048576) {
            value = String.format(Locale.ENGLISH, sizeFormat, Float.valueOf(bytes / 1048576.0f));
        } else if (bytes >= 1024) {
            value = String.format(Locale.ENGLISH, sizeFormat, Float.valueOf(bytes / 1024.0f));
        } else {
            value = String.valueOf(bytes);
        }
        return Pair.create(value, StringDecoder.decode(unit));
    }

    public static String formatBinarySize(long bytes) {
        // bytes >> 30 > 0 means at least 1073741824. Each branch shifts away the low bits before
        // dividing by 1024, so 3221225472 >> 20 = 3072, and 3072 / 1024.0 = 3.0. Negative inputs
        // fail every test because >> keeps the sign.
        if (bytes >> 30 > 0) {
            String format = StringDecoder.decode("");
            double shifted = bytes >> 20;
            double amount = shifted / 1024.0d;
            return String.format(Locale.ENGLISH, format, Double.valueOf(amount)) + StringDecoder.decode("");
        } else if (bytes >> 20 > 0) {
            String format = StringDecoder.decode("");
            double shifted = bytes >> 10;
            double amount = shifted / 1024.0d;
            return String.format(Locale.ENGLISH, format, Double.valueOf(amount)) + StringDecoder.decode("");
        } else if (bytes >> 10 > 0) {
            String format = StringDecoder.decode("");
            double shifted = bytes;
            double amount = shifted / 1024.0d;
            return String.format(Locale.ENGLISH, format, Double.valueOf(amount)) + StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    public static String formatSizeCompact(long bytes) {
        String[] parts = splitSizeParts(bytes);
        try {
            return parts[0] + parts[1];
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }

    // Scales the amount down by 1024 per step while it exceeds 900, picking the matching unit.
    public static String[] splitSizeParts(long bytes) {
        String unit;
        String format;
        // A step runs only above 900. 1000000 bytes becomes 976.5625 after the first step, which
        // is still above 900, so a second step gives about 0.954.
        float amount = (float) bytes;
        String defaultUnit = StringDecoder.decode("");
        if (amount > 900.0f) {
            unit = StringDecoder.decode("");
            amount /= 1024.0f;
        } else {
            unit = defaultUnit;
        }
        if (amount > 900.0f) {
            unit = StringDecoder.decode("");
            amount /= 1024.0f;
        }
        if (amount > 900.0f) {
            unit = StringDecoder.decode("");
            amount /= 1024.0f;
        }
        if (amount > 900.0f) {
            unit = StringDecoder.decode("");
            amount /= 1024.0f;
        }
        // The pattern depends on the magnitude band. Float.compare treats -0.0 as unequal to 0.0,
        // so only a positive zero takes the separate zero text.
        if (amount < 10.0f) {
            format = Float.compare(amount, 0.0f) == 0 ? String.valueOf(StringDecoder.decode("")) : String.format(Locale.US, StringDecoder.decode(""), Float.valueOf(amount));
        } else if (amount < 100.0f) {
            format = String.format(Locale.US, StringDecoder.decode(""), Float.valueOf(amount));
        } else {
            format = String.format(Locale.US, StringDecoder.decode(""), Float.valueOf(amount));
        }
        return new String[]{format, unit};
    }

    public static int parseIntOrZero(String s) {
        return parseIntOrDefault(s, 0);
    }

    public static int parseIntOrDefault(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long parseLongOrDefault(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    public static String trimLeadingWhitespace(String s) {
        int len = s.length();
        int i = 0;
        // Characters at or below a space cover the ASCII control characters, and 160 adds the
        // non-breaking space. The same instance is returned when nothing is trimmed.
        while (i < len && (s.charAt(i) <= ' ' || s.charAt(i) == 160)) {
            i++;
        }
        return i > 0 ? s.substring(i) : s;
    }
}
