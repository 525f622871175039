package app.ui;

/**
 * One cached file of a short-video app found by the short-video scan (FileScanner): its category (type), path,
 * name, size, last change, and whether it is chosen for deletion.
 */
public class PairItem {
    private String type;
    private String path;
    private String name;
    private long size;
    private long lastModified;
    private boolean selected = true;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "PairItem{" + type + ", " + path + ", " + size + "}";
    }
}
