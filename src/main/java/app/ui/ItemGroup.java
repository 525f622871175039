package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video scan results of one category (one rule type of EncodedPairTable).
 */
public class ItemGroup {
    private final String type;
    private final List<PairItem> items = new ArrayList<>();
    private boolean cleaned;

    public ItemGroup(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public List<PairItem> getItems() {
        return items;
    }

    public long getSize() {
        long size = 0;
        for (PairItem item : items) {
            size += item.getSize();
        }
        return size;
    }

    public long getSelectedSize() {
        long size = 0;
        for (PairItem item : items) {
            if (item.isSelected()) {
                size += item.getSize();
            }
        }
        return size;
    }

    public boolean isSelected() {
        for (PairItem item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return !items.isEmpty();
    }

    public void setSelected(boolean selected) {
        for (PairItem item : items) {
            item.setSelected(selected);
        }
    }

    public boolean isCleaned() {
        return cleaned;
    }

    public void setCleaned(boolean cleaned) {
        this.cleaned = cleaned;
    }

    @Override
    public String toString() {
        return "ItemGroup{" + type + ", " + items.size() + " files, " + getSize() + "}";
    }
}
