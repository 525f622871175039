package app.ui;

// Outcome of the Wi-Fi security check; key is what the result page and the report receive.
public enum SecurityState {
    Safe("safe"),
    Unencrypted("unencrypted"),
    Unavailable("unavailable");

    public final String key;

    SecurityState(String key) {
        this.key = key;
    }

    public static SecurityState fromKey(String key) {
        for (SecurityState state : values()) {
            if (state.key.equals(key)) {
                return state;
            }
        }
        return Safe;
    }
}
