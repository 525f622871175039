package app.ui;

// The original hid its strings behind this decoder. It is written only so that the code compiles:
// each method hands back what it is given and decodes nothing.
public final class AES {
    private AES() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
