package app.ui;

import java.io.Serializable;

/**
 * One image on the detail / recovery screens: its file, its place in the list, whether it is selected, and its
 * recovery state (STATE_*), sent between the screens in intents.
 */
public class ImageItem implements Serializable {
    public static final int STATE_NONE = 0;
    public static final int STATE_RECOVERING = 1;
    public static final int STATE_RECOVERED = 2;
    public static final int STATE_FAILED = 3;

    public String path;
    public String name;
    public int position;
    public int state = STATE_NONE;
    public boolean selected;

    public ImageItem(String path, String name, int position) {
        this.path = path;
        this.name = name;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
