package app.ui;

/** An on/off option of a task item (e.g. whether its file lives on external storage). */
public class ItemOptions {
    public boolean enabled;

    public ItemOptions() {
    }

    public ItemOptions(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
