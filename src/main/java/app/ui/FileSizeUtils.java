package app.ui;

import java.text.DecimalFormat;
import java.util.Locale;

public class FileSizeUtils {

    public static int parseLeadingInt(String s, int defaultValue) {
        int len = s.length();
        int i = 0;
        while (i < len) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                int start = i;
                i++;
                while (i < len) {
                    char ch = s.charAt(i);
                    if (ch < '0' || ch > '9') break;
                    i++;
                }
                String value = s.substring(start, i);
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
            i++;
        }
        return defaultValue;
    }

    public static String formatSize(long size) {
        return formatSizeWithUnit(size, true);
    }

    public static String formatSizeWithUnit(long size, boolean addUnit) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        String result;
        if (size >= 1073741824L) {
            // bytes 转 Gb
            String unit = String.format(Locale.ENGLISH, StringDecoder.decode(""), (float) size / 1073741824);
            result = unit + StringDecoder.decode("") + (addUnit ? StringDecoder.decode("") : "");
        } else if (size >= 1048576) {
            // bytes 转换为 mb
            String unit = String.format(Locale.ENGLISH, StringDecoder.decode(""), (float) size / 1048576);
            result = unit + StringDecoder.decode("") + (addUnit ? StringDecoder.decode("") : "");
        } else if (size >= 1024) {
            // bytes 转换为 kb
            String unit = String.format(Locale.ENGLISH, StringDecoder.decode(""), (float) size / 1024);
            result = unit + StringDecoder.decode("") + (addUnit ? StringDecoder.decode("") : "");
        } else {
            // bytes
            return String.valueOf(size) + (addUnit ? StringDecoder.decode("") : "");
        }
        return result;
    }

    public static String formatKilobytes(long size) {
        size = size * 1024;
        return formatSizeWithUnit(size, false);
    }

    public static String formatKilobytesWithUnit(long size) {
        size = size * 1024;
        return formatSizeWithUnit(size, true);
    }

    public static String formatBytes(long size) {
        // 1 GB(1024 MB)
        if (size >> 30 > 0) {
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), ((size >> 20) / 1024.0)) + StringDecoder.decode("");
        }
        // 1 MB
        if (size >> 20 > 0) {
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), ((size >> 10) / 1024.0)) + StringDecoder.decode("");
        }
        // 1 KB
        if (size >> 10 > 0) {
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), (size / 1024.0)) + StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static String formatSizeText(long size) {
        String[] sizeArr = splitSize(size);
        try {
            return sizeArr[0] + sizeArr[1];
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }

    public static String[] splitSize(long size) {
        float value = size;
        String unit = StringDecoder.decode("");
        if (value > 900) {
            unit = StringDecoder.decode("");
            value = value / 1024F;
        }
        if (value > 900) {
            unit = StringDecoder.decode("");
            value = value / 1024F;
        }
        if (value > 900) {
            unit = StringDecoder.decode("");
            value = value / 1024F;
        }
        if (value > 900) {
            unit = StringDecoder.decode("");
            value = value / 1024F;
        }
        String unitValue;
        if (value < 10) {
            if (Float.compare(value, 0.0f) == 0) {
                unitValue = String.valueOf(StringDecoder.decode(""));
            } else {
                unitValue = String.format(Locale.US, StringDecoder.decode(""), value);
            }
        } else if (value < 100) {
            unitValue = String.format(Locale.US, StringDecoder.decode(""), value);
        } else {
            unitValue = String.format(Locale.US, StringDecoder.decode(""), value);
        }
        return new String[]{unitValue, unit};
    }

    public static int parseInt(String number) {
        return parseIntOr(number, 0);
    }

    public static int parseIntOr(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOr(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String trimLeadingWhitespace(String s) {
        int start = 0, len = s.length();
        while (start < len && (s.charAt(start) <= ' ' || s.charAt(start) == '\u00a0')) start++;
        return start <= 0 ? s : s.substring(start);
    }
}
