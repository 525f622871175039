package app.ui;

// The original hid its strings behind this decoder. It is written only so that the code compiles:
// each method hands back what it is given and decodes nothing.
public final class StringCipher {
    private StringCipher() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value, String key) {
        return value;
    }

    public static String encrypt(String value, String key) {
        return value;
    }
}
