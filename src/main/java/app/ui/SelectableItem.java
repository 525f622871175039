package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of the junk list that can be checked: a category, a group of items or one item. A row with children is
 * checked when all its children are, and its size is theirs.
 */
public abstract class SelectableItem implements Comparable<SelectableItem> {
    protected Context context = BoostApplication.getInstance();
    protected final SelectableItem parent;
    protected final List<SelectableItem> children = new ArrayList<>();
    protected boolean checked = true;
    protected boolean expandable;
    protected boolean expanded;

    public SelectableItem(SelectableItem parent) {
        this.parent = parent;
    }

    public abstract Drawable getIcon();

    public abstract String getTitle();

    /** Fills the children from the items a scan found, by kind. */
    public void onScanResult(Map<CacheType, List<CacheItem>> entries) {
    }

    public void addChild(SelectableItem child) {
        children.add(child);
    }

    public List<SelectableItem> getChildren() {
        return children;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Takes the checked state from the children, after they changed. */
    public void refresh() {
        if (children.isEmpty()) {
            return;
        }
        boolean all = true;
        for (SelectableItem child : children) {
            if (!child.isChecked()) {
                all = false;
                break;
            }
        }
        checked = all;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Checks or unchecks this row with all below it; the rows above follow. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (SelectableItem child : children) {
            child.setChecked(checked);
        }
        for (SelectableItem up = parent; up != null; up = up.parent) {
            up.refresh();
        }
    }

    public long getSize() {
        long size = 0;
        for (SelectableItem child : children) {
            size += child.getSize();
        }
        return size;
    }

    public long getCheckedSize() {
        if (children.isEmpty()) {
            return isChecked() ? getSize() : 0;
        }
        long size = 0;
        for (SelectableItem child : children) {
            size += child.getCheckedSize();
        }
        return size;
    }

    /** The found items that are checked, below this row. */
    public ArrayList<CacheItem> getCheckedItems() {
        ArrayList<CacheItem> items = new ArrayList<>();
        for (SelectableItem child : children) {
            items.addAll(child.getCheckedItems());
        }
        return items;
    }

    /** Larger rows first. */
    @Override
    public int compareTo(SelectableItem other) {
        return Long.compare(other.getSize(), getSize());
    }
}
