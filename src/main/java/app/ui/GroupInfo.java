package app.ui;

/**
 * Scan state of one category of the junk list: the size found so far and whether anything was found.
 */
public class GroupInfo {
    private boolean checked;
    private long size;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSize() {
        return size;
    }

    public void addSize(long size) {
        this.size += size;
    }
}
