package app.ui;

// Build-time debug switches (off in a release build).
public class DebugConfig {
    public static final boolean DEBUG = false;
    public static final boolean enabled = DEBUG;
}
