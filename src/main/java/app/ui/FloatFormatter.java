/*
 * Turns a float into a non-null string; the three mode constants are 0, 1 and 2.
 */
package app.ui;

import androidx.annotation.NonNull;

public interface FloatFormatter {

    @NonNull
    String format(float f);

    int MODE_ONE = 0;
    int MODE_TWO = 1;
    int MODE_THREE = 2;
}
