package app.ui;

import android.text.TextUtils;

/**
 * One task item of the scene SDK (a download / message it was told about): its name, the file path it
 * keeps, its state and its storage options. TaskEventDispatcher holds them by name.
 */
public class AlertItem {
    public String name;
    public String path;
    public String state;
    public ItemOptions options;
    public ItemOptions location;

    public AlertItem() {
    }

    public AlertItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** The item has a file to go with it. */
    public boolean isValidState() {
        return !TextUtils.isEmpty(path);
    }
}
