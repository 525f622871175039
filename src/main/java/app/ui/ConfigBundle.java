package app.ui;

// The three config values that ConfigApplier hands to ConfigWriter
public class ConfigBundle {
    public String primary;
    public String secondary;
    public String tertiary;
}
