/*
 * Reports orientation from the default display's pixel metrics: 1 when height exceeds width,
 * otherwise 0.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * The type Screen orientation.
 */
public class ScreenOrientation {

    private static final int ORIENTATION_PORTRAIT = 1;

    private static final int ORIENTATION_LANDSCAPE = 0;

    /**
     * Gets orientation.
     *
     * @param context the context
     * @return the orientation
     */
    public static int getOrientation(Context context) {
        Display display = ((WindowManager) context.getSystemService(StringDecoder.decode("Dg0NSQwb"))).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Only a strictly taller display counts as portrait, so a square 1080 by 1080 screen
        // returns 0.
        if (metrics.heightPixels > metrics.widthPixels)
            return ORIENTATION_PORTRAIT;
        else
            return ORIENTATION_LANDSCAPE;
    }
}
