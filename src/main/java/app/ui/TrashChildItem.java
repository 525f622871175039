package app.ui;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * A row for an app's found item (running app, app cache), shown with the app's icon and name.
 */
public class TrashChildItem extends SelectableItem2 {
    private final AppInfo app;

    public TrashChildItem(CacheItem item, AppInfo app, BaseItem parent) {
        super(item, parent);
        this.app = app;
    }

    @Override
    public Drawable getIcon() {
        try {
            return context.getPackageManager().getApplicationIcon(item.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }

    @Override
    public String getTitle() {
        return item.appLabel != null ? item.appLabel : item.packageName;
    }
}
