/*
 * Holds process-wide static settings: one decoded config value and three flags.
 */
package app.ui;

public class AppConstants {

    public static String configValue = StringDecoder.a("DQEQWQ==");
    /**
     * Chained assignment. isValidFlag is set here, and its later declaration has no initializer,
     * so both flags hold the result of comparing two decodings of the same literal.
     */
    public static boolean isMatchedFlag = isValidFlag = StringDecoder.a("HQEBWAQ=").equals(StringDecoder.a("HQEBWAQ="));
    public static boolean isValidFlag;
    public static boolean enabled = true;
}
