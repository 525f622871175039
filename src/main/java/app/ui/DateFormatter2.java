package app.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Day comparisons and date text for stored timestamps.
public class DateFormatter2 {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isNotToday(long time) {
        return !isSameDay(time, System.currentTimeMillis());
    }

    // At least one day has passed since the time
    public static boolean isDayPassed(long time) {
        return System.currentTimeMillis() - time >= DAY_MS;
    }

    // At least the given number of days has passed since the time
    public static boolean isDaysAgo(long time, int days) {
        return System.currentTimeMillis() - time >= days * DAY_MS;
    }

    public static String format(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
