package app.ui;

import android.content.Context;

import java.util.Locale;

// Degrees Celsius shown in the unit chosen on the temperature unit screen (PrefsStore.isCelsius)
public class TemperatureFormatter {

    public static String format(Context context, double celsius) {
        double value = PrefsStore.getInstance().isCelsius() ? celsius : celsius * 9 / 5 + 32;
        return String.format(Locale.US, "%.1f", value);
    }

    public static String getUnit(Context context) {
        return PrefsStore.getInstance().isCelsius() ? "°C" : "°F";
    }
}
