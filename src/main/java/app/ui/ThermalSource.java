package app.ui;

// Where the temperature shown by the app is read from: the battery (default) or the CPU thermal zone.
public class ThermalSource {
    public static final int SOURCE_BATTERY = 0;
    public static final int SOURCE_CPU = 1;
    private static final ThermalSource INSTANCE = new ThermalSource();
    private int source = SOURCE_BATTERY;

    public static ThermalSource getInstance() {
        return INSTANCE;
    }

    public int getSource() {
        return source;
    }
}
