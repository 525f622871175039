/*
 * Holds four string constants, each produced by StringDecoder when the class initializes.
 */
package app.ui;

public class Constants2 {
    public static final String KEY_A = StringDecoder.a("");
    public static final String KEY_B = StringDecoder.a("");
    public static final String KEY_C = StringDecoder.a("");
    public static final String KEY_D = StringDecoder.a("");
}
