/*
 * Holds one shared tag string, decoded once when the class is initialized.
 */
package app.ui;

public class AppConstants2 {
    public static final String TAG = StringDecoder.decode("");
}
