package app.ui;

/** Network settings of the HTTP clients. */
public class NetConfig {
    public static final int BASE_TIMEOUT_MS = 10_000;
}
