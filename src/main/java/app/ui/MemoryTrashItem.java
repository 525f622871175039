/*
 * Trash group for app memory: onScanResult takes the APP_MEM entries of a scan, wraps each in a
 * TrashChildItem paired with the app that AppManager finds for its package name, then refreshes
 * and sorts the children.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.app.booster.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MemoryTrashItem extends BaseItem {

    private final AppManager cleaner;

    public MemoryTrashItem() {
        super(null);
        cleaner = AppManager.getInstance(context);
    }

    @Override
    public void onScanResult(Map<CacheType, List<CacheItem>> map) {
        List<CacheItem> list = map.get(CacheType.APP_MEM);
        // No child is added and refresh is not called when the scan has no APP_MEM entries.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (CacheItem item : list) {
            addChild(new TrashChildItem(
                    item,
                    cleaner.getApp(item.packageName), this));
        }

        refresh();
        // Sorting uses the children's natural ordering and runs after refresh.
        Collections.sort(children);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.drawable.icon_trash_clean_memory);
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.memory_trash_item);
    }
}
