package app.ui;

/**
 * A simple boolean holder for get/set
 */
public class FlagHolder {


    /**
     * The held flag
     */
    private boolean enabled;

    /**
     * Creates the holder with the given initial state
     */
    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the current enabled state of this flag
     * @return boolean the enabled state
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Set the current execution switch with desired state
     * @param enabled the desired state of this flag
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
