package app.ui;

public class LogSwitch {
    private static boolean enabled;

    public static boolean getEnabled() {
        return LogSwitch.enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + enabled);
        LogSwitch.enabled = enabled;
    }
}
