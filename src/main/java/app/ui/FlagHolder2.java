/*
 * Mutable boolean holder whose initial value comes from the constructor.
 */
package app.ui;

public class FlagHolder2 {
    private boolean enabled;

    public FlagHolder2(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
