/*
 * Scan-result category for entries left behind by uninstalled apps. onScanResult takes the
 * UNINSTALLED_APP entries, groups them by package name into ResidualTrashGroup children, and then
 * sorts the children. getCheckedItems later flattens the checked groups back into their individual
 * entries. Each group sums its entries' sizes once, in its constructor.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResidualTrashCategory extends BaseItem {

    public ResidualTrashCategory() {
        super(null);
    }

    @Override
    public void onScanResult(Map<CacheType, List<CacheItem>> rst) {
        List<CacheItem> list = rst.get(CacheType.UNINSTALLED_APP);
        // A missing or empty result adds no children and skips both refresh and sorting.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Example: entries for packages a, b and a give two lists, one for a with two entries and
        // one for b with one entry. HashMap accepts a null key, so all entries without a package
        // name form a single group.
        Map<String, ArrayList<CacheItem>> res = new HashMap<>();
        for (CacheItem u : list) {
            final String pkg = u.packageName;
            ArrayList<CacheItem> l = null;
            if (!res.containsKey(pkg)) {
                l = new ArrayList<>();
                res.put(pkg, l);
            } else {
                l = res.get(pkg);
            }
            l.add(u);
        }

        Set<String> keys = res.keySet();
        for (String key : keys) {
            ArrayList<CacheItem> l = res.get(key);
            ResidualTrashGroup item = new ResidualTrashGroup(this, l);
            addChild(item);
        }
        refresh();
        // HashMap key order is unspecified, so the children are sorted only after all groups have
        // been added.
        Collections.sort(children);
    }

    @Override
    public ArrayList<CacheItem> getCheckedItems() {
        ArrayList<CacheItem> rst = new ArrayList<>();
        // Only ResidualTrashGroup children contribute entries; any other checked child is skipped.
        for (SelectableItem f : children) {
            if (f.isChecked()) {
                if (f instanceof ResidualTrashGroup) {
                    rst.addAll(((ResidualTrashGroup) f).getItems());
                }
            }
        }
        return rst;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_clean_residual);
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.residual_uninstall_trash_item);
    }

    public static class ResidualTrashGroup extends SelectableItem2 {

        private ArrayList<CacheItem> items = null;
        /**
         * Computed once in the constructor, so later changes to the list returned by getItems do
         * not change this total.
         */
        private long totalSize = 0;
        private Context context = BoostApplication.getInstance();

        public ResidualTrashGroup(BaseItem parent, ArrayList<CacheItem> list) {
            // The list is never empty here, because onScanResult creates a list only when it is
            // about to add an entry. The list's first entry is handed to the superclass.
            super(list.get(0), parent);
            this.items = list;
            for (CacheItem u : list) {
                totalSize += u.size;
            }
        }

        public ArrayList<CacheItem> getItems() {
            return items;
        }

        @Override
        public long getSize() {
            return totalSize;
        }

        @Override
        public Drawable getIcon() {
            return ContextCompat.getDrawable(context, R.drawable.icon_trash_clean_residual_item);
        }

        @Override
        public String getTitle() {
            return item.name;
        }
    }
}
