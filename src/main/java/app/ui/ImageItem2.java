package app.ui;

/**
 * An image file found by the photo-recovery scan (PictureBackupActivity.backupImages).
 */
public class ImageItem2 {
    private final String name;
    private final String path;
    private final long size;
    private final long lastModified;
    private boolean selected;
    private final int width;
    private final int height;
    private int state = ImageItem.STATE_NONE;

    public ImageItem2(String name, String path, long size, long lastModified, boolean selected, int width, int height) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.selected = selected;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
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
