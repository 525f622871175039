package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of the junk list for found items: checking it selects its items for cleaning.
 */
public abstract class SelectableItem2 extends SelectableItem {
    protected final CacheItem item;

    public SelectableItem2(CacheItem item, SelectableItem parent) {
        super(parent);
        this.item = item;
        this.checked = item.selected;
    }

    /** The found items this row stands for. */
    public List<CacheItem> getItems() {
        return Collections.singletonList(item);
    }

    @Override
    public void setChecked(boolean checked) {
        for (CacheItem cacheItem : getItems()) {
            cacheItem.selected = checked;
        }
        super.setChecked(checked);
    }

    @Override
    public long getSize() {
        return item.size;
    }

    @Override
    public ArrayList<CacheItem> getCheckedItems() {
        ArrayList<CacheItem> items = new ArrayList<>();
        if (isChecked()) {
            items.addAll(getItems());
        }
        return items;
    }
}
