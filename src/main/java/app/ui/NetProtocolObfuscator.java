package app.ui;

// The original hid its strings behind this decoder. It is written only so that the code compiles:
// each method hands back what it is given and decodes nothing.
public final class NetProtocolObfuscator {
    private NetProtocolObfuscator() {
    }

    public static String decodePath(String value) {
        return value;
    }
}
