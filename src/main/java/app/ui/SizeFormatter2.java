/*
 * Turns byte counts into display strings by scaling them with powers of 1024, then joining a
 * number rendered through a format pattern with a unit string. The parse helpers return a
 * caller-supplied default instead of throwing.
 */
package app.ui;

import java.util.Locale;

public class SizeFormatter2 {

    /**
     * Public and mutable; formatSizeWithUnitFlag formats every scaled value with it, so
     * reassigning it changes all those outputs.
     */
    public static String formatPattern = StringDecoder.decode("");

    // Parses the first run of decimal digits in text.
    public static int parseFirstInt(String text, int defaultValue) {
        // text must be non-null. Only unsigned digit runs count, so "ab-42x7" gives 42 and drops
        // the sign. A run too long for an int, such as "99999999999", fails parseInt and returns
        // defaultValue.
        int length = text.length();
        int index = 0;
        while (true) {
            if (index >= length) {
                return defaultValue;
            }
            char ch = text.charAt(index);
            if (ch >= '0' && ch <= '9') {
                break;
            }
            index++;
        }
        int start = index + 1;
        while (start < length) {
            char ch = text.charAt(start);
            if (ch < '0' || ch > '9') {
                break;
            }
            start++;
        }
        String substring = text.substring(index, start);
        try {
            return Integer.parseInt(substring);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static String formatSize(long size) {
        return formatSizeWithUnitFlag(size, true);
    }

    public static String formatSizeWithUnitFlag(long size, boolean withSuffix) {
        StringBuilder sb = new StringBuilder();
        // Checks go from the largest unit down. Values under 1024, negatives included, are printed
        // as the raw integer. For example, 1536 is not below 1024, so it becomes 1536 / 1024.0f =
        // 1.5, which is passed to formatPattern.
        if (size >= 1 << 30) {
            sb.append(String.format(Locale.ENGLISH, formatPattern, Float.valueOf(size / 1.0737418E9f)))
                .append(StringDecoder.decode(""));
        } else if (size >= 1 << 20) {
            sb.append(String.format(Locale.ENGLISH, formatPattern, Float.valueOf(size / 1048576.0f)))
                .append(StringDecoder.decode(""));
        } else if (size < 1024) {
            sb.append(size);
        } else {
            sb.append(String.format(Locale.ENGLISH, formatPattern, Float.valueOf(size / 1024.0f)))
                .append(StringDecoder.decode(""));
        }
        sb.append(withSuffix ? StringDecoder.decode("") : "");
        return sb.toString();
    }

    public static String formatKilobytes(long value) {
        // Converts to bytes first, so inputs above Long.MAX_VALUE / 1024 overflow.
        return formatSizeWithUnitFlag(value * 1024, false);
    }

    public static String formatKilobytesWithUnit(long value) {
        return formatSizeWithUnitFlag(value * 1024, true);
    }

    public static String formatSizeShort(long size) {
        // Shifting before dividing drops the lower-unit remainder: 1,610,612,736 bytes gives size
        // >> 20 = 1536, and 1536 / 1024.0 = 1.5. Counts under 1024, zero and negatives included,
        // return a fixed string with no number in it.
        if (size >> 30 > 0) {
            double value = (size >> 20) / 1024.0d;
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), Double.valueOf(value))
                .concat(StringDecoder.decode(""));
        }
        if (size >> 20 > 0) {
            double value = (size >> 10) / 1024.0d;
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), Double.valueOf(value))
                .concat(StringDecoder.decode(""));
        }
        if (size >> 10 > 0) {
            double value = size / 1024.0d;
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), Double.valueOf(value))
                .concat(StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    public static String formatSizeWithUnit(long bytes) {
        String[] parts = splitSizeAndUnit(bytes);
        try {
            return parts[0] + parts[1];
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }

    public static String[] splitSizeAndUnit(long bytes) {
        float size = bytes;
        String unit = StringDecoder.decode("");
        // Each of the four steps divides by 1024 only while the value is above 900. For example,
        // 1,000,000 bytes becomes 976.56, then 0.95, and stops after two steps.
        if (size > 900.0f) {
            size /= 1024.0f;
            unit = StringDecoder.decode("");
        }
        if (size > 900.0f) {
            size /= 1024.0f;
            unit = StringDecoder.decode("");
        }
        if (size > 900.0f) {
            size /= 1024.0f;
            unit = StringDecoder.decode("");
        }
        if (size > 900.0f) {
            size /= 1024.0f;
            unit = StringDecoder.decode("");
        }
        String value;
        // One of three patterns is chosen by magnitude: below 10, below 100, or larger. An exact
        // zero skips formatting.
        if (size < 10.0f) {
            if (Float.compare(size, 0.0f) == 0) {
                value = String.valueOf(StringDecoder.decode(""));
            } else {
                value = String.format(Locale.US, StringDecoder.decode(""), size);
            }
        } else if (size < 100.0f) {
            value = String.format(Locale.US, StringDecoder.decode(""), size);
        } else {
            value = String.format(Locale.US, StringDecoder.decode(""), size);
        }
        return new String[]{value, unit};
    }

    public static int parseInt(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String trimLeadingWhitespace(String text) {
        int length = text.length();
        int index = 0;
        // Counts every char up to and including the space character, plus the non-breaking space
        // 160, as whitespace. Returns the same instance when nothing is stripped, and an empty
        // string when the whole text is whitespace.
        while (index < length && (text.charAt(index) <= ' ' || text.charAt(index) == 160)) {
            index++;
        }
        if (index <= 0) {
            return text;
        }
        return text.substring(index);
    }
}
