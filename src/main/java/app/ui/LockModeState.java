package app.ui;

/**
 * Switches of the charging lock screen module (set by LockModeSetter): whether it is on, locked in, the
 * value saved last, and its log flag.
 */
public class LockModeState {
    public static boolean enabled;
    public static boolean locked;
    public static boolean savedEnabled;
    public static boolean logEnabled;
}
