package app.ui;

/** Log switches of the report service client. */
public class LogConfig {
    public static boolean enabled = false;
    public static boolean loggingEnabled = false;
}
