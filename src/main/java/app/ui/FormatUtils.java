/*
 * Turns byte counts and rates into display strings: an estimated transfer time from a size, a
 * speed and a unit type, a bit-rate figure from a byte count, and a grouped integer.
 * formatEstimatedTime reuses formatCount for its hour and minute figures, and all number output
 * follows the default locale.
 */
package app.ui;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils {
    /**
     * 计算预估时间
     */
    public static String formatEstimatedTime(long size, long speed, String type) {
        if (size <= 0 || speed <= 0 || TextUtils.isEmpty(type)) {
            return StringDecoder.decode("");
        }

        long s;
        if (StringDecoder.decode("").equals(type)) {//判断字符串相等：前者非null
            // The first type scales size by a further 1024 before the shared step. For example,
            // size 2 at speed 1,048,576 gives 2048 seconds here but 2 seconds in the second
            // branch.
            size *= 1024;
            s = (size * 1024 * 1024) / speed;
        } else if (StringDecoder.decode("").equals(type)) {
            s = (size * 1024 * 1024) / speed;
        } else {
            s = 0;
        }

        // Clamped so that a tiny but valid transfer still shows one second.
        if (s == 0) {
            s = 1;
        }

        // Integer division truncates, so 7199 seconds reports 1 hour and 3599 seconds reports 59
        // minutes.
        if (s > 3600) {
            return formatCount((int) (s / 60 / 60)) + StringDecoder.decode("");
        } else if (s > 60) {
            return formatCount((int) (s / 60)) + StringDecoder.decode("");
        } else {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
            df.applyPattern(StringDecoder.decode(""));
            return df.format(s) + StringDecoder.decode("");
        }
    }


    /**
     * 计算网速（packageSize单位Byte）
     */
    public static String formatFileSize(long packageSize) {
        String result;
        final float k = 1024 * 1024;
        // Converts bytes to bits. Values under 1,048,576 bits show the fixed figure 1; larger ones
        // are divided by 1024 twice, e.g. 262,144 bytes → 2,097,152 bits → 2.
        packageSize *= 8;
        final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        final String unit = StringDecoder.decode("");

        if (packageSize < k) {
            df.applyPattern(StringDecoder.decode(""));
            result = df.format(1);
            result += unit;

        } else {

            df.applyPattern(StringDecoder.decode(""));
            result = df.format((float) packageSize / 1024 / 1024);
            result += unit;
        }

        return result;
    }

    public static String formatCount(int count) {
        final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        df.applyPattern(StringDecoder.decode(""));
        return df.format(count);
    }
}
