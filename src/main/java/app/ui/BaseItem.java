package app.ui;

import java.util.List;
import java.util.Map;

/**
 * A category of the junk list (one group row), filled from a scan's result.
 */
public abstract class BaseItem extends SelectableItem {

    public BaseItem(BaseItem parent) {
        super(parent);
        this.expandable = true;
    }

    /** Replaces the children with those made from the scan's result. */
    public void applyEntries(Map<CacheType, List<CacheItem>> entries) {
        children.clear();
        onScanResult(entries);
        refresh();
    }

    public boolean hasEntries() {
        return !children.isEmpty();
    }
}
