/*
 * Holds one mutable boolean flag, set by the constructor and then read or replaced through the
 * getter and setter.
 */
package app.ui;

public class Toggle {
    private boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
