package app.ui;

import java.io.UnsupportedEncodingException;

public class CharsetUtil {
    /** The text's bytes in the named charset; in the platform charset when the name is unknown. */
    public static byte[] getBytes(String text, String charsetName) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }
}
