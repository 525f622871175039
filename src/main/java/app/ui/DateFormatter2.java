package app.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Day comparisons and date text for stored timestamps.
public class DateFormatter2 {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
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
