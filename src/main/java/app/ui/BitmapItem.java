/*
 * Abstract labelled item whose subclasses supply the bitmap. toString prefixes the label with a
 * decoded string.
 */
package app.ui;

import android.graphics.Bitmap;

public abstract class BitmapItem {
    public static final String PREFIX = StringDecoder.decode("");
    public String label;

    public BitmapItem(String label) {
        this.label = label;
    }

    public abstract Bitmap getBitmap();

    @Override
    public String toString() {
        return StringDecoder.decode("") + label;
    }
}
