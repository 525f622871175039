package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app junk category: app caches and the junk folders the rules name for installed apps.
 */
public class AppTrashItem extends BaseItem {

    public AppTrashItem() {
        super(null);
    }

    @Override
    public void onScanResult(Map<CacheType, List<CacheItem>> entries) {
        addItems(entries.get(CacheType.APP_CACHE));
        addItems(entries.get(CacheType.APP_TRASH_FILE));
        refresh();
        Collections.sort(children);
    }

    private void addItems(List<CacheItem> list) {
        if (list == null) {
            return;
        }
        for (CacheItem item : list) {
            addChild(new TrashChildItem(item, null, this) {
                @Override
                public String getTitle() {
                    String title = super.getTitle();
                    return item.name != null ? title + " - " + item.name : title;
                }
            });
        }
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_three_menu_cache);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.app_trash_item);
    }
}
