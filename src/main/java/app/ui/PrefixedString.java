/*
 * Holds a decoded string constant; stripPrefix drops its leading characters.
 */
package app.ui;

public class PrefixedString {

    public static String stripPrefix() {
        return prefix.substring(StringDecoder.a("").length());
    }

    public static final String prefix = StringDecoder.a("");

}
