/*
 * Maps a mode string onto the static flags in LockModeState. Either of two "on" values sets
 * enabled and locked, the "off" value clears both, and any other value, null included, throws
 * IllegalArgumentException.
 */
package app.ui;

public class LockModeSetter {
    private static final String MODE_ON_VALUE;
    private static final String MODE_ON_ALT_VALUE;
    private static final String MODE_OFF_VALUE;

    static {
        MODE_ON_VALUE = StringDecoder.decode("");
        MODE_ON_ALT_VALUE = StringDecoder.decode("");
        MODE_OFF_VALUE = StringDecoder.decode("");
    }

    public static void applyLockMode(String mode) {
        if (MODE_ON_VALUE.equals(mode) || MODE_ON_ALT_VALUE.equals(mode)) {
            LockModeState.enabled = true;
            LockModeState.locked = true;
        } else if (MODE_OFF_VALUE.equals(mode)) {
            LockModeState.enabled = false;
            LockModeState.locked = false;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Reached only for accepted modes; it copies the new enabled value into savedEnabled.
        LockModeState.savedEnabled = LockModeState.enabled;
    }
}
