package app.ui;

// Build-time ad switches (release build: main keys, online ids).
public class AdFlags {
    // Use the second set of remote-config keys
    public static final boolean useAlternateKeys = false;
    // Use the test ids of the ad platforms
    public static final boolean enabled = false;
}
