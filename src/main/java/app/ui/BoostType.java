package app.ui;

/**
 * The feature a lock-screen shortcut starts.
 */
public enum BoostType {
    MEM_BOOST,
    CPU_COOL,
    BATTERY_SAVER
}
