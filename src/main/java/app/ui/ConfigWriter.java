package app.ui;

// Holds the config values applied by ConfigApplier
public final class ConfigWriter {
    private static volatile String primary;
    private static volatile String secondary;
    private static volatile String tertiary;

    private ConfigWriter() {
    }

    public static void setPrimary(String value) {
        primary = value;
    }

    public static void setSecondary(String value) {
        secondary = value;
    }

    public static void setTertiary(String value) {
        tertiary = value;
    }
}
